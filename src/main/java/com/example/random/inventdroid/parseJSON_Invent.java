/*
 * Has no onPostExecute, so a caller must let the task finish before reading NewInvent.userPass,
 * which a failed request also leaves null.
 */
package com.example.random.inventdroid;

import android.os.AsyncTask;

// Sets NewInvent.userPass to the type of the user in NewInvent.userId, or to null when there is no such user.
public class parseJSON_Invent extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        NewInvent.userPass = Peticion.json("consultarUsuario.php?userId=" + NewInvent.userId.getText()).optString("u_tipe", null);
        return null;
    }
}
