// Stand-in for the app's PHP server (inventDroid/*.php), which can't be had: it serves the same requests
// from memory on 127.0.0.1. By hand: `java stubs/Servidor.java PORT`; the tests start it in-process.

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Servidor {

    static final String[] CAMPOS = {"nombre", "apellido1", "apellido2", "company", "email", "u_tipe"};

    final List<Map<String, Object>> usuarios = new ArrayList<>();
    final List<Map<String, Object>> inventarios = new ArrayList<>();
    final HttpServer server;

    public Servidor(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/inventDroid/", this::atender);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new Servidor(Integer.parseInt(args[0]));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String par : query == null ? new String[0] : query.split("&")) {
            String[] kv = par.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        String path = ex.getRequestURI().getPath();
        byte[] cuerpo = responder(path.substring(path.lastIndexOf('/') + 1), q).getBytes(UTF_8);
        ex.sendResponseHeaders(200, cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    private String responder(String peticion, Map<String, String> q) {
        Map<String, Object> usuario = buscar(usuarios, "userId", q.get("userId"));
        Map<String, Object> invent = buscar(inventarios, "inventId", q.get("inventId"));
        switch (peticion) {
            case "insertarUsuario.php":
                usuario = new LinkedHashMap<>();
                usuario.put("userId", usuarios.size() + 1);
                usuarios.add(usuario); // and on, to store its fields
            case "modificarUsuario.php":
                if (usuario == null) return "No existe el usuario " + q.get("userId");
                for (String campo : CAMPOS) usuario.put(campo, q.get(campo));
                return "Ok";
            case "siguienteUsuario.php":
                return "{\"userId\":" + (usuarios.size() + 1) + "}";
            case "consultarUsuario.php":
                return json(usuario == null ? Map.of() : usuario);
            case "insertarInventario.php":
                invent = new LinkedHashMap<>();
                invent.put("inventId", inventarios.size() + 1);
                invent.put("userId", Integer.valueOf(q.get("userId")));
                invent.put("zonas", new ArrayList<>());
                invent.put("capturas", new ArrayList<>());
                inventarios.add(invent);
                return json(Map.of("inventId", inventarios.size()));
            case "insertarZone.php":
                return anotar(invent, "zonas", q, "zone", "zoneDesc");
            case "insertarCaptura.php":
                return anotar(invent, "capturas", q, "zone", "articulo", "cantidad");
            case "listarInventarios.php":
                return json(inventarios);
            default:
                return "No existe " + peticion;
        }
    }

    // Adds the named fields of the request to one of the inventory's lists.
    @SuppressWarnings("unchecked")
    private static String anotar(Map<String, Object> invent, String lista, Map<String, String> q, String... campos) {
        if (invent == null) return "No existe el inventario " + q.get("inventId");
        Map<String, Object> fila = new LinkedHashMap<>();
        for (String campo : campos) fila.put(campo, q.get(campo));
        ((List<Object>) invent.get(lista)).add(fila);
        return "Ok";
    }

    private static Map<String, Object> buscar(List<Map<String, Object>> lista, String clave, String id) {
        for (Map<String, Object> fila : lista) {
            if (fila.get(clave).toString().equals(id)) return fila;
        }
        return null;
    }

    static String json(Object valor) {
        StringJoiner j;
        if (valor instanceof Map) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
        } else if (valor instanceof List) {
            j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) valor) j.add(json(v));
        } else if (valor instanceof Number) {
            return valor.toString();
        } else {
            return "\"" + String.valueOf(valor).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return j.toString();
    }
}
