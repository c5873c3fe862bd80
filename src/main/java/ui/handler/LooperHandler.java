package ui.handler;

import android.os.Handler;
import android.os.Looper;

import callbacks.HandlerCallback;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
        // The main-looper lookup result is discarded; the handler runs on the looper passed in,
        // not necessarily the main one.
        Looper.getMainLooper();
    }

    public LooperHandler(Looper looper, HandlerCallback callback) {
        super(looper, callback);
        Looper.getMainLooper();
    }
}
