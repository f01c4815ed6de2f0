package com.app.csd.tobacco.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a form to a page of the app's server, whose address is the Java system property
 * tobacco.server, and gives back the reply's text, or "Time Out" when the server can't be reached.
 */
class ServerCall {
    /**
     * In milliseconds, and set separately for connecting and for reading, so one call can wait
     * about 60 seconds.
     */
    private static final int TIMEOUT = 30000;

    /** fields holds each field's name followed by its value. */
    static String post(String page, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // fields must hold name and value pairs. An odd count runs out of range, and a null
            // value throws; neither is caught below, since only IOException is.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // The property is read on every call, so changing it redirects later posts. The page
            // is appended as is, so the address must end in a slash.
            URL url = new URL(System.getProperty("tobacco.server", "http://localhost:8080/") + page);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // An HTTP error status throws IOException here as well, so it also comes back as "Time
            // Out".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return "Time Out";
        }
    }
}
