/*
 * Loads the user whose id is in ModifyUser.id off the main thread, then fills five of ModifyUser's
 * fields. An unknown id or a failed request yields an empty object, so all five are cleared to
 * empty text.
 */
package com.example.random.inventdroid;

import android.os.AsyncTask;

import org.json.JSONObject;

public class parseJSON_Mod extends AsyncTask<Void, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Void... params) {
        return Peticion.json("consultarUsuario.php?userId=" + ModifyUser.id.getText());
    }

    @Override
    protected void onPostExecute(JSONObject user) {
        ModifyUser.name.setText(user.optString("nombre"));
        ModifyUser.ap1.setText(user.optString("apellido1"));
        ModifyUser.ap2.setText(user.optString("apellido2"));
        ModifyUser.company.setText(user.optString("company"));
        ModifyUser.email.setText(user.optString("email"));
    }
}
