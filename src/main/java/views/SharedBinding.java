package views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of an ML threat row: its root, the name text and the remove icon.
 */
public final class SharedBinding {
    public final ConstraintLayout root;
    public final View firstView;
    public final View secondView;

    public SharedBinding(ConstraintLayout root, View firstView, View secondView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
