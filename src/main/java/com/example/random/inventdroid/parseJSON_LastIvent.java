/*
 * Asks the server to create an inventory for the id typed in NewInvent.userId, then shows the
 * returned inventId in NewInvent.inventId. A failed request shows an empty id.
 */
package com.example.random.inventdroid;

import android.os.AsyncTask;

import org.json.JSONObject;

public class parseJSON_LastIvent extends AsyncTask<Void, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Void... params) {
        return Peticion.json("insertarInventario.php?userId=" + NewInvent.userId.getText());
    }

    @Override
    protected void onPostExecute(JSONObject invent) {
        NewInvent.inventId.setText(invent.optString("inventId"));
    }
}
