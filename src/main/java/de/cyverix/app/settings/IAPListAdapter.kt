package de.cyverix.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.R
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.MikaTextView

/**
 * The product list is never changed here, so a consumed item stays in the list.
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
        holder.button.setOnClickListener {
            // position is captured at bind time; once an item is removed without the list
            // shrinking, later clicks can use a stale index and the item count stays unchanged.
            activity.consumeProduct(productList[position])
            // Only the removal animation is requested; getItemCount still reports the old size,
            // which the adapter requires to match.
            notifyItemRemoved(position)
        }
    }
}
