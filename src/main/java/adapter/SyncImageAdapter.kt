/*
 * Feeds a RecyclerView with ImageItem rows, each inflated from item_sync_image through data
 * binding and given its item's uri. Lists passed to submitList are diffed by DIFF, so a row keeps
 * its holder while its image id stays the same and is rebound only when the item no longer equals
 * the old one.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageUriBinding
import com.fenletor.gyazo.R
import model.ImageItem

class SyncImageAdapter : ListAdapter<ImageItem, SyncImageAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ImageUriBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_sync_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setImageUri(getItem(position).uri)
        /**
         * Applies the uri at once instead of on the next frame, so a recycled row is not drawn
         * with the previous item's uri.
         */
        holder.binding.executePendingBindings()
    }

    private object DIFF : DiffUtil.ItemCallback<ImageItem>() {
        override fun areItemsTheSame(oldItem: ImageItem, newItem: ImageItem) = oldItem.image.id == newItem.image.id
        override fun areContentsTheSame(oldItem: ImageItem, newItem: ImageItem) = oldItem == newItem
    }
}
