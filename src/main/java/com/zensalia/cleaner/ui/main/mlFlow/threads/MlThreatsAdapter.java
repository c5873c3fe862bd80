/*
 * Shows MlThreatItem rows in a RecyclerView, each with a file name and a remove icon. Row creation
 * inflates the threat layout and binds its two child views into an ItemMlThreatBinding held by
 * ThreatItemHolder. Binding sets the name, blurs or unblurs it according to the item's isBlurred
 * flag, and attaches a click listener to the remove icon. setItems swaps the whole list and
 * redraws every row.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads;

import checks.Checks;

import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.MlThreatItem;

import com.zensalia.cleaner.R;

import adapter.BaseItemsAdapter;
import adapter.BaseItemsHolder;
import adapter.ItemClickListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

import views.ItemMlThreatBinding;

public final class MlThreatsAdapter extends BaseItemsAdapter {
    /**
     * Starts as an empty list, not null, until setItems replaces it.
     */
    public List<MlThreatItem> items = CollectionsKt.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ((BaseItemsHolder) holder).bind(this.items.get(i), this.clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView viewGroup) {
        Checks.checkNotNullParameter("parent", viewGroup);
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ml_threat, viewGroup, false);
        // i holds the ID being looked up, so the exception below names the first view that was
        // missing.
        int i = R.id.threatItemHeurTv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.threatItemHeurTv);
        if (textView != null) {
            i = R.id.threatItemRemoveIv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.threatItemRemoveIv);
            if (imageView != null) {
                return new ThreatItemHolder(new ItemMlThreatBinding((ConstraintLayout) inflate, textView, imageView));
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public List<MlThreatItem> getItems() {
        return this.items;
    }

    @Override
    public void setItems(List list) {
        Checks.checkNotNullParameter("value", list);
        // The caller's list is kept by reference, not copied.
        this.items = list;
        notifyDataSetChanged();
    }

    public static final class ThreatItemHolder extends BaseItemsHolder {
        public final ItemMlThreatBinding binding;

        public ThreatItemHolder(ItemMlThreatBinding binding) {
            super((ConstraintLayout) binding.root);
            Checks.checkNotNullExpressionValue("getRoot(...)", binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(final Object obj, ItemClickListener itemClickListener) {
            MlThreatItem mlThreatItem = (MlThreatItem) obj;
            Checks.checkNotNullParameter("item", mlThreatItem);
            binding.threatItemHeurTv.setText(mlThreatItem.fileName);
            if (mlThreatItem.isBlurred) {
                TextView textView = binding.threatItemHeurTv;
                Checks.checkNotNullExpressionValue("threatItemHeurTv", textView);
                // 1 is View.LAYER_TYPE_SOFTWARE. A paint mask filter such as BlurMaskFilter is
                // drawn on text only under software rendering.
                textView.setLayerType(1, null);
                // The blur radius scales with the text size; for example, a 30px font gives a
                // radius of 10px.
                textView.getPaint().setMaskFilter(new BlurMaskFilter(textView.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
            } else {
                // Holders are recycled, so the filter must be cleared here; otherwise a holder
                // last bound to a blurred item would blur this one too. The software layer type
                // set in the other branch is left in place.
                binding.threatItemHeurTv.getPaint().setMaskFilter(null);
            }
            ImageView imageView = binding.threatItemRemoveIv;
            // A new listener holding this row's item is set on every bind, replacing the one from
            // the holder's previous item.
            imageView.setOnClickListener(new app.ui.callbacks.ItemClickListener(itemClickListener, mlThreatItem, this));
        }
    }
}
