package app.tls;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

/**
 * OkHttp's adapter for the platform's OpenSSL socket class, seen through this package's interface.
 */
public class OpenSslSocketAdapter extends AndroidSocketAdapter implements SocketAdapter {
    public OpenSslSocketAdapter(Class<? super SSLSocket> sslSocketClass) {
        super(sslSocketClass);
    }
}
