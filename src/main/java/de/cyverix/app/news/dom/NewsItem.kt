package de.cyverix.app.news.dom

/** One entry of a news feed. */
data class NewsItem(
    val title: String,
    val link: String?,
    val description: String?,
    val pubDate: String?,
    val imageUrl: String?,
    /** The title of the feed it comes from. */
    val category: String? = null
)
