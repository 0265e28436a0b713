package tunnel;

import com.neovisionaries.ws.client.DualStackMode;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;

/**
 * A WebSocket to the server, not yet connected; it listens to itself.
 */
public final class WebSocketConnection extends WebSocketHandler {

    /**
     * ipv4Only ("S4" codes) keeps the connection to IPv4 addresses.
     */
    public WebSocketConnection(String url, boolean ipv4Only, int timeout) throws IOException {
        WebSocketFactory factory = new WebSocketFactory().setConnectionTimeout(timeout);
        if (ipv4Only) {
            factory.setDualStackMode(DualStackMode.IPV4_ONLY);
        }
        // createSocket only builds the socket; nothing connects until connect is called on it.
        this.socket = factory.createSocket(url);
        // Added before any connect, so onConnected sets open on the first connection.
        this.socket.addListener(this);
    }
}
