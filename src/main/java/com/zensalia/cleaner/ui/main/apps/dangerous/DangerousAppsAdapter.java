/*
 * Shows DangerousAppInfo rows in a RecyclerView. onCreateViewHolder inflates the row layout, finds
 * its name, reason and remove views, and wraps them in an AccessDataViews binding held by
 * DangerousAppItemsHolder. onBindViewHolder passes the item at the position and the inherited
 * clickListener to the holder's bind, which fills both texts and wires the remove icon. setItems
 * replaces the whole list and redraws.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous;

import checks.Checks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.AccessDataViews;

import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.DangerousAppInfo;

import navigation.NavigationUtils;

import adapter.BaseItemsAdapter;
import adapter.BaseItemsHolder;
import adapter.ItemClickListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DangerousAppsAdapter extends BaseItemsAdapter {
    /**
     * Starts as an empty list, not null, until setItems replaces it.
     */
    public List<DangerousAppInfo> items = CollectionsKt.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ((BaseItemsHolder) holder).bind(this.items.get(i), this.clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView viewGroup) {
        Checks.checkNotNullParameter("parent", viewGroup);
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dangerous_apps, viewGroup, false);
        // i holds the ID currently being looked up, so when a lookup fails the message names the
        // first missing view. For example, if the reason view is absent, i is
        // dangerousAppsItemReasonTv when control falls through to the throw.
        int i = R.id.dangerousAppsItemNameTv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.dangerousAppsItemNameTv);
        if (textView != null) {
            i = R.id.dangerousAppsItemReasonTv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.dangerousAppsItemReasonTv);
            if (textView2 != null) {
                i = R.id.dangerousAppsItemRemoveIv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.dangerousAppsItemRemoveIv);
                if (imageView != null) {
                    return new DangerousAppItemsHolder(new AccessDataViews((ConstraintLayout) inflate, textView, textView2, imageView));
                }
            }
        }
        // Reached only when a required child view is missing from the inflated layout, meaning the
        // layout and these IDs do not match.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public List<DangerousAppInfo> getItems() {
        return this.items;
    }

    @Override
    public void setItems(List list) {
        Checks.checkNotNullParameter("value", list);
        // The list is stored by reference, not copied.
        this.items = list;
        // Every row is redrawn because no per-item difference is computed.
        notifyDataSetChanged();
    }

    public static final class DangerousAppItemsHolder extends BaseItemsHolder {
        public final AccessDataViews binding;

        public DangerousAppItemsHolder(AccessDataViews uninstallViews) {
            super(uninstallViews.root);
            // This checks the binding's root field, the same view that was passed to the super
            // constructor.
            Checks.checkNotNullExpressionValue("getRoot(...)", uninstallViews.root);
            this.binding = uninstallViews;
        }

        @Override
        public void bind(final Object obj, ItemClickListener itemClickListener) {
            DangerousAppInfo dangerousAppInfo = (DangerousAppInfo) obj;
            Checks.checkNotNullParameter("item", dangerousAppInfo);
            AccessDataViews accessDataViews = this.binding;
            accessDataViews.titleView.setText(dangerousAppInfo.getAppName());
            accessDataViews.descriptionView.setText(dangerousAppInfo.getReason());
            ImageView imageView = accessDataViews.iconView;
            Checks.checkNotNullExpressionValue("dangerousAppsItemRemoveIv", imageView);
            // Each bind installs a new handler that holds this row's item, so a recycled holder
            // reports the app it currently shows. The handler is attached through
            // NavigationUtils.setDebouncedClickListener.
            NavigationUtils.setDebouncedClickListener(imageView, new DangerousAppClickHandler(itemClickListener, dangerousAppInfo, this));
        }
    }
}
