/*
 * Click listener bound to one threat row that reports the clicked item and its current position in
 * the adapter to an optional callback.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.ui.main.mlFlow.threads.MlThreatsAdapter.ThreatItemHolder;
import com.zensalia.cleaner.ui.main.mlFlow.threads.ThreatsOutcome;

import checks.Checks;

/**
 * Wraps a clicked threat item in an MlThreatClicked and forwards it, together with the holder's
 * c() result, to the callback.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final adapter.ItemClickListener clickCallback;
    public final MlThreatItem item;
    public final ThreatItemHolder holder;

    @Override
    public void onClick(View v) {
        MlThreatItem item = this.item;
        // Both checks fail fast with the captured name if the item or holder is null, before the
        // null test on the callback.
        Checks.checkNotNullParameter("$item", item);
        RecyclerView.ViewHolder holder = this.holder;
        Checks.checkNotNullParameter("this$0", holder);
        adapter.ItemClickListener clickCallback = this.clickCallback;
        // A null callback makes the click a no-op. The position is read at click time, so it
        // reflects moves since binding and is RecyclerView.NO_POSITION (-1) if the row is no
        // longer bound.
        if (clickCallback != null) {
            clickCallback.onItemClick(new ThreatsOutcome.MlThreatClicked(item), holder
                    .getBindingAdapterPosition());
        }
    }

    public ItemClickListener(adapter.ItemClickListener clickCallback, MlThreatItem item, ThreatItemHolder holder) {
        this.clickCallback = clickCallback;
        this.item = item;
        this.holder = holder;
    }
}
