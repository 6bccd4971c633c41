/*
 * Creates an inventory in two stages. The create button checks that a user id was typed, runs
 * parseJSON_Invent and waits for it, then reads the static userPass: a value of Counter is
 * refused, anything else sets userChecker and starts parseJSON_LastIvent. The add-zone button
 * joins the zone letter and number into one code and sends it, with its description and the id
 * shown in inventId, to insertarZone.php under Peticion.BASE; the finish button returns to
 * MainActivity.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NewInvent extends AppCompatActivity {

    /**
     * Static views and userPass can be reached from other classes in the package; this class only
     * reads userPass and never assigns it.
     */
    public static EditText userId;
    public static EditText leterZone;
    public static EditText numberZone;
    public static EditText zoneDesc;
    Button create;
    Button addZone;
    Button endCreateInvent;
    public static TextView inventId;
    public static String userPass;
    /**
     * Becomes true only when the checked user type is not Counter.
     */
    boolean userChecker = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invent);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        userId = (EditText) findViewById(R.id.auto_user_id);
        leterZone = (EditText) findViewById(R.id.zone_id_leter);
        numberZone = (EditText) findViewById(R.id.zone_id_number);
        zoneDesc = (EditText) findViewById(R.id.zone_id_desc);
        create = (Button) findViewById(R.id.bt_create_invent);
        addZone = (Button) findViewById(R.id.add_zone);
        endCreateInvent = (Button) findViewById(R.id.end_add);
        inventId = (TextView) findViewById(R.id.auto_invent_id);




        create.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (userId.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "El Id no puede estar vacío", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        parseJSON_Invent process = new parseJSON_Invent();
                        // get() blocks until the task finishes, so userPass is compared only after
                        // the task has run; an exception from the task or from the comparison
                        // falls to the catch and shows the failure toast.
                        process.execute().get();

                       // Exact, case-sensitive match against the Counter label also used by the
                       // user-type spinners in NuevoUsuario and ModifyUser, so Admin and
                       // Responsable continue.
                       if (userPass.equals("Counter")) {
                           Toast.makeText(getApplicationContext(), "Este usuario no puede crear inventarios!!",Toast.LENGTH_LONG).show();
                       }else {
                            userChecker = true;
                            parseJSON_LastIvent process2 = new parseJSON_LastIvent();
                            // Not waited on: execute() returns at once and the handler ends while
                            // this task runs.
                            process2.execute();
                        }

                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "No se pudo crear el inventario", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        addZone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // All three zone fields must be non-empty before anything is sent.
                if (leterZone.getText().toString().isEmpty() || numberZone.getText().toString().isEmpty() || zoneDesc.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Los identificadores de Zona, no pueden estar vacios!!", Toast.LENGTH_LONG).show();
                } else {
                    // Letter and number are joined with no separator: A and 12 give A12.
                    String fullZone = leterZone.getText().toString()+numberZone.getText().toString();
                    try {
                        // enviar throws only while encoding or building the URL; service failures
                        // are logged inside it and never reach this catch, so the user sees no
                        // message either way.
                        enviar(fullZone,zoneDesc.getText().toString(),inventId.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        endCreateInvent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // MainActivity is started without finishing this screen, so it stays in the back
                // stack.
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
            }
        });
    }

    private void enviar(String z, String d, String i) throws IOException {
        HttpURLConnection conexion=null;
        // The description is URL-encoded so spaces or & inside it cannot break the query.
        d = URLEncoder.encode(d, "UTF-8");
        URL url = new URL(Peticion.BASE + "insertarZone.php?zone="+z+"&zoneDesc="+d+"&inventId="+i);
        try {
            conexion = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{

            // Only status 200 is examined: any other status is ignored silently and a first line
            // other than Ok is only logged, and the method returns normally in both cases.
            if(conexion.getResponseCode() == HttpURLConnection.HTTP_OK){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                final String linea = reader.readLine();
                if(!linea.equals("Ok")){
                        Log.e ("Lucas","Error en el servicio putada!!!");

                }else{
                    Log.e("Lucas", conexion.getResponseMessage());
                }
            }
        }catch(Exception e){
            // Failures, including a null first line that makes equals throw, are logged and
            // swallowed; the return still lets finally disconnect.
            Log.e("Lucas", e.getMessage(), e);
            return;
        }finally {
            conexion.disconnect();
        }
    }
}
