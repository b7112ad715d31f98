/*
 * Small working replacement of the quiz API (http://www.api.example/MPP/DetailApi/... and
 * http://www.quiz.example/MPP/DetailApi/...): an HTTP server on 127.0.0.1 answering the app's
 * POSTed JSON from a data file. The app reaches it as its http proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()), so a request line holds the absolute URI; only the path's end counts:
 *   .../DetailApi/category                  -> response.categories
 *   .../DetailApi/paper    {"category_id"}  -> response.papers    (data "papers"[category_id])
 *   .../DetailApi/question {"paper_id"}     -> response.questions (data "questions"[paper_id])
 * answering {"success":"1","message":..,"response":{..}}, or {"success":"0","message":..} where
 * nothing matches. Data file: {"categories":[..], "papers":{id:[..]}, "questions":{id:[..]}}.
 */
package stubs.quiz;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class QuizServer {

    private final JsonObject mData;
    private final HttpServer mServer;

    private QuizServer(JsonObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonElement body;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = JsonParser.parseReader(reader);
                }
                byte[] answer = answer(exchange.getRequestURI().getPath(),
                        body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        mServer.start();
    }

    /**
     * Starts on a free port (see port()).
     */
    public static QuizServer start(File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new QuizServer(JsonParser.parseString(json).getAsJsonObject());
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    private JsonObject answer(String path, JsonObject request) {
        if (path.endsWith("/DetailApi/category")) {
            return answer("categories", mData.get("categories"), "No categories found");
        } else if (path.endsWith("/DetailApi/paper")) {
            return answer("papers", find("papers", request, "category_id"), "No papers found for this category");
        } else if (path.endsWith("/DetailApi/question")) {
            return answer("questions", find("questions", request, "paper_id"), "No questions found for this paper");
        }
        return result("0", "Unknown request: " + path);
    }

    private static JsonObject answer(String list, JsonElement items, String noneMessage) {
        if (items == null || items.getAsJsonArray().size() == 0) {
            return result("0", noneMessage);
        }
        JsonObject response = new JsonObject();
        response.add(list, items);
        JsonObject result = result("1", Character.toUpperCase(list.charAt(0)) + list.substring(1) + " found");
        result.add("response", response);
        return result;
    }

    private JsonElement find(String list, JsonObject request, String key) {
        JsonElement id = request.get(key);
        return id == null || id.isJsonNull() ? null : mData.getAsJsonObject(list).get(id.getAsString());
    }

    private static JsonObject result(String success, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("message", message);
        return result;
    }
}
