/*
 * Sends every server request as a GET to BASE plus a relative path. get returns the body as one
 * string, and json parses it and turns any failure into an empty object, so AsyncTask callers read
 * "" from optString instead of catching.
 */
package com.example.random.inventdroid;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// The server's base address (setting "inventdroid.server") and the GET request shared by the parseJSON classes.
public class Peticion {

    /**
     * Read once at class load, so setting the property afterwards changes nothing.
     */
    public static final String BASE = System.getProperty("inventdroid.server", "http://203.0.113.10:80/inventDroid/");

    public static String get(String peticion) throws IOException {
        HttpURLConnection conexion = (HttpURLConnection) new URL(BASE + peticion).openConnection();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream(), "UTF-8"));
            StringBuilder respuesta = new StringBuilder();
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            for (String linea; (linea = reader.readLine()) != null; ) {
                respuesta.append(linea);
            }
            return respuesta.toString();
        } finally {
            // Runs even when reading throws, including the IOException that HttpURLConnection
            // raises for an error status.
            conexion.disconnect();
        }
    }

    // The server's answer as a JSON object; empty when the request fails.
    public static JSONObject json(String peticion) {
        try {
            return new JSONObject(get(peticion));
        } catch (Exception e) {
            Log.e("Lucas", String.valueOf(e), e);
            return new JSONObject();
        }
    }
}
