/*
 * Fetches the next free user id off the main thread and shows it in NuevoUsuario.autoId. A failed
 * request leaves the field empty, because optString then returns "".
 */
package com.example.random.inventdroid;

import android.os.AsyncTask;

import org.json.JSONObject;

public class parseJSON extends AsyncTask<Void, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Void... params) {
        return Peticion.json("siguienteUsuario.php");
    }

    @Override
    protected void onPostExecute(JSONObject siguiente) {
        NuevoUsuario.autoId.setText(siguiente.optString("userId"));
    }
}
