/*
 * Menu for user management: one handler opens NuevoUsuario to create a user, the other opens
 * GestionModifiUser, where an id is entered before ModifyUser is shown.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Gestion_Usuario extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion__usuario);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

    }

    public void lanzarNewUser(View view) {

        Intent i = new Intent(this,NuevoUsuario.class);
        startActivity(i);
    }

    /**
     * Goes through GestionModifiUser rather than straight to ModifyUser, because ModifyUser reads
     * the id extra that screen supplies.
     */
    public void lanzarModUser(View view) {
        Intent i = new Intent(this,GestionModifiUser.class);

        startActivity(i);
    }
}
