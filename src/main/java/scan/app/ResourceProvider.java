/*
 * Abstraction over app resources: the primary color, plain and formatted strings, and raw
 * Resources.
 */
package scan.app;

import android.content.res.Resources;

public interface ResourceProvider {

    int getPrimaryColor();

    String getString(int resId);

    String getFormattedString(int resId, Object... formatArgs);

    Resources getResources();
}
