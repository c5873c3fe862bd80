/*
 * Shows ThreatItem rows in a RecyclerView. onCreateViewHolder inflates item_threat and wraps its
 * three child views in AccessDataViews, and onBindViewHolder passes the item at a position, with
 * the adapter's click listener, to a ThreatItemsHolder. setItems replaces the whole list and
 * redraws every row, and the list starts empty, so the adapter has no rows before the first
 * setItems.
 */
package com.zensalia.cleaner.ui.main.threats;

import adapter.BaseItemsAdapter;
import adapter.BaseItemsHolder;
import adapter.ItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.AccessDataViews;
import app.ui.callbacks.ThreatItem;

import checks.Checks;

import com.zensalia.cleaner.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import navigation.NavigationUtils;

public final class ThreatsAdapter extends BaseItemsAdapter {

    /**
     * Starts as an empty list and is reassigned only by setItems, which stores the caller's list
     * itself.
     */
    public List<ThreatItem> threatItems = CollectionsKt.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position must lie inside threatItems; the holder cast holds because onCreateViewHolder
        // returns only ThreatItemsHolder instances or throws.
        ThreatItem item = threatItems.get(position);
        ((BaseItemsHolder) holder).bind(item, clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        Checks.checkNotNullParameter("parent", parent);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_threat, parent, false);
        // Tracks the view being looked up, so a missing one can be reported by name
        int id = R.id.threatItemHeurTv;
        TextView heurTv = (TextView) ViewBindings.findChildViewById(view, R.id.threatItemHeurTv);
        if (heurTv != null) {
            id = R.id.threatItemNameTv;
            TextView nameTv = (TextView) ViewBindings.findChildViewById(view, R.id.threatItemNameTv);
            if (nameTv != null) {
                id = R.id.threatItemRemoveIv;
                ImageView removeIv = (ImageView) ViewBindings.findChildViewById(view, R.id.threatItemRemoveIv);
                if (removeIv != null) {
                    return new ThreatItemsHolder(new AccessDataViews((ConstraintLayout) view, heurTv, nameTv, removeIv));
                }
            }
        }
        // Reached when any lookup fails, with id naming the first missing view; for example, a
        // missing name view leaves id at threatItemNameTv.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public List<ThreatItem> getItems() {
        return threatItems;
    }

    @Override
    public void setItems(List value) {
        Checks.checkNotNullParameter("value", value);
        threatItems = value;
        // notifyDataSetChanged rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public static final class ThreatItemsHolder extends BaseItemsHolder {
        public final AccessDataViews binding;

        public ThreatItemsHolder(AccessDataViews binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(Object item, ItemClickListener clickListener) {
            // The cast relies on onBindViewHolder passing only ThreatItem values.
            ThreatItem threatItem = (ThreatItem) item;
            Checks.checkNotNullParameter("item", threatItem);
            // The heuristic title goes into titleView and the file name into descriptionView.
            binding.titleView.setText(threatItem.heurTitle);
            binding.descriptionView.setText(threatItem.fileName);
            ImageView removeIv = binding.iconView;
            Checks.checkNotNullExpressionValue("threatItemRemoveIv", removeIv);
            // Only the remove icon gets a click handler, built from the listener, this item and
            // this holder.
            NavigationUtils.setDebouncedClickListener(removeIv, new ThreatItemClickHandler(clickListener, threatItem, this));
        }
    }
}
