package scan.app;

import android.content.res.Resources;

public interface ResourceProvider {

    int getPrimaryColor();

    String getString(int resId);

    String getFormattedString(int resId, Object... formatArgs);

    /**
     * Named getResources2 so it does not clash with a getResources method on implementing classes.
     */
    Resources getResources2();
}
