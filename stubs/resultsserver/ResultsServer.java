// Stand-in for the app's results server, which can't be had here: serves the meetings, their
// configs, texts and split results, and the news feeds from the files under stubs/data.
package resultsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's {@code ResultsApi} from a data folder: {@code meetings.json},
 * {@code global.json}, {@code meetings/<id>/config.json}, {@code i18n.json} and
 * {@code participants.json}, {@code tracks.json}, {@code rss/*.xml}, the HLS stream {@code video/*.m3u8|ts} and the images {@code img/*.png}. Every text served has {@code {{base}}}
 * replaced by the base URL, so configured feed and image URLs point back at this server.
 */
public final class ResultsServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String RSS = "application/rss+xml; charset=utf-8";
    private static final String NOT_FOUND = "{\"error\":\"not found\"}";
    private static final Pattern MEETING = Pattern.compile("/meetings/([\\w-]+)/(config|i18n|splits|participants|tracks|positions)");
    private static final Pattern FEED = Pattern.compile("/rss/([\\w-]+\\.xml)");
    private static final Pattern VIDEO = Pattern.compile("/video/[\\w-]+\\.(m3u8|ts)");
    private static final Pattern IMAGE = Pattern.compile("/img/[\\w-]+\\.png");

    private final HttpServer server;
    private final Path data;
    private final Gson gson = new Gson();
    /** The positions the tracking sent (POST meetings/{id}/positions), in order of arrival. */
    public final List<JsonObject> positions = new CopyOnWriteArrayList<>();

    private ResultsServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ResultsServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("resultsserver.data", "stubs/data")).toAbsolutePath();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ResultsServer server = new ResultsServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Matcher meeting = MEETING.matcher(path);
            Matcher feed = FEED.matcher(path);
            Matcher video = VIDEO.matcher(path);
            if (method.equals("GET") && path.equals("/meetings")) {
                sendFile(exchange, data.resolve("meetings.json"), JSON);
            } else if (method.equals("GET") && path.equals("/config/global")) {
                sendFile(exchange, data.resolve("global.json"), JSON);
            } else if (meeting.matches()) {
                Path dir = data.resolve("meetings").resolve(meeting.group(1));
                String what = meeting.group(2);
                if (!Files.isDirectory(dir)) {
                    send(exchange, 404, JSON, NOT_FOUND);
                } else if (what.equals("splits") && method.equals("POST")) {
                    sendSplits(exchange, dir.resolve("participants.json"));
                } else if (what.equals("positions") && method.equals("POST")) {
                    JsonObject position = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    position.addProperty("idMeeting", meeting.group(1));
                    positions.add(position);
                    send(exchange, 200, JSON, "{}");
                } else if (what.equals("participants") && method.equals("GET")) {
                    sendParticipants(exchange, dir.resolve("participants.json"));
                } else if (what.equals("tracks") && method.equals("GET")) {
                    sendTracks(exchange, dir.resolve("tracks.json"));
                } else if (!what.equals("splits") && method.equals("GET")) {
                    sendFile(exchange, dir.resolve(what + ".json"), JSON);
                } else {
                    send(exchange, 404, JSON, NOT_FOUND);
                }
            } else if (method.equals("GET") && feed.matches()) {
                sendFile(exchange, data.resolve("rss").resolve(feed.group(1)), RSS);
            } else if (method.equals("GET") && video.matches() && Files.isRegularFile(data.resolve(path.substring(1)))) {
                // the HLS stream of the video player: a playlist and its MPEG-TS segments, sent as they are
                send(exchange, 200, video.group(1).equals("ts") ? "video/mp2t" : "application/vnd.apple.mpegurl", Files.readAllBytes(data.resolve(path.substring(1))));
            } else if (method.equals("GET") && IMAGE.matcher(path).matches() && Files.isRegularFile(data.resolve(path.substring(1)))) {
                // the selfie overlays' images (img/*.png)
                send(exchange, 200, "image/png", Files.readAllBytes(data.resolve(path.substring(1))));
            } else {
                send(exchange, 404, JSON, NOT_FOUND);
            }
        } catch (RuntimeException e) {
            // a splits body that is not the JSON object asked for
            send(exchange, 400, JSON, "{\"error\":\"bad request\"}");
        } finally {
            exchange.close();
        }
    }

    /**
     * Answers {"results": [...]} with the participants whose idParticipant is the one asked
     * for. The privacy key never leaves the server; trackingPrivacyKeyValid says whether the
     * request's key is the participant's.
     */
    private void sendSplits(HttpExchange exchange, Path participants) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String id = string(request.get("idParticipant"));
        String key = string(request.get("privacyKey"));
        JsonArray results = new JsonArray();
        for (JsonElement element : JsonParser.parseString(read(participants)).getAsJsonArray()) {
            JsonObject participant = element.getAsJsonObject().deepCopy();
            if (id == null || !id.equals(string(participant.get("idParticipant")))) {
                continue;
            }
            JsonElement secret = participant.remove("privacyKey");
            participant.addProperty("trackingPrivacyKeyValid", key != null && key.equals(string(secret)));
            results.add(participant);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(exchange, 200, JSON, gson.toJson(answer));
    }

    /**
     * Answers {"results": [...]} with the participants that match every query parameter given:
     * search (a part of displayName, bib or idParticipant, any case), eventKey and ageGroup.
     */
    private void sendParticipants(HttpExchange exchange, Path participants) throws IOException {
        Map<String, String> query = query(exchange);
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (JsonElement element : JsonParser.parseString(read(participants)).getAsJsonArray()) {
            JsonObject participant = element.getAsJsonObject().deepCopy();
            participant.remove("privacyKey");
            boolean found = search.isEmpty();
            for (String field : new String[] {"displayName", "bib", "idParticipant"}) {
                String value = string(participant.get(field));
                found |= value != null && value.toLowerCase(Locale.ROOT).contains(search);
            }
            for (String field : new String[] {"eventKey", "ageGroup"}) {
                String wanted = query.get(field);
                found &= wanted == null || wanted.isEmpty() || wanted.equals(string(participant.get(field)));
            }
            if (found) {
                results.add(participant);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(exchange, 200, JSON, gson.toJson(answer));
    }

    /** Answers the GPS track pieces (idParticipant, fileStartTime, encodedPolyline) of the participant asked for. */
    private void sendTracks(HttpExchange exchange, Path tracks) throws IOException {
        String id = query(exchange).get("idParticipant");
        JsonArray results = new JsonArray();
        if (Files.isRegularFile(tracks)) {
            for (JsonElement element : JsonParser.parseString(read(tracks)).getAsJsonArray()) {
                if (id != null && id.equals(string(element.getAsJsonObject().get("idParticipant")))) {
                    results.add(element);
                }
            }
        }
        send(exchange, 200, JSON, gson.toJson(results));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private String read(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8).replace("{{base}}", getBaseUrl());
    }

    private void sendFile(HttpExchange exchange, Path file, String contentType) throws IOException {
        if (Files.isRegularFile(file)) {
            send(exchange, 200, contentType, read(file));
        } else {
            send(exchange, 404, JSON, NOT_FOUND);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the given port (8080 if none) until the process ends. */
    public static void main(String[] args) throws IOException {
        ResultsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }
}
