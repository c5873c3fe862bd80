/*
 * Recolors a button's compound drawables using a color resource id, which is resolved against the
 * button's own context.
 */
package scan.app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

import checks.Checks;

import androidx.core.content.ContextCompat;

public final class ButtonTintHelper {

    //tint icons manually
    public static final void tintDrawables(final AppCompatButton appCompatButton, int color) {
        Drawable[] compoundDrawables = appCompatButton.getCompoundDrawables();
        Checks.checkExpressionNotNull("getCompoundDrawables(...)", compoundDrawables);
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null){
                // SRC_IN keeps each icon's shape and replaces its pixels with the color; null
                // drawable slots are skipped.
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(appCompatButton.getContext(), color), PorterDuff.Mode.SRC_IN));
            }

        }
    }
}
