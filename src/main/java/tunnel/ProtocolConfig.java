package tunnel;

import java.util.Locale;

/**
 * The transport named by a server entry's protocol code. VpnTunnel picks WebSocket for codes
 * starting with H or S, UDP for U and TCP for anything else; the protocol says whether TLS wraps
 * it.
 */
public final class ProtocolConfig {

    public String protocolCode = "";

    /**
     * TLS until setProtocol runs, the same result an empty code gives.
     */
    public Protocol protocol = Protocol.TLS;

    public final void setProtocol(String code) {
        // Trimmed and upper-cased in Locale.ROOT so " s4" matches S without locale case rules such
        // as the Turkish dotted I.
        this.protocolCode = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        this.protocol = Protocol.of(this.protocolCode);
    }

    /**
     * H: WebSocket (ws), S: secure WebSocket (wss), U: UDP, T: plain TCP; any other code is TCP
     * with TLS.
     */
    public enum Protocol {
        HTTP('H', false), SSL('S', true), UDP('U', false), TCP('T', false), TLS('L', true);

        public final char letter;
        public final boolean secure;

        Protocol(char letter, boolean secure) {
            this.letter = letter;
            this.secure = secure;
        }

        public final boolean isSecure() {
            return this.secure;
        }

        public static Protocol of(String code) {
            for (Protocol protocol : values()) {
                // An empty code matches nothing and falls through to TLS, as does an unknown first
                // letter.
                if (!code.isEmpty() && code.charAt(0) == protocol.letter) {
                    return protocol;
                }
            }
            return TLS;
        }
    }
}
