package listadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import m6.i_2

class SyncDirectoryListAdapter : RecyclerView.Adapter<SyncDirectoryListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<i_2> = emptyList()
    private var onItemClickListener: ((i_2, View) -> Unit)? = null

    fun setOnItemClickListener(listener: (i_2, View) -> Unit) {
        onItemClickListener = listener
    }

    fun setItems(newItems: List<i_2>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].isSameAs(oldItems[oldPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].l(oldItems[oldPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int) = items[position].k()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        item.bind(holder.itemView, position)
        holder.itemView.setOnClickListener { view -> onItemClickListener?.invoke(item, view) }
    }

    override fun getItemCount() = items.size
}
