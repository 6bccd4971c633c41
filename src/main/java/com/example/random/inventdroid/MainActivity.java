/*
 * Start menu: it locks portrait, hides the action bar and opens the user, inventory or load screen
 * through three public handlers, which take a View so that layout buttons can call them.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        // The policy holds only permitNetwork and stays on the main thread after this screen,
        // letting Captura and list_invent make blocking requests from UI code.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
    }

    public void lanzarGestionUsuario(View view) {
        Intent i = new Intent(this,Gestion_Usuario.class);
        startActivity(i);
    }

    public void lanzarGestionInventario(View view) {
        Intent i = new Intent(this,gestion_inventario.class);
        startActivity(i);
    }

    public void lanzarCargaInvent(View view) {
        Intent i = new Intent(this,CargaInvent.class);
        startActivity(i);
    }
}
