package views;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of an ML threat row (layout item_ml_threat): its root, the name text and the remove icon.
 */
public final class ItemMlThreatBinding {
    public final ConstraintLayout root;
    public final TextView threatItemHeurTv;
    public final ImageView threatItemRemoveIv;

    /**
     * Stores the three views as given; nothing is inflated, looked up or null-checked here.
     */
    public ItemMlThreatBinding(ConstraintLayout root, TextView threatItemHeurTv, ImageView threatItemRemoveIv) {
        this.root = root;
        this.threatItemHeurTv = threatItemHeurTv;
        this.threatItemRemoveIv = threatItemRemoveIv;
    }
}
