/**
 * Stand-in for the app's backend API: an HTTP server on this machine that answers BookApi from
 * the data file stubs/host/books.json and records the reports and logouts it is sent. Answers
 * carry their outcome in the body's code, as the app reads it.
 */
package com.zalratec.vmnovel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class BookServer {
    private static final int PAGE_SIZE = 10;

    public final List<Map<String, String>> adBacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> adLogs = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> logouts = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final AtomicInteger adCount = new AtomicInteger();
    private final String url;
    private final JsonObject data;

    private BookServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        url = "http://localhost:" + server.getAddress().getPort() + "/";
        String text = Files.readString(Path.of("stubs/host/books.json")).replace("{url}", url);
        data = new JsonParser().parse(text).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static BookServer start(int port) {
        try {
            return new BookServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    public static void main(String[] args) {
        System.out.println("book server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8866).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        try (ex) {
            switch (path) {
                case "/book/classify" -> reply(ex, 200, blocks(q.get("type"), q.get("sex")));
                case "/book/list" -> bookList(ex, q.get("type_id"), Integer.parseInt(q.get("page")));
                case "/book/detail" -> {
                    JsonObject b = findBook(q.get("book_id"));
                    reply(ex, b == null ? 404 : 200, b == null ? JsonNull.INSTANCE : book(b));
                }
                case "/api/ad/info" -> reply(ex, 200, data.get("ads"));
                case "/api/sdk/config" -> reply(ex, 200, data.get("sdk_config"));
                case "/ad/api" -> apiAd(ex, q);
                case "/ad/back" -> record(ex, adBacks);
                case "/ad/log" -> record(ex, adLogs);
                case "/api/logout" -> {
                    Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    if (!f.getOrDefault("user_id", "").isEmpty()) logouts.add(f);
                    reply(ex, f.getOrDefault("user_id", "").isEmpty() ? 401 : 200, null);
                }
                case "/host.txt" -> send(ex, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
                default -> {
                    if (path.startsWith("/cover/")) cover(ex, path.substring(7).replace(".png", ""));
                    else if (path.startsWith("/page/")) page(ex, path.substring(6));
                    else send(ex, 404, "text/plain", new byte[0]);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray blocks(String type, String sex) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsString().equals(type) && b.get("sex").getAsString().equals(sex)) {
                JsonObject o = new JsonObject();
                o.add("block_id", b.get("block_id"));
                o.add("block_name", b.get("block_name"));
                result.add(o);
            }
        }
        return result;
    }

    /** The books of a block, category or list, a page at a time; past the end a page is empty. */
    private void bookList(HttpExchange ex, String id, int page) throws IOException {
        JsonObject block = findBlock(Integer.parseInt(id));
        if (block == null) {
            reply(ex, 404, JsonNull.INSTANCE);
            return;
        }
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            if (e.getAsJsonObject().getAsJsonArray("blocks").contains(new JsonPrimitive(Integer.parseInt(id)))) {
                books.add(book(e.getAsJsonObject()));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(books.size(), page * PAGE_SIZE); i++) list.add(books.get(i));
        JsonObject result = new JsonObject();
        result.add("block_name", block.get("block_name"));
        result.add("book_list", list);
        reply(ex, 200, result);
    }

    private JsonObject findBlock(int id) {
        for (String key : new String[] {"blocks", "lists"}) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("block_id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findBook(String id) {
        for (JsonElement e : data.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A book as the app reads it; its category is its first block. */
    private JsonObject book(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("blocks");
        o.add("category_name", findBlock(b.getAsJsonArray("blocks").get(0).getAsInt()).get("block_name"));
        o.addProperty("book_cover", url + "cover/" + b.get("book_id").getAsString() + ".png");
        return o;
    }

    private void apiAd(HttpExchange ex, Map<String, String> q) throws IOException {
        for (JsonElement p : data.getAsJsonArray("ads")) {
            if (!p.getAsJsonObject().get("pos_id").getAsString().equals(q.get("pos_id"))) continue;
            for (JsonElement a : p.getAsJsonObject().getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject().deepCopy();
                if (ad.get("tag_id").getAsString().equals(q.get("tag_id"))) {
                    ad.addProperty("x_args", "n=" + adCount.incrementAndGet());
                    reply(ex, 200, ad);
                    return;
                }
            }
        }
        reply(ex, 404, JsonNull.INSTANCE);
    }

    private void record(HttpExchange ex, List<Map<String, String>> list) throws IOException {
        list.add(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        reply(ex, 200, null);
    }

    /** A cover in a colour of the book's own. */
    private void cover(HttpExchange ex, String id) throws IOException {
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Integer.parseInt(id) * 0.618034f % 1f, 0.55f, 0.85f);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, findBook(id) == null ? 404 : 200, "image/png", out.toByteArray());
    }

    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String title = p.get("title").getAsString();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>");
        for (JsonElement line : p.getAsJsonArray("body")) html.append("<p>").append(line.getAsString()).append("</p>");
        send(ex, 200, "text/html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) map.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, JsonElement result) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", code == 200 ? "ok" : code == 401 ? "not signed in" : "not found");
        if (result != null) o.add("result", result);
        send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
