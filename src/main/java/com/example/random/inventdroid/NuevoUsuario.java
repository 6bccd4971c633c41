/*
 * Registers a new user. onCreate relaxes StrictMode so network calls may run on the main thread,
 * fills the type spinner and starts a parseJSON task; the save button requires all five text
 * fields, then enviar sends them with the chosen type as a GET query to insertarUsuario.php under
 * Peticion.BASE. Only an HTTP 200 reply whose first line is exactly Ok counts as saved, after
 * which MainActivity opens; otherwise a toast reports the failure and the form stays.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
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

public class NuevoUsuario extends AppCompatActivity {

    Button save;
    Spinner user_type;
    public static EditText autoId;
    public static EditText name;
    public static EditText surname1;
    public static EditText surname2;
    public static EditText company;
    public static EditText email;
    /**
     * Labels shown in the spinner and sent verbatim as u_tipe; the same three appear in ModifyUser
     * and the Counter label is compared in NewInvent, so a change must be made in all three
     * places.
     */
    String[] user_tipe = { "Admin", "Responsable", "Counter"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_usuario);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        // Shown every time this screen is created, before the id field is bound.
        Toast.makeText(getApplicationContext(),"Apúntese el UserID para poder operar en el futuro", Toast.LENGTH_LONG).show();

        // permitNetwork lets enviar run from the click handler on the main thread without
        // StrictMode rejecting it; the policy stays on this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        name = (EditText) findViewById(R.id.u_name);
        surname1 = (EditText) findViewById(R.id.u_ap1);
        surname2 = (EditText) findViewById(R.id.u_ap2);
        company = (EditText) findViewById(R.id.company);
        email = (EditText) findViewById(R.id.mail);
        user_type = (Spinner) findViewById(R.id.u_tipe);
        ArrayAdapter u_type = new ArrayAdapter(this,android.R.layout.simple_spinner_item,user_tipe);
        user_type.setAdapter(u_type);

        save = (Button) findViewById(R.id.bt_guardar);

        // autoId is not checked by the save handler and is not part of the request enviar sends.
        autoId = (EditText) findViewById(R.id.auto_user_id);

        parseJSON process = new parseJSON();
        // Runs asynchronously; the form is usable before it completes.
        process.execute();

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every text field must be non-empty; the spinner always has a selection, Admin at
                // position 0 by default.
                if (name.getText().toString().isEmpty() || surname1.getText().toString().isEmpty() || surname2.getText().toString().isEmpty() || company.getText().toString().isEmpty() || email.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Los campos no puesden estar vacios", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Argument order must match enviar: name, first surname, second surname,
                        // company, email, type.
                        enviar(name.getText().toString(),surname1.getText().toString() ,surname2.getText().toString(),company.getText().toString(),email.getText().toString(),user_type.getSelectedItem().toString());
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void enviar(String n, String p, String p2, String c, String m, String t) throws IOException {
        HttpURLConnection conexion=null;
        // URL-encoding keeps spaces, accents and & inside one parameter: a company named A & B
        // becomes A+%26+B.
        n = URLEncoder.encode(n, "UTF-8");
        p = URLEncoder.encode(p, "UTF-8");
        p2 = URLEncoder.encode(p2, "UTF-8");
        c = URLEncoder.encode(c, "UTF-8");
        m = URLEncoder.encode(m, "UTF-8");
        t = URLEncoder.encode(t, "UTF-8");
        URL url = new URL(Peticion.BASE + "insertarUsuario.php?nombre="+n+"&apellido1="+p+"&apellido2="+p2+"&company="+c+"&email="+m+"&u_tipe="+t);
        conexion= (HttpURLConnection) url.openConnection();
        try{

            // Both a 200 status and a first line of exactly Ok are required; anything else becomes
            // an IOException carrying the body line or the status message.
            if(conexion.getResponseCode() == HttpURLConnection.HTTP_OK){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream()));
                final String linea = reader.readLine();
                if(!linea.equals("Ok")){
                    Log.e ("Lucas","Error en el servicio putada!!!");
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
            // Always runs, so the connection is released after success or failure.
            conexion.disconnect();
        }
    }

}
