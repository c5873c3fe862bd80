/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, read from a
 * view's attributes or default style, and then layers the view's own android:theme or appcompat
 * theme on top. With no overlay set, or when the context is already a ContextThemeWrapper for the
 * same overlay, the given context is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayHelper {
    /**
     * Index 0 is android:theme and index 1 the appcompat theme attribute; the platform one wins
     * when both are set.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.zensalia.cleaner.R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context baseContext, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray themeOverlayArray = baseContext.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = themeOverlayArray.getResourceId(0, 0);
        
        // Recycled right after the one read, so the array is released before either return path.
        themeOverlayArray.recycle();
        boolean isAlreadyWrapped = baseContext instanceof ContextThemeWrapper && ((ContextThemeWrapper) baseContext).getThemeResId() == themeOverlayId;
        
        // Wrap only when an overlay is set and the context does not already carry it.
        if (themeOverlayId != 0 && !isAlreadyWrapped) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(baseContext, themeOverlayId);
            // Read from the unwrapped context with no default style, so only attributes set
            // directly on the view count.
            TypedArray themeArray = baseContext.obtainStyledAttributes(attributeSet, themeAttrs);
            int theme1 = themeArray.getResourceId(0, 0);
            int theme2 = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            
            int finalTheme = theme1 != 0 ? theme1 : theme2;
            if (finalTheme != 0) {
                // Applied with force true, so the view's theme overrides values the overlay also
                // sets; for example, a color defined in both takes the theme's value.
                wrappedContext.getTheme().applyStyle(finalTheme, true);
            }
            
            return wrappedContext;
        }
        
        return baseContext;
    }
}
