// A stand-in for the app's wallpaper server (and for the vote server RateManager reports to), written
// for this project. It serves the wallpapers of the data file wallpapers.json beside it: configuration,
// search, categories, exit suggestions, status, push registration, reports, and JPEG images drawn at
// start-up. Run from the project root: java stubs/server/Server.java [port]   (default port 80)
// GET /reports lists the recorded reports and push registrations, one request line per line.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class Server {
    static Map<String, Object> data;
    static List<Map<String, Object>> walls;
    static final Map<String, byte[]> images = new HashMap<>();
    static final Map<String, String> votes = new HashMap<>();     // "gid/id" -> last ocena
    static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path dir = ProcessHandle.current().info().arguments()
                .flatMap(a -> Arrays.stream(a).filter(s -> s.endsWith("Server.java")).findFirst())
                .map(s -> Path.of(s).toAbsolutePath().getParent()).orElse(Path.of("stubs/server"));
        data = map(new Json(Files.readString(dir.resolve("wallpapers.json"))).value());
        walls = maps(data.get("wallpapers"));
        for (Map<String, Object> w : walls) {
            int id = num(w, "id"), x = num(w, "X"), y = num(w, "Y");
            draw(id, "prop_300x300", 300, 300);
            draw(id, "x1200", 1200, 1200 * y / x);
            draw(id, "download", x, y);
            draw(id, "share", 800, 800 * y / x);
        }
        for (Map<String, Object> c : maps(data.get("cards"))) {
            int id = num(c, "id");
            draw(id, "prop_300x300", 300, 300);
            draw(id, "x1200", 1200, 1600);
            draw(id, "kartka", 1200, 1600);
        }
        for (Map<String, Object> a : maps(data.get("exit_apps"))) draw(num(a, "id"), "polecane", 256, 256);

        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", Server::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Stand-in server on port " + port + ", " + walls.size() + " wallpapers");
    }

    // One solid colour per id, spread around the hue circle.
    static void draw(int id, String size, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.618034f) % 1f, 0.6f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        images.put(size + "/" + id, out.toByteArray());
    }

    static void handle(HttpExchange ex) throws IOException {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        System.out.println(line);
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("localhost");
        try {
            switch (path) {
                case "/android_v4/config.php" -> send(ex, 200, "application/json", Json.write(config(host)));
                case "/android_v4/szukaj.php" -> send(ex, 200, "application/json", Json.write(search(q.getOrDefault("szuk", ""))));
                case "/android_v4/kategorie.php" -> send(ex, 200, "application/json", Json.write(categories()));
                case "/android_v4/aktualizacja.php" -> send(ex, 200, "application/json", Json.write(update(host, q.get("wersja"))));
                case "/android_v4/wyjdz.php" -> send(ex, 200, "application/json", Json.write(exitApps(host, q.get("licz"))));
                case "/android_v4/status.php" -> send(ex, 200, "text/plain", "ok\n");
                case "/android_v4/powiadomienie.php" -> send(ex, 200, "text/html", page("Notifications",
                        "<p>No new notifications.</p>"));
                case "/polecane.php" -> send(ex, 200, "text/html", page("More apps", maps(data.get("exit_apps")).stream()
                        .map(a -> "<p><img src=\"http://" + host + "/zdjecia/polecane/" + a.get("id") + ".jpg\" width=64> "
                                + a.get("name") + "</p>").collect(Collectors.joining())));
                case "/android_v4/powiadomienia_push.php" -> {
                    reports.add(line);
                    send(ex, 200, "text/plain", "ok");
                }
                case "/android/ocen.php", "/android/ulubione.php", "/android/statystyka.php" -> {
                    reports.add(line);
                    send(ex, 200, "application/json", Json.write(report(path, q)));
                }
                case "/reports" -> {
                    StringBuilder sb = new StringBuilder();
                    synchronized (reports) { reports.forEach(r -> sb.append(r).append('\n')); }
                    send(ex, 200, "text/plain", sb.toString());
                }
                default -> image(ex, path, q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, "text/plain", "bad request: " + e + "\n");
        }
    }

    static void image(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String key = path.equals("/android_v4/kartka.php") ? "kartka/" + q.get("kartka")
                : path.matches("/zdjecia/[^/]+/\\d+\\.jpg") ? path.substring(9, path.length() - 4) : null;
        byte[] img = key == null ? null : images.get(key);
        if (img == null) send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/jpeg", img);
    }

    static Map<String, Object> config(String host) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("polaczenie", "ok");
        for (String l : List.of("new", "top", "like", "download")) {
            List<Map<String, Object>> ws = walls.stream().filter(w -> list(w.get("lists")).contains(l)).collect(Collectors.toList());
            synchronized (votes) {
                if (l.equals("new")) ws.sort(Comparator.comparingInt(w -> -num(w, "id")));
                if (l.equals("top")) ws.sort(Comparator.comparingInt(w -> num(w, "down") - num(w, "up")));
                if (l.equals("like")) ws.sort(Comparator.comparingInt(w -> -num(w, "up")));
                lists(r, l + "_", ws);
            }
        }
        r.put("kartki", data.get("cards"));
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map<String, Object> c : maps(data.get("card_categories"))) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("ilosc", String.valueOf(maps(data.get("cards")).stream().filter(k -> list(k.get("kategorie")).contains(c.get("id"))).count()));
            cats.add(m);
        }
        r.put("kategorie", cats);
        r.putAll(map(data.get("settings")));
        r.put("more_apps", "http://" + host + "/polecane.php");
        Map<String, Object> s = new LinkedHashMap<>();
        String base = "http://" + host;
        s.put("adres", host);
        s.put("polecane_apki", base + "/polecane.php");
        s.put("search", base + "/android_v4/szukaj.php?szuk=[SZUK]&app=1&jezyk=pl");
        s.put("adres_gen", base + "/android_v4/kartka.php");
        s.put("adres_gen_v2", base + "/android_v4/kartka.php");
        s.put("server_status", base + "/android_v4/status.php");
        s.put("ping+", 0);
        s.put("pring<", 0);
        s.put("img_list", base + "/zdjecia/prop_300x300/[ID].jpg");
        s.put("img_big", base + "/zdjecia/x1200/[ID].jpg");
        s.put("img_download", base + "/zdjecia/download/[ID].jpg");
        s.put("img_set", base + "/zdjecia/x1200/[ID].jpg");
        s.put("img_share", base + "/zdjecia/share/[ID].jpg");
        s.put("powiadomienia", base + "/android_v4/powiadomienie.php?app=1");
        s.put("polecane_wyjdz", base + "/android_v4/wyjdz.php?licz=[LICZNIK]&gid=[GID]");
        r.put("default_server", s);
        r.put("servers", List.of(s));
        return r;
    }

    // The parallel per-wallpaper arrays the app pairs up by index.
    static void lists(Map<String, Object> r, String prefix, List<Map<String, Object>> ws) {
        String[][] keys = {{"ListaId", "id"}, {"KciukZa", "up"}, {"KciukPrzeciw", "down"}, {"X", "X"}, {"Y", "Y"}, {"poz", "poz"}};
        for (String[] k : keys) r.put(prefix + k[0], ws.stream().map(w -> num(w, k[1])).collect(Collectors.toList()));
    }

    static Map<String, Object> search(String phrase) {
        String p = phrase.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> ws = walls.stream()
                .filter(w -> (w.get("title") + " " + w.get("tags")).toLowerCase(Locale.ROOT).contains(p)).collect(Collectors.toList());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("polaczenie", "ok");
        synchronized (votes) { lists(r, "", ws); }
        return r;
    }

    static Map<String, Object> categories() {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : maps(data.get("categories"))) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("ilosc", search(String.valueOf(c.get("name"))).get("ListaId") instanceof List<?> l ? l.size() : 0);
            items.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("polaczenie", "ok");
        r.put("items", items);
        return r;
    }

    // An older version than the data's gets the data's message and picture; the current one gets empty ones.
    static Map<String, Object> update(String host, String version) {
        Map<String, Object> u = map(data.get("update"));
        boolean old = version == null || compare(version, (String) u.get("wersja")) < 0;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nastepne_zapytanie_za", u.get("nastepne_zapytanie_za"));
        r.put("tresc", old ? u.get("tresc") : "");
        r.put("zdjecie", old ? "http://" + host + "/zdjecia/x1200/" + u.get("zdjecie") + ".jpg" : "");
        return r;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // Every suggestion, the list turned round by the app's counter so the order changes between calls.
    static List<Object> exitApps(String host, String licz) {
        List<Map<String, Object>> apps = maps(data.get("exit_apps"));
        List<Object> r = new ArrayList<>();
        int n = licz == null ? 0 : Integer.parseInt(licz);
        for (int i = 0; i < apps.size(); i++) {
            Object id = apps.get((i + n) % apps.size()).get("id");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("adres", "http://" + host + "/polecane.php?app=" + id);
            a.put("img", "http://" + host + "/zdjecia/polecane/" + id + ".jpg");
            r.add(a);
        }
        return r;
    }

    // A vote counts once per device and wallpaper; a changed vote moves from one count to the other.
    static Map<String, Object> report(String path, Map<String, String> q) {
        Map<String, Object> w = walls.stream().filter(x -> String.valueOf(x.get("id")).equals(q.get("id"))).findFirst().orElse(null);
        String ocena = q.get("ocena");
        boolean ok = w != null && switch (path) {
            case "/android/ocen.php" -> "gora".equals(ocena) || "dol".equals(ocena);
            case "/android/ulubione.php" -> List.of("tak", "nie").contains(q.get("ulubiona"));
            default -> List.of("pobrana", "ustawiona", "share").contains(q.get("co"));
        };
        if (ok && path.equals("/android/ocen.php")) synchronized (votes) {
            String before = votes.put(q.get("gid") + "/" + q.get("id"), ocena);
            if (!ocena.equals(before)) {
                String key = ocena.equals("gora") ? "up" : "down";
                w.put(key, num(w, key) + 1);
                if (before != null) w.put(key.equals("up") ? "down" : "up", num(w, key.equals("up") ? "down" : "up") - 1);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("polaczenie", "ok");
        r.put("odp", ok ? "ok" : "error");
        return r;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>\n";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object o) { return o == null ? List.of() : (List<T>) o; }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) { return (List<Map<String, Object>>) o; }

    static int num(Map<String, Object> m, String k) { return ((Number) m.get(k)).intValue(); }

    // A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer.
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (ws() != '}') {
                    String k = string();
                    ws();
                    i++; // ':'
                    m.put(k, value());
                    if (ws() == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (ws() != ']') {
                    l.add(value());
                    if (ws() == ',') i++;
                }
                i++;
                return l;
            }
            if (c == '"') return string();
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            return switch (t) {
                case "true" -> true;
                case "false" -> false;
                case "null" -> null;
                default -> t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
            };
        }

        char ws() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    c = s.charAt(++i);
                    switch (c) {
                        case 'n' -> b.append('\n');
                        case 't' -> b.append('\t');
                        case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                        default -> b.append(c);
                    }
                } else b.append(c);
            }
            i++;
            return b.toString();
        }

        static String write(Object o) {
            if (o == null) return "null";
            if (o instanceof String str) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                return b.append('"').toString();
            }
            if (o instanceof Map<?, ?> m) return m.entrySet().stream()
                    .map(e -> write(String.valueOf(e.getKey())) + ":" + write(e.getValue())).collect(Collectors.joining(",", "{", "}"));
            if (o instanceof List<?> l) return l.stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            return String.valueOf(o);
        }
    }
}
