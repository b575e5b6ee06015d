// Stand-in for the app's backend API: serves the data file stubs/host/books.json on this machine.
package com.zalratec.vmnovel.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * Answers the requests of the app's BookApi from the data file. The data's "{url}" placeholders
 * are replaced by this server's url; POST form fields are recorded in the public lists. API answers
 * have HTTP status 200 and carry their outcome in the body's code (the app reads that code);
 * unknown paths, covers and pages have HTTP status 404.
 */
public final class BookServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final List<Map<String, String>> adBacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> adLogs = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> logouts = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final AtomicInteger adCounter = new AtomicInteger();
    private final String url;
    private final JsonObject data;

    private BookServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String text = readData();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        url = "http://localhost:" + server.getAddress().getPort() + "/";
        data = new JsonParser().parse(text.replace("{url}", url)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BookServer start(int port) {
        try {
            return new BookServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the book server", e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return url; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8866).url());
    }

    private static String readData() throws IOException {
        Path file = Path.of("stubs/host/books.json");
        if (Files.exists(file)) return Files.readString(file);
        try (InputStream in = BookServer.class.getResourceAsStream("/books.json")) {
            if (in == null) throw new IOException("books.json not found");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String route = ex.getRequestMethod() + " " + path;
            switch (route) {
                case "GET /book/classify" -> classify(ex, q);
                case "GET /book/list" -> bookList(ex, q);
                case "GET /book/detail" -> detail(ex, q);
                case "GET /api/ad/info" -> reply(ex, 200, "ok", data.get("ads"));
                case "GET /api/sdk/config" -> reply(ex, 200, "ok", data.get("sdk_config"));
                case "GET /ad/api" -> apiAd(ex, q);
                case "GET /host.txt" -> send(ex, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
                case "POST /ad/back" -> record(ex, adBacks);
                case "POST /ad/log" -> record(ex, adLogs);
                case "POST /api/logout" -> logout(ex);
                default -> {
                    if (route.startsWith("GET /cover/") && path.endsWith(".png")) cover(ex, path.substring(7, path.length() - 4));
                    else if (route.startsWith("GET /page/")) page(ex, path.substring(6));
                    else notFound(ex);
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e), JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    private void classify(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsString().equals(q.get("type")) && b.get("sex").getAsString().equals(q.get("sex"))) {
                JsonObject o = b.deepCopy();
                o.remove("type");
                o.remove("sex");
                result.add(o);
            }
        }
        reply(ex, 200, "ok", result);
    }

    private void bookList(HttpExchange ex, Map<String, String> q) throws IOException {
        int typeId = toInt(q.get("type_id"), -1), page = Math.max(1, toInt(q.get("page"), 1));
        String name = listName(typeId);
        if (name == null) { reply(ex, 404, "list not found", JsonNull.INSTANCE); return; }
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            boolean in = typeId == 19 ? b.get("completed").getAsBoolean()
                    : typeId == 20 ? b.get("new").getAsBoolean()
                    : b.getAsJsonArray("blocks").contains(new JsonPrimitive(typeId));
            if (in) books.add(book(b));
        }
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(books.size(), page * PAGE_SIZE); i++) pageList.add(books.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("block_name", name);
        result.add("book_list", pageList);
        reply(ex, 200, "ok", result);
    }

    private String listName(int typeId) {
        JsonElement special = data.getAsJsonObject("lists").get(String.valueOf(typeId));
        if (special != null) return special.getAsString();
        for (JsonElement e : data.getAsJsonArray("blocks"))
            if (e.getAsJsonObject().get("block_id").getAsInt() == typeId) return e.getAsJsonObject().get("block_name").getAsString();
        return null;
    }

    private void detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject b = findBook(q.get("book_id"));
        if (b == null) reply(ex, 404, "book not found", JsonNull.INSTANCE);
        else reply(ex, 200, "ok", book(b));
    }

    private JsonObject findBook(String id) {
        for (JsonElement e : data.getAsJsonArray("books"))
            if (e.getAsJsonObject().get("book_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject book(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"book_id", "book_name", "book_brief", "author_name", "category_name"}) o.add(k, b.get(k));
        o.addProperty("book_cover", url + "cover/" + b.get("book_id").getAsString() + ".png");
        return o;
    }

    private void apiAd(HttpExchange ex, Map<String, String> q) throws IOException {
        for (JsonElement p : data.getAsJsonArray("ads")) {
            if (!p.getAsJsonObject().get("pos_id").getAsString().equals(q.get("pos_id"))) continue;
            for (JsonElement a : p.getAsJsonObject().getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject().deepCopy();
                if (ad.get("sdk_id").getAsString().equals(q.get("sdk_id")) && ad.get("tag_id").getAsString().equals(q.get("tag_id"))) {
                    ad.addProperty("x_args", "n=" + adCounter.incrementAndGet());
                    reply(ex, 200, "ok", ad);
                    return;
                }
            }
        }
        reply(ex, 404, "ad not found", JsonNull.INSTANCE);
    }

    private void record(HttpExchange ex, List<Map<String, String>> list) throws IOException {
        list.add(body(ex));
        reply(ex, 200, "ok", null);
    }

    private void logout(HttpExchange ex) throws IOException {
        Map<String, String> f = body(ex);
        if (f.getOrDefault("user_id", "").isEmpty()) { reply(ex, 401, "not signed in", null); return; }
        logouts.add(f);
        reply(ex, 200, "ok", null);
    }

    private void cover(HttpExchange ex, String id) throws IOException {
        if (findBook(id) == null) { notFound(ex); return; }
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((Integer.parseInt(id) * 0.618034f) % 1f, 0.55f, 0.85f);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private void page(HttpExchange ex, String name) throws IOException {
        JsonElement p = data.getAsJsonObject("pages").get(name);
        if (p == null) { notFound(ex); return; }
        String title = p.getAsJsonObject().get("title").getAsString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement line : p.getAsJsonObject().getAsJsonArray("body")) html.append("<p>").append(line.getAsString()).append("</p>");
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> body(HttpExchange ex) throws IOException {
        return form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int toInt(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    /** An API answer {code, message, result}; a null result (not JsonNull) leaves the field out. */
    private static void reply(HttpExchange ex, int code, String message, JsonElement result) throws IOException {
        json(ex, 200, code, message, result);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        json(ex, 404, 404, "not found", null);
    }

    private static void json(HttpExchange ex, int status, int code, String message, JsonElement result) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) o.add("result", result);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
