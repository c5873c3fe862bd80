package app.tls;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Behaves exactly like OpenSslSocketAdapter built on the given socket class.
 */
public final class LegacySocketAdapter extends OpenSslSocketAdapter {

    // Only the socket class is passed on to the base adapter.
    public LegacySocketAdapter(
            Class<? super SSLSocket> sslSocketClass,
            Class<? super SSLSocketFactory> sslSocketFactoryClass,
            Class<?> paramClass
    ) {
        super(sslSocketClass);
    }
}
