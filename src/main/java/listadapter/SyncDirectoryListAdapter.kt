/*
 * RecyclerView adapter over a list of Groupie items. setItems diffs the new list against the old
 * one and dispatches only the changes. Each item's view type doubles as the layout resource to
 * inflate, and every bound row forwards clicks, with its item, to a single optional listener.
 */
package listadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Item

class SyncDirectoryListAdapter : RecyclerView.Adapter<SyncDirectoryListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<Item> = emptyList()
    private var onItemClickListener: ((Item, View) -> Unit)? = null

    fun setOnItemClickListener(listener: (Item, View) -> Unit) {
        onItemClickListener = listener
    }

    fun setItems(newItems: List<Item>) {
        // The old list is captured before swapping, because the diff callbacks compare it with the
        // new one and the adapter must already report the new size when updates are dispatched.
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // isSameAs decides identity, which covers moves and changes; hasSameContentAs decides
            // whether a row needs rebinding.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].isSameAs(oldItems[oldPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].hasSameContentAs(oldItems[oldPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        item.bind(holder.itemView, position)
        // Reset on each bind, so a recycled row reports the item it now shows and not one it
        // showed earlier.
        holder.itemView.setOnClickListener { view -> onItemClickListener?.invoke(item, view) }
    }

    override fun getItemCount() = items.size
}
