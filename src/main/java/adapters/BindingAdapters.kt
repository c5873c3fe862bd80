package adapters

import adapter.BaseItemsAdapter
import adapter.ItemClickListener
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("items")
    fun setItems(recyclerView: RecyclerView, items: List<*>?) {
        // A null list is ignored, so the rows keep their last items. An adapter of another type is
        // left alone.
        if (items != null) (recyclerView.adapter as? BaseItemsAdapter)?.setItems(items)
    }

    @JvmStatic
    @BindingAdapter("itemClickListener")
    fun setClickListener(recyclerView: RecyclerView, listener: ItemClickListener?) {
        (recyclerView.adapter as? BaseItemsAdapter)?.clickListener = listener
    }
}
