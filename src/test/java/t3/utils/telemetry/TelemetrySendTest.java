/*
 * Runs Telemetry.INSTANCE with the JVM's default ProxySelector pointed at a ServerSocket on the
 * loopback address, so the send's HTTPS request asks that socket for a tunnel. Each test redirects
 * user.home to a temp directory and sets an AppController. It then starts a send and pumps the SWT
 * event loop for up to 30 seconds while a background task accepts the proxy connection. The first
 * test checks the CONNECT line. The second keeps the connection open without answering and checks
 * that logging an event still finishes within 10 seconds. The earlier proxy selector is restored
 * in finally.
 */
package t3.utils.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import eldanex.mongodb.app.AppController;

/**
 * A telemetry send gets past the certificate to the network: through a proxy on this machine it
 * asks for a tunnel to the telemetry server, which is never reached.
 */
class TelemetrySendTest {

    @Test
    void sendGetsPastTheCertificateToTheNetwork() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("telemetry-home").toString());
        Display display = Display.getDefault();
        Telemetry.INSTANCE.setAppController(new AppController());
        ProxySelector previous = ProxySelector.getDefault();
        // Port 0 picks a free port, and the backlog of 1 is enough for the one connection each
        // test expects.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // ProxySelector.of sends every request through this address as an HTTP proxy; an HTTPS
            // request therefore begins with a CONNECT line.
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(proxy.getInetAddress(), proxy.getLocalPort())));
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                // accept blocks on a pool thread until the send connects; the first line it reads
                // is the request line.
                try (Socket socket = proxy.accept()) {
                    return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                } catch (IOException e) {
                    // A Supplier cannot throw checked exceptions, so the IOException is wrapped.
                    throw new UncheckedIOException(e);
                }
            });
            Telemetry.INSTANCE.sendTelemetryEnabled();
            // the send reads the screen's dpi on this thread
            long end = System.currentTimeMillis() + 30_000;
            while (!request.isDone() && System.currentTimeMillis() < end) {
                // readAndDispatch returns false when no event is pending; sleeping 10 ms then
                // avoids a busy loop.
                if (!display.readAndDispatch()) {
                    Thread.sleep(10);
                }
            }
            // The zero timeout fails at once with a TimeoutException if the loop above ran out of
            // time; port 443 shows an HTTPS tunnel was requested.
            assertEquals("CONNECT telemetry.example:443 HTTP/1.1", request.get(0, TimeUnit.SECONDS));
        } finally {
            ProxySelector.setDefault(previous);
        }
    }

    @Test
    void eventsAreLoggedWhileTheServerKeepsASendWaiting() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("telemetry-home").toString());
        Display display = Display.getDefault();
        Telemetry.INSTANCE.setAppController(new AppController());
        ProxySelector previous = ProxySelector.getDefault();
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(proxy.getInetAddress(), proxy.getLocalPort())));
            // the server takes the request and never answers
            CompletableFuture<Socket> silent = CompletableFuture.supplyAsync(() -> {
                try {
                    // The socket is returned, not closed, so the send stays waiting for a reply
                    // that is not sent.
                    Socket socket = proxy.accept();
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    return socket;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            Telemetry.INSTANCE.sendTelemetryEnabled();
            long end = System.currentTimeMillis() + 30_000;
            while (!silent.isDone() && System.currentTimeMillis() < end) {
                if (!display.readAndDispatch()) {
                    Thread.sleep(10);
                }
            }
            // Closing the socket at the end of this block frees the pending send.
            try (Socket socket = silent.get(0, TimeUnit.SECONDS)) {
                // Logging runs on another thread so that, if it blocks behind the waiting send,
                // get fails with a TimeoutException after 10 seconds instead of hanging the test.
                CompletableFuture<Void> logged = CompletableFuture.runAsync(Telemetry.INSTANCE::logOpenedConnectionFromWelcomePage);
                logged.get(10, TimeUnit.SECONDS);
            }
        } finally {
            ProxySelector.setDefault(previous);
        }
    }
}
