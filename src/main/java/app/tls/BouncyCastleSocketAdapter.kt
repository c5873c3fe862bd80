/*
 * Plugs the Bouncy Castle JSSE provider into OkHttp's TLS setup. The companion factory lets a lazy
 * delegate recognise BCSSLSocket instances and build an adapter only when needed. The adapter
 * writes ALPN names into the socket's parameters and reads the negotiated protocol back. The
 * factory's match also requires the provider to be available, while the adapter's own
 * matchesSocket checks only the socket type.
 */
package app.tls

import app.tls.LazySocketAdapterDelegate.SocketAdapterFactory
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    companion object {
        @JvmField
        val factory = object : SocketAdapterFactory {
            override fun matchesSocket(socket: SSLSocket): Boolean {
                // Provider availability is checked first, so the BCSSLSocket type test runs only
                // when the Bouncy Castle platform is present.
                return BouncyCastlePlatform.isSupported && socket is BCSSLSocket
            }

            override fun createDelegate(socket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }

    override fun matchesSocket(socket: SSLSocket) = socket is BCSSLSocket

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // The socket must be a BCSSLSocket, since this cast is unchecked and throws
        // ClassCastException otherwise.
        val protocol  = (socket as BCSSLSocket).applicationProtocol
        return if (protocol == null || protocol == "") null else protocol
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Other sockets are left alone. For a BCSSLSocket, the parameters are read, changed inside
        // apply and assigned back so the ALPN list takes effect.
        if (matchesSocket(socket)) {
            (socket as BCSSLSocket).parameters = (socket as BCSSLSocket).parameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
        }
    }
}
