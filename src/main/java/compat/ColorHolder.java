package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The app's names for the androidx ContextCompat lookups it makes: system services and drawables.
 */
public final class ColorHolder {
    public static final Object lock = new Object();

    private ColorHolder() { }

    public static final class ContextColors {
        private ContextColors() { }

        public static <T> T getSystemService(Context context, Class<T> serviceClass) {
            return ContextCompat.getSystemService(context, serviceClass);
        }
    }

    public static final class Drawables {
        private Drawables() { }

        public static Drawable load(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
