// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase:firebase-crashlytics).
// The real client needs the product's Firebase project and its server; this one has only the
// members the app calls and writes each breadcrumb to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs to Logcat, unlike Crashlytics, which adds the message to the next crash report.
     */
    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
