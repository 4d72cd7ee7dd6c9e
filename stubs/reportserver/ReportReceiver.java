package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * Stand-in for the report server that RaldenorSDK.postStepAPK/postSuccess/postError send to (the
 * real server is not reachable): it listens on the REPORT_URL of the shipped settings and prints
 * the body of each report it gets.
 * Start it with: java stubs/reportserver/ReportReceiver.java
 */
public class ReportReceiver {
    public static void main(String[] args) throws Exception {
        URI url = reportUrl();
        start(url, System.out::println);
        System.out.println("report receiver listening on " + url);
    }

    /** The REPORT_URL of the shipped settings, read from the project folder. */
    public static URI reportUrl() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/raldenor_sdk.properties")) {
            settings.load(in);
        }
        return URI.create(settings.getProperty("REPORT_URL"));
    }

    public static HttpServer start(URI url, Consumer<String> onReport) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            onReport.accept(body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
