/*
 * Robolectric tests that drive the app as a user would. pulsar clicks a button found by text or
 * id, waits for queued AsyncTasks and their results, and builds whatever activity the click
 * started. Each test starts an empty in-memory Servidor, so user and inventory ids count from 1,
 * and checks both the toasts shown and the records the server kept.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import com.example.random.inventdroid.*;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Walks the screens from MainActivity, against a new stand-in server (stubs/) each test.
@RunWith(RobolectricTestRunner.class)
public class InventDroidTest {

    Servidor servidor;
    Activity main;

    @Before
    public void arrancar() throws Exception {
        servidor = new Servidor(URI.create(Peticion.BASE).getPort());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void parar() {
        servidor.stop();
    }

    // Presses the button; returns the screen that it opens, or null.
    static Activity pulsar(Activity a, String texto) throws Exception {
        ArrayList<View> botones = new ArrayList<>();
        // Matches any view whose text contains texto, ignoring case, and takes the first match. No
        // match throws IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText(botones, texto, View.FIND_VIEWS_WITH_TEXT);
        return pulsar(a, botones.get(0));
    }

    static Activity pulsar(Activity a, int id) throws Exception {
        return pulsar(a, a.findViewById(id));
    }

    @SuppressWarnings("unchecked")
    static Activity pulsar(Activity a, View boton) throws Exception {
        boton.performClick();
        esperar();
        // Consumes the recorded Intent, so one click yields one screen. null means the click
        // opened nothing, which the tests assert for validation failures.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        // Builds the class named in the Intent and passes the Intent along. setup() runs its
        // onCreate, which may start tasks, hence the second wait.
        Activity abierta = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        esperar();
        return abierta;
    }

    // Waits for the AsyncTasks started so far, then runs what they hand to the main thread.
    static void esperar() throws Exception {
        // The serial executor runs tasks in order, so this empty task finishes only after every
        // task queued before it by execute(). Idling the looper then runs their onPostExecute.
        // Tasks started inside onPostExecute are not waited for.
        FutureTask<Void> fin = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fin);
        fin.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void usuario(String nombre, String tipo) throws Exception {
        // Values go into the query unencoded, so they must be URL-safe. The server numbers users
        // in order, with the first getting id 1.
        Peticion.get("insertarUsuario.php?nombre=" + nombre + "&apellido1=Ruiz&apellido2=Gil&company=Acme&email=a@acme.es&u_tipe=" + tipo);
    }

    Activity nuevoInventario(String userId) throws Exception {
        Activity invent = pulsar(pulsar(main, "Inventarios"), "Nuevo inventario");
        NewInvent.userId.setText(userId);
        // Creating an inventory opens no screen, so its outcome is read from toasts and server
        // state.
        assertNull(pulsar(invent, R.id.bt_create_invent));
        return invent;
    }

    static void zona(String letra, String numero, String desc) {
        // The assertions expect letter A and number 1 to be stored as zone A1.
        NewInvent.leterZone.setText(letra);
        NewInvent.numberZone.setText(numero);
        NewInvent.zoneDesc.setText(desc);
    }

    @Test
    public void menusOpenTheirScreens() throws Exception {
        Activity usuarios = pulsar(main, "Usuarios");
        assertTrue(pulsar(usuarios, "Nuevo usuario") instanceof NuevoUsuario);
        assertTrue(pulsar(usuarios, "Modificar usuario") instanceof GestionModifiUser);
        Activity inventarios = pulsar(main, "Inventarios");
        assertTrue(pulsar(inventarios, "Nuevo inventario") instanceof NewInvent);
        assertTrue(pulsar(pulsar(inventarios, "Listar inventarios"), "Ver inventarios") instanceof list_invent);
        assertTrue(pulsar(pulsar(main, "Carga de inventario"), "Capturar") instanceof Captura);
    }

    @Test
    public void newUserGetsTheShownId() throws Exception {
        usuario("Eva", "Admin");
        Activity nuevo = pulsar(pulsar(main, "Usuarios"), "Nuevo usuario");
        // With one stored user, siguienteUsuario.php answers size + 1 = 2.
        assertEquals("2", NuevoUsuario.autoId.getText().toString());
        NuevoUsuario.name.setText("Ana");
        NuevoUsuario.surname1.setText("Ruiz");
        NuevoUsuario.surname2.setText("Gil");
        NuevoUsuario.company.setText("Acme");
        // Email is still empty, so the save is refused with a toast and no screen opens.
        assertNull(pulsar(nuevo, R.id.bt_guardar));
        assertEquals("Los campos no puesden estar vacios", ShadowToast.getTextOfLatestToast());
        NuevoUsuario.email.setText("a@acme.es");
        ((Spinner) nuevo.findViewById(R.id.u_tipe)).setSelection(2);
        assertTrue(pulsar(nuevo, R.id.bt_guardar) instanceof MainActivity);
        // Index 1 is the second record. The map prints userId first, then the fields in the order
        // the server stores them.
        assertEquals("{userId=2, nombre=Ana, apellido1=Ruiz, apellido2=Gil, company=Acme, email=a@acme.es, u_tipe=Counter}", servidor.usuarios.get(1).toString());
        // With the server gone, the next save fails to connect and shows the save-failed toast.
        servidor.stop();
        assertNull(pulsar(nuevo, R.id.bt_guardar));
        assertEquals("No se pudo guardar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyUserShowsAndChangesTheStoredUser() throws Exception {
        usuario("Ana", "Admin");
        Activity busqueda = pulsar(pulsar(main, "Usuarios"), "Modificar usuario");
        assertNull(pulsar(busqueda, "Buscar"));
        assertEquals("El Capo Id no puede estar vacío", ShadowToast.getTextOfLatestToast());
        GestionModifiUser.id.setText("1");
        Activity modificar = pulsar(busqueda, "Buscar");
        assertEquals("Ana Ruiz Gil Acme a@acme.es", ModifyUser.name.getText() + " " + ModifyUser.ap1.getText() + " "
                + ModifyUser.ap2.getText() + " " + ModifyUser.company.getText() + " " + ModifyUser.email.getText());
        ModifyUser.company.setText("Otra");
        assertTrue(pulsar(modificar, R.id.bt_modify) instanceof MainActivity);
        // Printing the whole list shows that the change edited record 1 in place instead of adding
        // another.
        assertEquals("[{userId=1, nombre=Ana, apellido1=Ruiz, apellido2=Gil, company=Otra, email=a@acme.es, u_tipe=Admin}]", servidor.usuarios.toString());
    }

    @Test
    public void onlyAdminOrResponsableCreateInventories() throws Exception {
        usuario("Ana", "Counter");
        usuario("Eva", "Responsable");
        // Four attempts: an empty id, a Counter user, the unknown id 7 (which stores nothing), and
        // the Responsable user 2, whose inventory gets id 1.
        nuevoInventario("");
        assertEquals("El Id no puede estar vacío", ShadowToast.getTextOfLatestToast());
        nuevoInventario("1");
        assertEquals("Este usuario no puede crear inventarios!!", ShadowToast.getTextOfLatestToast());
        nuevoInventario("7");
        assertEquals(0, servidor.inventarios.size());
        nuevoInventario("2");
        assertEquals("1", NewInvent.inventId.getText().toString());
        assertEquals("[{inventId=1, userId=2, zonas=[], capturas=[]}]", servidor.inventarios.toString());
    }

    @Test
    public void zonesLandInTheNewInventory() throws Exception {
        usuario("Ana", "Admin");
        Activity invent = nuevoInventario("1");
        zona("A", "1", "Entrada");
        pulsar(invent, R.id.add_zone);
        zona("B", "2", "");
        // An empty description is refused with a toast and not stored, and the next lines resend
        // B2 with one.
        pulsar(invent, R.id.add_zone);
        assertEquals("Los identificadores de Zona, no pueden estar vacios!!", ShadowToast.getTextOfLatestToast());
        zona("B", "2", "Almacén");
        pulsar(invent, R.id.add_zone);
        assertTrue(pulsar(invent, R.id.end_add) instanceof MainActivity);
        // Zones are kept in the order added, each as the joined letter and number plus its
        // description.
        assertEquals("[{inventId=1, userId=1, zonas=[{zone=A1, zoneDesc=Entrada}, {zone=B2, zoneDesc=Almacén}], capturas=[]}]", servidor.inventarios.toString());
    }

    @Test
    public void listShowsEveryInventoryWithItsZones() throws Exception {
        usuario("Ana", "Admin");
        // Sent directly, bypassing the screens: two inventories for user 1, then one zone on
        // inventory 2 only.
        Peticion.get("insertarInventario.php?userId=1");
        Peticion.get("insertarInventario.php?userId=1");
        Peticion.get("insertarZone.php?zone=A1&zoneDesc=Entrada&inventId=2");
        ListView lista = pulsar(pulsar(pulsar(main, "Inventarios"), "Listar inventarios"), "Ver inventarios").findViewById(R.id.list);
        assertEquals(2, lista.getAdapter().getCount());
        // Item 1 is the second inventory, the only one with a zone, while item 0 keeps its single
        // line.
        assertEquals("Inventario 2 - Usuario 1\nA1: Entrada", lista.getAdapter().getItem(1));
    }

    @Test
    public void countedArticlesLandInTheInventory() throws Exception {
        usuario("Ana", "Admin");
        nuevoInventario("1");
        Activity captura = pulsar(pulsar(main, "Carga de inventario"), "Capturar");
        Captura.inventId.setText("1");
        Captura.zone.setText("A1");
        Captura.articulo.setText("P-1");
        Captura.cantidad.setText("5");
        pulsar(captura, R.id.bt_guardar);
        // A saved capture clears the article, so the second press is refused for empty fields and
        // only one capture is stored.
        assertEquals("", Captura.articulo.getText().toString());
        pulsar(captura, R.id.bt_guardar);
        assertEquals("Los campos no pueden estar vacíos", ShadowToast.getTextOfLatestToast());
        assertEquals("[{zone=A1, articulo=P-1, cantidad=5}]", servidor.inventarios.get(0).get("capturas").toString());
    }
}
