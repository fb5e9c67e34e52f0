package brivoria;

import com.evdelix.union.dl_common.common.UnionUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the union server, which is not here: an HTTP server on loopback that answers the
 * agreement-rules path from a data file (stubs/union_rules.json), keyed by the game id of the
 * request. A known game gets {"ret":1,"content":{...}}, an unknown one {"ret":0,...}.
 */
public class UnionServer {
    public static final File RULES = new File("stubs/union_rules.json");
    private static final String GAME_ID_PARAM = "game[game_id]=";

    /**
     * Serves on the loopback port of serverUrl (the app's DL_SERVER_URL) until stopped.
     */
    public static HttpServer start(String serverUrl, File rules) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(serverUrl).getPort()), 0);
        server.createContext(UnionUrl.PRIVATE_RULES, exchange -> answer(exchange, rules));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File rules) throws IOException {
        String gameId = "";
        for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (param.startsWith(GAME_ID_PARAM)) gameId = param.substring(GAME_ID_PARAM.length());
        }
        byte[] body;
        try {
            JSONObject content = new JSONObject(new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8)).optJSONObject(gameId);
            JSONObject answer = content == null
                    ? new JSONObject().put("ret", 0).put("msg", "unknown game " + gameId)
                    : new JSONObject().put("ret", 1).put("content", content);
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
