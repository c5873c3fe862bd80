package app.tls;

import checks.Checks;

import javax.net.ssl.SSLSocket;

/**
 * Creates socket adapters for sockets whose class belongs to the Conscrypt package given by {@link #packagePrefix}.
 */
public final class ConscryptSocketAdapterFactory implements LazySocketAdapterDelegate.SocketAdapterFactory {
    public final String packagePrefix = "com.google.android.gms.org.conscrypt";

    @Override
    public final SocketAdapter createDelegate(SSLSocket sslSocket) {
        // Walk up the class hierarchy until the OpenSSLSocketImpl class is found.
        Class socketClass = sslSocket.getClass();
        // Only simple names are compared, so any class named OpenSSLSocketImpl in any package
        // stops the walk. Running past Object reaches a null superclass, and that throws.
        while (!Checks.areEqual(socketClass.getSimpleName(), "OpenSSLSocketImpl")) {
            socketClass = socketClass.getSuperclass();
            if (socketClass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + sslSocket.getClass());
            }
        }
        return new OpenSslSocketAdapter(socketClass);
    }

    @Override
    public final boolean matchesSocket(
            SSLSocket sslSocket) {

        // The trailing dot keeps a package that merely shares the prefix, such as
        // "com.google.android.gms.org.conscryptx", from matching.
        return sslSocket.getClass().getName().startsWith(packagePrefix + '.');
    }
}
