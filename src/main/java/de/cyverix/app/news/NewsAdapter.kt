/*
 * Binds news items to rows and routes taps back to the owning NewsOverviewFragment or to another
 * app. Setting items swaps the whole list and redraws every row. The two companion functions take
 * the adapter and the item, so they can be called from outside the instance; one opens the details
 * through the fragment and the other opens the link through an ACTION_VIEW intent.
 */
package de.cyverix.app.news

import de.cyverix.app.favorites.FavoritesClickListener
import de.cyverix.app.leaderboard.LeaderboardClickListener
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import de.cyverix.app.databinding.ListItemNewsBinding
import de.cyverix.app.news.dom.NewsItem

/** The items of one news feed: a tap opens the item, its action image opens the item's link. */
class NewsAdapter(private val fragment: NewsOverviewFragment) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    var items: List<NewsItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val binding: ListItemNewsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            newsItemTitle.text = item.title
            newsItemPubDate.text = item.pubDate.orEmpty()
            // The description is HTML from the feed, so it is rendered rather than shown as
            // markup; a null description gives an empty text.
            newsItemShortContent.text = HtmlCompat.fromHtml(item.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Rows are recycled, so visibility is set both ways on every bind; without the GONE
            // branch a row could keep the image area of an earlier item.
            newsItemImage.visibility = if (item.imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            item.imageUrl?.takeIf { it.isNotBlank() }?.let { newsItemImage.load(it) }
            newsItemOpenDetailsImage.visibility = if (item.link.isNullOrBlank()) View.GONE else View.VISIBLE
            rowMainView.setOnClickListener(FavoritesClickListener(2, this@NewsAdapter, item))
            newsItemOpenDetailsImage.setOnClickListener(LeaderboardClickListener(2, item, this@NewsAdapter))
        }
    }

    companion object {
        /** An item tapped: its details. */
        @JvmStatic
        fun onItemClick(adapter: NewsAdapter, item: NewsItem, view: View) {
            adapter.fragment.openItem(item)
        }

        /** An item's action image tapped: its link, in the app that shows it. */
        @JvmStatic
        fun onItemActionClick(adapter: NewsAdapter, item: NewsItem, view: View) {
            // A null link does nothing. The row also hides the action image when the link is null
            // or blank, so such an item offers no tap here.
            item.link?.let { view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }
}
