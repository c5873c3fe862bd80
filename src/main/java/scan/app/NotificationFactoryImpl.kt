/*
 * Returns the system NotificationManager after creating the named channel.
 */
package scan.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationFactoryImpl(private val context: Context) : NotificationFactory {

    override fun createChannel(channelId: String, title: String, message: String): NotificationManager {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Channels exist only from API 26. Below that, the manager is returned without a channel
        // and callers post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance. Creating an id that already exists does not add a second channel.
            manager.createNotificationChannel(
                NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH).apply { description = message }
            )
        }
        return manager
    }
}
