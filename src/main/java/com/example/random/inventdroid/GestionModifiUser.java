/*
 * Asks for a user id and, if the field is not empty, opens ModifyUser with the text passed as the
 * "id" extra, which ModifyUser reads in its onCreate to fill its own form.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class GestionModifiUser extends AppCompatActivity {
    /**
     * Static, so it points at the view from the most recent onCreate; lanzarBusquedaUser reads it.
     */
    public static EditText id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_modifi_user);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();
        id = (EditText) findViewById(R.id.auto_user_id);
    }

    public void lanzarBusquedaUser(View view) {

        // Only an exactly empty field is rejected; a single space passes and is sent as typed.
        if (id.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "El Capo Id no puede estar vacío", Toast.LENGTH_LONG).show();

        } else {
            Intent i = new Intent(this,ModifyUser.class);
            i.putExtra("id", id.getText().toString());
            startActivity(i);
        }
    }
}
