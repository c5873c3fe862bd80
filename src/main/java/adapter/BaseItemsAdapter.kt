package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows report clicks to one listener. */
abstract class BaseItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var clickListener: ItemClickListener? = null

    abstract fun getItems(): List<*>

    abstract fun setItems(value: List<*>)

    abstract fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder

    /**
     * The cast holds because RecyclerView passes itself as the parent. viewType is ignored, so
     * there is one row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView)

    override fun getItemCount(): Int = getItems().size
}
