// Stand-in for the video content server named in Best_Constant, which can't be had here: it serves one
// folder over HTTP on 127.0.0.1. GET /frame/service/frame/<feed> lists the files of <folder>/<feed> as
// {"data":[...]}, sorted; GET /frame/images/<name> sends that file from any feed folder; else 404.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {

    private static final String FEED = "/frame/service/frame/";
    private static final String FILE = "/frame/images/";
    private HttpServer server;
    private File folder;

    /** Serves the folder at a free port and returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, exchange.getRequestURI().getPath());
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String path) throws Exception {
        byte[] body = null;
        if (path.startsWith(FEED)) {
            File feed = child(folder, path.substring(FEED.length()));
            if (feed != null && feed.isDirectory()) {
                String[] names = feed.list();
                Arrays.sort(names);
                body = new JSONObject().put("data", new JSONArray(Arrays.asList(names))).toString().getBytes("UTF-8");
            }
        } else if (path.startsWith(FILE)) {
            File[] feeds = folder.listFiles();
            for (int i = 0; feeds != null && i < feeds.length && body == null; i++) {
                File file = child(feeds[i], path.substring(FILE.length()));
                if (file != null && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The entry of dir with exactly this name, or null. */
    private static File child(File dir, String name) {
        File[] entries = dir.listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (entries[i].getName().equals(name)) {
                return entries[i];
            }
        }
        return null;
    }
}
