// Stand-in for the app's servers, which can't be had here: the analytics and events servers
// (POSTs of datums, each JSON body kept as received) and the suggestion server (GET
// .../Suggestion/?q=..., answered as [query, [suggestions]] computed from a small word list).
// The app reaches it through the valroren.server setting (app.install.ServerSetting).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class StandInServer {

    /** The phrases the suggestion server suggests from. */
    static final String[] WORDS = {
            "red shoes", "red dress", "red wine", "recipes for dinner", "rain tomorrow",
            "weather today", "weather this weekend", "news today", "nearest pharmacy",
            "movie times", "music festivals", "maps", "translate english to german",
            "train tickets", "best pizza near me", "shoes for running", "shoe repair"
    };

    private final HttpServer server;

    /** The JSON bodies of the POSTs received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that the valroren.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (exchange.getRequestURI().getPath().endsWith("/Suggestion/")) {
            answer = suggestionsJson(parameter(exchange.getRequestURI().getRawQuery(), "q"));
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** The phrases that start with the query, then those with a word that starts with it. */
    static String suggestionsJson(String query) {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        List<String> first = new ArrayList<>();
        List<String> then = new ArrayList<>();
        for (String phrase : WORDS) {
            if (phrase.startsWith(wanted)) {
                first.add(phrase);
            } else if (phrase.contains(" " + wanted)) {
                then.add(phrase);
            }
        }
        first.addAll(then);
        StringBuilder json = new StringBuilder("[").append(quote(query)).append(",[");
        for (int i = 0; i < first.size(); i++) {
            json.append(i == 0 ? "" : ",").append(quote(first.get(i)));
        }
        return json.append("]]").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
