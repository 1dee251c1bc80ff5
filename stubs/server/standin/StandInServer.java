// Stand-in for the coin API (https://api.coinmarketcap.com/v1/ticker/) and the ad-switch page
// (https://config.example/ads/startapp), which can't be reached here: one HTTPS server on 127.0.0.1:443.
// The build's hosts file points both names at this machine; its key store (javax.net.ssl.keyStore,
// see pom.xml) holds the certificate that the app's trust store trusts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Serves the ticker file as it is at each request (500 when it can't be read) and the switch text. */
    public static HttpsServer start(Path tickers, String switchText) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        // The app reads the switch page and the tickers at the same time: answer them side by side.
        server.setExecutor(Executors.newCachedThreadPool());
        // Every path under /v1/ticker/ gets the whole file, whatever the query string; the public
        // ticker API reads limit and start parameters.
        server.createContext("/v1/ticker/", exchange -> {
            try {
                reply(exchange, 200, Files.readAllBytes(tickers));
            } catch (IOException e) {
                reply(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/ads/startapp",
                exchange -> reply(exchange, 200, switchText.getBytes(StandardCharsets.UTF_8)));
        server.start();
        return server;
    }

    public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
