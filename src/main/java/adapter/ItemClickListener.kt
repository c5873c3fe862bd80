package adapter

/**
 * This is a fun interface, so a lambda can serve as the listener.
 */
fun interface ItemClickListener {
    fun onItemClick(event: ItemClickEvent, position: Int)
}
