/*
 * Inventory menu, portrait only with no action bar: lanzarNewInvent opens NewInvent to create an
 * inventory and its zones, and lanzarListInvent opens ListIvent, which in turn leads to
 * list_invent.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class gestion_inventario extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestion_inventario);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();
    }

    /**
     * Each handler pushes a new activity without finishing this one, so back returns to this menu.
     */
    public void lanzarNewInvent(View view) {
        Intent i = new Intent(this,NewInvent.class);
        startActivity(i);
    }

    public void lanzarListInvent(View view) {
        Intent i = new Intent(this,ListIvent.class);
        startActivity(i);
    }
}
