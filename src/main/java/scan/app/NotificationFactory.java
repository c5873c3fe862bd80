package scan.app;

import android.app.NotificationManager;

public interface NotificationFactory {
    
    /**
     * Creates (or updates) the channel and returns the NotificationManager that posts to it.
     */
    NotificationManager createChannel(String channelId, String title, String message);
}
