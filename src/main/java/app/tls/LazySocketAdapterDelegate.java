/*
 * Wraps a SocketAdapterFactory so that the real adapter is built only when the factory first
 * matches a socket, and is then reused for every later call. configureTlsExtensions and
 * getSelectedProtocol both do the same check-and-create step under the instance lock, then call
 * the delegate outside it. Until some socket has matched, they do nothing or return null.
 */
package app.tls;

import checks.Checks;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * A socket adapter that creates its delegate from the factory the first time the factory matches a socket,
 * and forwards calls to that delegate.
 */
public final class LazySocketAdapterDelegate implements SocketAdapter {
    public final SocketAdapterFactory socketAdapterFactory;
    /**
     * Null until a matching socket arrives and guarded by this. Once set, it is never replaced,
     * even for later sockets that the factory would not match.
     */
    public SocketAdapter delegate;

    @Override
    public final boolean isSupported() {
        // Reports support unconditionally, because whether it applies is decided per socket
        // through matchesSocket.
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return socketAdapterFactory.matchesSocket(sslSocket);
    }

    @Override
    public final void configureTlsExtensions(
            SSLSocket sslSocket,
            String hostname,
            List<? extends Protocol> protocols) {

        Checks.checkNotNullParameter("protocols", protocols);

        SocketAdapter adapter = null;

        synchronized (this) {
            if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
                delegate = socketAdapterFactory.createDelegate(sslSocket);
            }
            // The delegate is copied to a local so the forwarded call runs without holding the
            // lock.
            adapter = delegate;
        }

        // If no socket has matched yet, the socket is left unconfigured and no error is raised.
        if(adapter != null)
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter adapter = null;
        synchronized (this) {
            if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
                delegate = socketAdapterFactory.createDelegate(sslSocket);
            }
            adapter = delegate;
        }

        // A null result means either that no delegate exists yet or that the delegate itself
        // returned null.
        return adapter == null ? null : adapter.getSelectedProtocol(sslSocket);
    }

    public LazySocketAdapterDelegate(SocketAdapterFactory socketAdapterFactory) {
        this.socketAdapterFactory = socketAdapterFactory;
    }

    public interface SocketAdapterFactory {

        boolean matchesSocket(
                SSLSocket sslSocket);

        SocketAdapter createDelegate(
                SSLSocket sslSocket);
    }
}
