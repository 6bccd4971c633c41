/*
 * Portrait screen with a hidden action bar whose only action, lanzarInvent, opens the list_invent
 * activity.
 */
package com.example.random.inventdroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ListIvent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_ivent);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();
    }

    /**
     * Each call stacks a new list_invent instance; this screen is not finished, so back returns
     * here.
     */
    public void lanzarInvent(View view) {
        Intent i = new Intent(this,list_invent.class);
        startActivity(i);
    }
}
