/*
 * Sends OkHttp's TLS extension setup to Conscrypt's static helpers, working on sockets that
 * Conscrypt itself created. The companion factory lets a lazy delegate match such sockets, but
 * only when the Conscrypt platform is available, and then create this adapter. Both
 * getSelectedProtocol and configureTlsExtensions check matchesSocket first. As a result, other
 * sockets get a null protocol and are left unconfigured.
 */
package app.tls

import app.tls.LazySocketAdapterDelegate.SocketAdapterFactory
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

/**
 * A socket adapter that delegates calls to the Conscrypt TLS library.
 */
class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    companion object {
        @JvmField
        val factory = object : SocketAdapterFactory {
            override fun matchesSocket(socket: SSLSocket): Boolean {
                // Platform support is checked before the socket is asked about, matching the guard
                // used by the Bouncy Castle factory.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)
            }

            override fun createDelegate(socket: SSLSocket) = ConscryptSocketAdapter()
        }
    }

    override fun matchesSocket(socket: SSLSocket) = Conscrypt.isConscrypt(socket)

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (matchesSocket(socket)) {
            // Conscrypt's answer is returned as it stands, with no mapping of an empty string to
            // null as the other adapters do.
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(socket)) {
            // Session tickets and ALPN are set together and only on Conscrypt sockets, so both are
            // in place before the handshake starts.
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }
}
