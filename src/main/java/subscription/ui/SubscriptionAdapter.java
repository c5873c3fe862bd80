/*
 * Binds a list of subscription feature rows to RecyclerView cards. setItems swaps in a new list
 * and triggers a full rebind. onCreateViewHolder inflates the card layout and wraps its views in a
 * binding held by SubscriptionViewHolder. onBindViewHolder hands the item at the position, plus
 * the adapter's click listener, to that holder, which fills the title, icon and two availability
 * marks.
 */
package subscription.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import checks.Checks;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.SubscriptionItem;
import com.zensalia.cleaner.data.dto.SubscriptionType;
import databinding.ItemSubscriptionCardBinding;
import adapter.BaseItemsAdapter;
import adapter.BaseItemsHolder;
import adapter.ItemClickListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubscriptionAdapter extends BaseItemsAdapter {
    
    /**
     * Starts as an empty list so that reads before the first setItems find no rows instead of
     * null.
     */
    public List<SubscriptionItem> items = CollectionsKt.emptyList();
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        Checks.checkNotNullParameter("parent", parent);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_card, parent, false);
        // i records the ID being looked up at each step, so when a lookup returns null the
        // exception below names exactly that view. For example, if the card lacks subItemTv, the
        // first three checks pass and the message names subItemTv.
        int i = R.id.subItemBasicAvailableIv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.subItemBasicAvailableIv);
        if (imageView != null) {
            i = R.id.subItemIv;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.subItemIv);
            if (imageView2 != null) {
                i = R.id.subItemPremiumAvailableIv;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.subItemPremiumAvailableIv);
                if (imageView3 != null) {
                    i = R.id.subItemTv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.subItemTv);
                    if (textView != null) {
                        // The binding is built only when all four child views were found.
                        return new SubscriptionViewHolder(new ItemSubscriptionCardBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, textView));
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * The cast holds because onCreateViewHolder only ever creates SubscriptionViewHolder. Position
     * i indexes straight into items, so it must be below the list size.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseItemsHolder) viewHolder).bind(items.get(i), clickListener);
    }
    
    @Override
    public List<SubscriptionItem> getItems() {
        return items;
    }
    
    /**
     * @param value new items to bind
     */
    @Override
    public void setItems(List value) {
        Checks.checkNotNullParameter("value", value);
        items = value;
        // Signals a whole-list change, so every visible card is rebound rather than diffed.
        notifyDataSetChanged();
    }
    
    public static final class SubscriptionViewHolder extends BaseItemsHolder {
        
        public final ItemSubscriptionCardBinding binding;
    
        public SubscriptionViewHolder(ItemSubscriptionCardBinding itemSubscriptionCardBinding) {
            // rootOf runs inside the super call because that call must come first. It pulls the
            // card root out of the binding and checks that it is non-null.
            super(rootOf(itemSubscriptionCardBinding));
            binding = itemSubscriptionCardBinding;
        }
    
        private static ConstraintLayout rootOf(ItemSubscriptionCardBinding binding) {
            ConstraintLayout root = (ConstraintLayout) binding.root;
            Checks.checkNotNullExpressionValue("getRoot(...)", root);
            return root;
        }
    
        @Override
        public void bind(Object obj, final ItemClickListener itemClickListener) {
            final SubscriptionItem item = (SubscriptionItem) obj;
            Checks.checkNotNullParameter("item", item);
            final ItemSubscriptionCardBinding itemSubscriptionCardBinding = this.binding;
            ((TextView) itemSubscriptionCardBinding.subItemTv).setText(item.getTitle());
            itemSubscriptionCardBinding.subItemIv.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), item.getIcon()));
            // The premium column always shows the plus mark; only the basic column depends on the
            // item type.
            itemSubscriptionCardBinding.subItemPremiumAvailableIv.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_mark_plus));
            // A PAID item shows a minus mark in the basic column. Every other type shows a plus
            // there too, so both columns match.
            if (item.getType() == SubscriptionType.PAID) {
                itemSubscriptionCardBinding.subItemBasicAvailableIv.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_mark_minus));
            } else {
                itemSubscriptionCardBinding.subItemBasicAvailableIv.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_mark_plus));
            }
        }
    }
}
