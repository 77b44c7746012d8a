/*
 * Feeds a RecyclerView with one row per in-app product name. Each row shows the name and a consume
 * button whose click listener gets this adapter and the row's bound position. consumeProductAt
 * removes a product: it asks the owning DebugActivity to consume it, then swaps in a shorter list
 * and notifies the RecyclerView.
 */
package de.cyverix.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.favorites.FavoritesPositionClickListener

/**
 * The configured in-app products; a consumed product is taken off the list.
 */
class IAPListAdapter(private val activity: DebugActivity,
                     private var productList: List<String>) : RecyclerView.Adapter<IAPListAdapter.ItemViewHolder>()
{
    override fun getItemCount(): Int
    {
        return productList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder
    {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.list_item_iap, parent, false)

        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val cardView: CardView = itemView.findViewById(R.id.list_item_iap_card)
        val textView: MikaTextView = itemView.findViewById(R.id.list_item_iap_text)
        val button: MikaButton = itemView.findViewById(R.id.list_item_iap_button)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int)
    {
        holder.textView.text = productList[position]
        holder.button.text = activity.getString(R.string.debug_btn_consume_IAP)
        holder.button.setOnClickListener(FavoritesPositionClickListener(this, position, 1))
    }

    companion object {
        /** Consumes the product at [position] and takes it off the list. */
        @JvmStatic
        fun consumeProductAt(adapter: IAPListAdapter, position: Int, view: View) {
            // Consumption runs before the list changes, so it sees the product that was at that
            // position. An out-of-range position throws here before anything is altered.
            adapter.activity.consumeProduct(adapter.productList[position])
            // A new list replaces the old one instead of being changed in place. For example, [a,
            // b, c] with position 1 becomes [a, c].
            adapter.productList = adapter.productList.filterIndexed { index, _ -> index != position }
            // itemCount is read after the swap. In the example it is 2, so the following range
            // update covers one row: c, now at position 1.
            adapter.notifyItemRemoved(position)
            // the rows below move up: bound again, their clicks name their new positions
            adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
        }
    }
}
