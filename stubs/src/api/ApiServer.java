/*
 * Stand-in for the app's PHP back end (api.php), which can't be had here: a small HTTP server on
 * this machine that answers each query by filtering and sorting the data file stubs/api.json.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class ApiServer implements HttpHandler {

    private final JSONObject data;
    private final String base;

    private ApiServer(JSONObject data, String base) {
        this.data = data;
        this.base = base;
    }

    /**
     * Starts the server on a free loopback port and returns its base address, ending in "/".
     */
    public static String start(File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/api.php", new ApiServer(data, base));
        server.start();
        return base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        try {
            body = new JSONObject().put("BENKKSTUDIO", answer(query == null ? "" : query))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The answer's list for one query, "name" or "name=value": the genres in alphabetical order, the
     * announcements newest first, or the categories that the query selects, newest first (best
     * rated first for best_rated); an unknown query gets an empty list.
     */
    private JSONArray answer(String query) throws JSONException {
        String name = query.split("=", 2)[0];
        String value = query.substring(name.length()).replaceFirst("^=", "");
        JSONArray all = data.getJSONArray("categories");
        if (name.equals("genre_list")) {
            TreeSet<String> genres = new TreeSet<>();
            for (int i = 0; i < all.length(); i++) {
                for (String genre : all.getJSONObject(i).getString("gen_names").split(",")) {
                    genres.add(genre.trim());
                }
            }
            JSONArray answer = new JSONArray();
            for (String genre : genres) {
                answer.put(new JSONObject().put("gen_name", genre));
            }
            return answer;
        }
        if (name.equals("announcement")) {
            List<JSONObject> announcements = new ArrayList<>();
            JSONArray stored = data.getJSONArray("announcements");
            for (int i = 0; i < stored.length(); i++) {
                announcements.add(stored.getJSONObject(i));
            }
            announcements.sort(Comparator.comparing((JSONObject a) -> a.optString("date")).reversed());
            return new JSONArray(announcements);
        }
        List<JSONObject> categories = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = new JSONObject(all.getJSONObject(i).toString());
            category.put("category_image", base + category.getString("category_image"));
            boolean keep;
            switch (name) {
                case "cat_list":
                case "best_rated":
                    keep = true;
                    break;
                case "action":
                    keep = hasGenre(category, "Action");
                    break;
                case "movie":
                    keep = category.getBoolean("movie");
                    break;
                case "cat_list_genre":
                    keep = hasGenre(category, value);
                    break;
                case "cat_id":
                    keep = category.getString("cid").equals(value);
                    break;
                default:
                    keep = false;
            }
            if (!keep) {
                continue;
            }
            JSONArray related = (JSONArray) category.remove("related");
            if (name.equals("cat_id")) {
                for (int j = 0; j < related.length(); j++) {
                    JSONObject episode = related.getJSONObject(j);
                    episode.put("video_url", base + episode.getString("video_url"));
                }
                category.put("related", related);
            }
            categories.add(category);
        }
        String sortKey = name.equals("best_rated") ? "rating" : "cid";
        categories.sort(Comparator.comparingDouble((JSONObject c) -> c.optDouble(sortKey)).reversed());
        return new JSONArray(categories);
    }

    private static boolean hasGenre(JSONObject category, String genre) throws JSONException {
        for (String name : category.getString("gen_names").split(",")) {
            if (name.trim().equalsIgnoreCase(genre)) {
                return true;
            }
        }
        return false;
    }
}
