/*
 * Captures one counted article at a time. The save button checks that all four fields have text,
 * then sends them as a GET to insertarCaptura.php through Peticion.get. On an "Ok" reply it clears
 * only the article and quantity, so the next article of the same inventory and zone needs just two
 * new entries. Any other reply, or a connection failure, ends in a toast and leaves every field as
 * typed.
 */
package com.example.random.inventdroid;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

public class Captura extends AppCompatActivity {

    /**
     * Static, so each onCreate rebinds them to the newest Captura's views and the tests can fill
     * them directly.
     */
    public static EditText inventId;
    public static EditText zone;
    public static EditText articulo;
    public static EditText cantidad;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captura);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide ();

        inventId = (EditText) findViewById(R.id.invent_id);
        zone = (EditText) findViewById(R.id.zone);
        articulo = (EditText) findViewById(R.id.articulo);
        cantidad = (EditText) findViewById(R.id.cantidad);
        save = (Button) findViewById(R.id.bt_guardar);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isEmpty rejects only zero-length text, so a field holding just a space passes
                // and is sent.
                if (inventId.getText().toString().isEmpty() || zone.getText().toString().isEmpty() || articulo.getText().toString().isEmpty() || cantidad.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Los campos no pueden estar vacíos", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Runs the blocking request on the main thread, which works only because
                        // MainActivity allowed network on that thread's StrictMode policy.
                        enviar(inventId.getText().toString(), zone.getText().toString(), articulo.getText().toString(), cantidad.getText().toString());
                        articulo.setText("");
                        cantidad.setText("");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "No se pudo guardar", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void enviar(String i, String z, String a, String c) throws IOException {
        // Each value is form-encoded, so an article "P&1" goes as "P%261" and cannot split the
        // query.
        final String linea = Peticion.get("insertarCaptura.php?inventId=" + URLEncoder.encode(i, "UTF-8") + "&zone=" + URLEncoder.encode(z, "UTF-8")
                + "&articulo=" + URLEncoder.encode(a, "UTF-8") + "&cantidad=" + URLEncoder.encode(c, "UTF-8"));
        // Only the exact text "Ok" counts as saved, and since Peticion.get drops line breaks,
        // "Ok\n" also passes. Any other text becomes the exception message.
        if (!linea.equals("Ok")) {
            throw new IOException(linea);
        }
    }
}
