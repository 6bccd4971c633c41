/*
 * Edits an existing user: the id arrives as the "id" extra from GestionModifiUser, a parseJSON_Mod
 * task is started while the form is shown, and the modify button sends every field as a GET query
 * to modificarUsuario.php under Peticion.BASE. enviar succeeds only on HTTP 200 with a first body
 * line of exactly "Ok"; the click handler then opens MainActivity, otherwise it shows a toast and
 * stays on the form.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ModifyUser extends AppCompatActivity {

    Spinner u_tipe;
    /**
     * Static fields keep the views of the latest onCreate and can be reached from any class in the
     * package without an activity reference.
     */
    public static EditText id;
    public static EditText name;
    public static EditText ap1;
    public static EditText ap2;
    public static EditText company;
    public static EditText email;
    Button modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        // Expects the launching intent to carry extras; without them getExtras() returns null and
        // this line throws, so the screen relies on GestionModifiUser to supply the id.
        String passUserId = getIntent().getExtras().getString("id");

        // Order fixes the spinner positions: 0 Admin, 1 Responsable, 2 Counter; the selected label
        // text itself is what enviar sends as u_tipe.
        String[] user_tipe = {"Admin","Responsable","Counter"};

        id = (EditText) findViewById(R.id.auto_user_id);
        id.setText(passUserId);
        name = (EditText) findViewById(R.id.u_name);
        ap1 = (EditText) findViewById(R.id.cu_ap1);
        ap2 = (EditText) findViewById(R.id.u_ap2);
        company = (EditText) findViewById(R.id.company);
        email = (EditText) findViewById(R.id.mail);

        u_tipe = (Spinner) findViewById(R.id.u_tipe);
        modify = (Button) findViewById(R.id.bt_modify);

        ArrayAdapter u_type = new ArrayAdapter(this,android.R.layout.simple_spinner_item,user_tipe);
        u_tipe.setAdapter(u_type);

        // Started only after every field is bound and the id is filled in; execute() returns at
        // once, so the form is shown while the task runs.
        parseJSON_Mod process = new parseJSON_Mod();
        process.execute();

        modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {
                    // MainActivity is opened only when enviar returns normally; any failure lands
                    // in the catch below and the user stays on this form.
                    enviar(name.getText().toString(),id.getText().toString() ,ap1.getText().toString(),ap2.getText().toString(),company.getText().toString(), email.getText().toString(),u_tipe.getSelectedItem().toString());
                    Intent i = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(i);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void enviar(String n, String i, String s1, String s2, String c, String m, String t) throws IOException {
        HttpURLConnection conexion=null;
        // Each value is URL-encoded so spaces, accents or & cannot split the query; for example
        // Ana María becomes Ana+Mar%C3%ADa.
        n = URLEncoder.encode(n, "UTF-8");
        i = URLEncoder.encode(i, "UTF-8");
        s1 = URLEncoder.encode(s1, "UTF-8");
        s2 = URLEncoder.encode(s2, "UTF-8");
        c = URLEncoder.encode(c, "UTF-8");
        m = URLEncoder.encode(m, "UTF-8");
        t = URLEncoder.encode(t, "UTF-8");
        URL url = new URL(Peticion.BASE + "modificarUsuario.php?nombre="+n+"&userId="+i+"&apellido1="+s1+"&apellido2="+s2+"&company="+c+"&email="+m+"&u_tipe="+t);
        conexion= (HttpURLConnection) url.openConnection();
        try{
            Log.e ( "Lucas", String.valueOf(url) );

            // Two conditions must both hold: status 200 and a first line of "Ok"; an empty body
            // makes readLine return null, so equals throws and the catch below turns that into an
            // IOException too.
            if(conexion.getResponseCode() == HttpURLConnection.HTTP_OK){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                final String linea = reader.readLine();
                if(!linea.equals("Ok")){
                    Log.e ("Lucas","Error en el servicio !!!");
                    throw new IOException(linea);

                }else{
                    Log.e("Lucas", conexion.getResponseMessage());
                }
            }else{
                throw new IOException(conexion.getResponseMessage());
            }
        }catch(Exception e){
            Log.e("Lucas", e.getMessage(), e);
            throw new IOException(e);
        }finally {
            // Runs on success and failure alike, releasing the connection.
            conexion.disconnect();
        }
    }
}
