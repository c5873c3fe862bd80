package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds one row of any item type. The listener may be null, so a click has to check it.
 */
abstract class BaseItemsHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any, clickListener: ItemClickListener?)
}
