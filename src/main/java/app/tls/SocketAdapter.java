package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * TLS hooks applied to a single SSLSocket: protocol configuration and reading the selected
 * protocol.
 */
public interface SocketAdapter {

    /**
     * Reports whether this adapter handles the given socket.
     */
    boolean matchesSocket(
            SSLSocket sslSocket);

    /** Applies the given protocols to the socket. */
    void configureTlsExtensions(
            SSLSocket sslSocket,
            String hostname,
            List<? extends Protocol> protocols);

    /**
     * Returns the protocol selected for the socket, or null.
     */
    String getSelectedProtocol(
            SSLSocket sslSocket);

    /**
     * `True` if the socket adapter is available to be used.
     */
    boolean isSupported();
}
