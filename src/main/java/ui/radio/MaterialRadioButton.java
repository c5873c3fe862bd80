/*
 * Radio button that can tint itself from Material theme colors. The constructor wraps the context
 * in a theme overlay, applies any explicit buttonTint, and records the useMaterialThemeColors
 * flag. onAttachedToWindow applies theme colors only if that flag is set and no tint exists yet,
 * so an explicit tint wins. The theme-based ColorStateList is built once and cached in tintList.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

import app.theme.ThemeOverlayHelper;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import androidx.core.widget.CompoundButtonCompat;

/**
 * AppCompat-themed {@link android.widget.RadioButton} which, if requested, uses the MaterialThemeColors
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Order matters, because a ColorStateList uses the first matching state set, and entry i pairs
     * with colors[i] in getMaterialThemeColorsTintList. A negative id means the state must be
     * absent.
     */
    public static final int[][] enabledCheckedStates = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList tintList;

    public boolean useMaterialThemeColors;
    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                ThemeOverlayHelper.wrapWithThemeOverlay(
                        context,
                        attrs,
                        R.attr.radioButtonStyle,
                        com.zensalia.cleaner.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);

        // Read the attributes through the view's own (possibly wrapped) context
        context = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        com.zensalia.cleaner.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
        }
        // Defaults to false, so without the attribute no theme tint is applied on attach.
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        // The array is recycled only after both reads, since a TypedArray cannot be used after
        // recycling.
        a.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors
                && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /** Tells this {@link MaterialRadioButton} to use the MaterialThemeColors or not. */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint list to null, which also drops a tint given through
        // buttonTint.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {

        // The list is built lazily on first use and then reused, so later theme changes do not
        // alter it.
        if (tintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.zensalia.cleaner.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.zensalia.cleaner.R.attr.colorSurface);

            int[] colors = new int[enabledCheckedStates.length];
            // Each color is the theme color laid over colorSurface at the given alpha.
            // Enabled-checked uses colorControlActivated fully opaque, enabled-unchecked uses
            // colorOnSurface at 54%, and both disabled states use colorOnSurface at 38%.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            tintList = new ColorStateList(enabledCheckedStates, colors);
        }

        return tintList;
    }
}
