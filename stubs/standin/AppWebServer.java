// Stand-in for the app's web servers (the hosts its https addresses name), which can't be had
// here. start() serves on 127.0.0.1 and points every https address of this JVM at it, path and
// query kept, so the app's own URLs stay as written:
//   /mobilesite/test.html                       the service check: answers serviceReply ("OK")
//   /mobilesite/rss_news.asp?lang=L&category=C  the news feed (news/item/newsdate|title|url), its
//                                               items taken from news.txt by language and category
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;

public class AppWebServer {
    /** What the service check answers. */
    public static volatile String serviceReply = "OK";
    private static HttpServer server;
    private static volatile int port;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobilesite/test.html", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, serviceReply);
            }
        });
        server.createContext("/mobilesite/rss_news.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, news(exchange.getRequestURI().getQuery()));
            }
        });
        server.start();
        if (port == 0) {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!protocol.equals("https")) return null;
                    return new URLStreamHandler() {
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                        }
                    };
                }
            });
        }
        port = server.getAddress().getPort();
    }

    /** Stops serving: the app's requests then fail as with no connection. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The feed of one language and category: each news.txt line is lang|category|date|title|url. */
    static String news(String query) throws IOException {
        String lang = "", category = "";
        for (String pair : String.valueOf(query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("lang")) lang = kv.length > 1 ? kv[1] : "";
            if (kv[0].equals("category")) category = kv.length > 1 ? kv[1] : "";
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><news>");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                AppWebServer.class.getResourceAsStream("news.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] f = line.split("\\|");
            if (f.length == 5 && f[0].equals(lang) && f[1].equals(category)) {
                xml.append("<item><newsdate>").append(escape(f[2])).append("</newsdate><title>")
                        .append(escape(f[3])).append("</title><url>").append(escape(f[4])).append("</url></item>");
            }
        }
        in.close();
        return xml.append("</news>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
