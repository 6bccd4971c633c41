/*
 * Lists every inventory. onCreate fetches listarInventarios.php on the main thread, which
 * MainActivity's StrictMode policy allows, turns each inventory into one multi-line row with its
 * zones, and hands the rows to the ListView. A request or parse error is logged, and any rows
 * built before it are still shown.
 */
package com.example.random.inventdroid;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class list_invent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_invent);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        ArrayList<String> inventarios = new ArrayList<>();
        try {
            JSONArray lista = new JSONArray(Peticion.get("listarInventarios.php"));
            for (int n = 0; n < lista.length(); n++) {
                JSONObject invent = lista.getJSONObject(n);
                // An inventory 2 of user 1 with zone A1 "Entrada" gives "Inventario 2 - Usuario
                // 1\nA1: Entrada". One with no zones keeps only the first line.
                String fila = "Inventario " + invent.getInt("inventId") + " - Usuario " + invent.getInt("userId");
                JSONArray zonas = invent.getJSONArray("zonas");
                for (int z = 0; z < zonas.length(); z++) {
                    fila += "\n" + zonas.getJSONObject(z).getString("zone") + ": " + zonas.getJSONObject(z).getString("zoneDesc");
                }
                inventarios.add(fila);
            }
        } catch (Exception e) {
            Log.e("Lucas", String.valueOf(e), e);
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, inventarios));
    }
}
