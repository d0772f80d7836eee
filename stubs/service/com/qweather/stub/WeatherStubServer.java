// Stand-in for the weather web service and its licence server, for tests and the example.
package com.qweather.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 with the key store named by javax.net.ssl.trustStore(Password).
 * GET /a/b answers dataDir/a/b.txt with each {text} sent as its 3-hex-digit length + text;
 * gzip=y in the query gzips the body. A missing file gives 404; /sdk/authorize always 403.
 */
public final class WeatherStubServer {
    private static final Pattern FIELD = Pattern.compile("\\{([^{}]*)\\}");

    private HttpsServer server;
    private ExecutorService executor;
    private File dataDir;

    public static WeatherStubServer start(File dataDir) throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        WeatherStubServer stub = new WeatherStubServer();
        stub.dataDir = dataDir;
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-stub");
            t.setDaemon(true);
            return t;
        });
        // Listens only on loopback port 443, so clients reach it only when the service host
        // resolves to 127.0.0.1.
        stub.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        stub.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        stub.server.createContext("/", stub::handle);
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(dataDir, path.substring(1) + ".txt");
            // Every licence request gets 403 with no body, whatever it carries, unlike the real
            // licence server.
            if (path.equals("/sdk/authorize")) {
                exchange.sendResponseHeaders(403, -1);
            } else if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                byte[] body = expand(text).getBytes(StandardCharsets.UTF_8);
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null && Arrays.asList(query.split("&")).contains("gzip=y")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                        gz.write(body);
                    }
                    body = bytes.toByteArray();
                    exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    static String expand(String template) {
        Matcher m = FIELD.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String text = m.group(1);
            m.appendReplacement(sb, Matcher.quoteReplacement(String.format(Locale.ROOT, "%03x", text.length()) + text));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
