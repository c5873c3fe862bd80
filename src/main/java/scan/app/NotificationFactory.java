package scan.app;

import android.app.NotificationManager;

public interface NotificationFactory {
    
    /**
     * Despite the name, returns a NotificationManager, not a notification.
     */
    NotificationManager createNotification(String channelId, String title, String message);
}
