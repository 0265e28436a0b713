package tunnel;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The WebSocket's listener: text messages are the server's replies to the handshake, binary
 * messages are packets for the interface.
 */
public class WebSocketHandler extends WebSocketAdapter {

    public WebSocket socket;

    /**
     * volatile because the library calls back on its own threads while the tunnel reads this.
     */
    public volatile boolean open = false;

    /**
     * Unbounded, so add never blocks the library's reading thread; each queue grows while nobody
     * takes from it.
     */
    public final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        this.open = true;
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        this.open = false;
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) {
        // Text and binary frames go to separate queues, so handshake replies and packets never
        // mix.
        this.replies.add(text);
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {
        this.packets.add(binary);
    }
}
