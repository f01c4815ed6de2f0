/*
 * Answers Register, Verify and Q1 posts in memory. Register keeps the first form for each email
 * and issues a six-digit token; for example, 42 becomes "000042". Verify marks the email verified
 * when the token matches. Q1 stores the form by email and visit, but only for verified emails.
 * Other cases reply Failure or a duplicate-key message.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which can't be had here: the Register, Verify and Q1 pages that
 * util's handlers post their forms to, held in memory on the JDK alone. The token that the real
 * server mails on approval is printed on standard output instead.
 * Start alone: java stubs/server/TobaccoServer.java PORT
 */
public class TobaccoServer {
    /** Registration forms by Email. */
    public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    /** Issued tokens by Email. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Set<String> verified = ConcurrentHashMap.newKeySet();
    /** Q1 forms by Email (A1), then by visit. */
    public final Map<String, Map<String, Map<String, String>>> answers = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    public TobaccoServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/Register", exchange -> reply(exchange, register(form(exchange))));
        http.createContext("/Verify", exchange -> reply(exchange, verify(form(exchange))));
        http.createContext("/Q1", exchange -> reply(exchange, q1(form(exchange))));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private String register(Map<String, String> form) {
        String email = form.get("Email");
        if (registrations.putIfAbsent(email, form) != null) {
            return "Violation of PRIMARY KEY constraint: Email " + email + " is registered already";
        }
        String token = String.format("%06d", random.nextInt(1000000));
        tokens.put(email, token);
        System.out.println("Token for " + email + ": " + token);
        return "Success";
    }

    private String verify(Map<String, String> form) {
        String email = form.get("Email");
        if (email == null || !form.get("Token").equals(tokens.get(email))) {
            return "Failure";
        }
        verified.add(email);
        return "Success";
    }

    private String q1(Map<String, String> form) {
        String email = form.get("A1");
        if (email == null || !verified.contains(email)) {
            return "Failure";
        }
        answers.computeIfAbsent(email, e -> new ConcurrentHashMap<>()).put(form.get("Visit"), form);
        return "Success";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        TobaccoServer server = new TobaccoServer(Integer.parseInt(args[0]));
        System.out.println("Tobacco server stand-in on port " + server.port());
    }
}
