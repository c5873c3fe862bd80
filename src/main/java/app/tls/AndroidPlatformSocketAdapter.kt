/*
 * Connects OkHttp's TLS extension handling to Android's platform SSLSockets API. isSupported
 * limits the adapter to Android API 29 and above. configureTlsExtensions turns on session tickets
 * and sets the ALPN list before the handshake. getSelectedProtocol then reads back the negotiated
 * protocol.
 */
package app.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

@SuppressLint("NewApi")
class AndroidPlatformSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = socket.getApplicationProtocol()
        // Null and an empty string both mean no protocol was negotiated, so both become null and
        // callers check only one case.
        return if (protocol == null || protocol == "") null else protocol
    }

    override fun isSupported(): Boolean {
        // SSLSockets and getApplicationProtocol exist only from API 29, so the NewApi suppressions
        // in this class depend on this check.
        return Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            // Enable ALPN.
            val sslParameters = sslSocket.getSSLParameters()
            // The parameters are read, changed and passed back through setSSLParameters so that
            // the new ALPN list reaches the socket.
            sslParameters.setApplicationProtocols(Platform.alpnProtocolNames(protocols).toTypedArray())
            sslSocket.setSSLParameters(sslParameters)
        } catch (iae: IllegalArgumentException) {
            // A platform IllegalArgumentException is rethrown as IOException, so connection code
            // handles it like any other I/O failure.
            throw IOException("Android internal error", iae)
        }
    }
}
