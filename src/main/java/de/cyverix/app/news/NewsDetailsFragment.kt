/*
 * Shows one news item as HTML text, an optional image and, for http or https links, a web view.
 * The item comes from the feed named by the navigation arguments. That feed is collected for the
 * life of the view, so show() runs again whenever the feed emits and still holds the item. Links
 * that are not web pages leave the app through an ACTION_VIEW intent, whether they are tapped in
 * the web view or set on the item.
 */
package de.cyverix.app.news

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import de.cyverix.app.databinding.FragmentNewsDetailsBinding
import de.cyverix.app.news.dom.NewsItem
import kotlinx.coroutines.launch

/** One news item: its title and text, its image, and its link in the web view. */
class NewsDetailsFragment : NewsBaseFragment() {

    private var _binding: FragmentNewsDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewsDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = NewsDetailsFragmentArgs.fromBundle(requireArguments())
        val name = args.moduleName ?: return
        binding.toolbar.title.text = viewModel.getI18nString(getModule()?.captionTile)
        binding.newsDetailTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.newsDetailWebView.webViewClient = object : WebViewClient() {
            // what is no web page (mail, phone, app links) goes to the app that shows it
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the web view load http and https pages itself; returning
                // true tells it the URL was handled here.
                if (isWebLink(request.url)) return false
                openLink(request.url)
                return true
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getRssFeedByCategory(name, args.categoryIndex).collect { items ->
                val item = if (args.itemHash != -1) items.firstOrNull { it.hashCode() == args.itemHash } else items.getOrNull(args.itemIndex)
                item?.let { show(it) }
            }
        }
        meetingActivity.checkMenu(name)
        askForPushNotificationsIfNeeded()
    }

    private fun show(item: NewsItem) {
        // The title is HTML-escaped, so a title such as "A < B" shows literally, while the
        // description is passed on as HTML.
        val html = "<h3>${TextUtils.htmlEncode(item.title)}</h3>${item.description.orEmpty()}"
        binding.newsDetailTextView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.newsDetailImageView.visibility = if (item.imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        item.imageUrl?.takeIf { it.isNotBlank() }?.let { binding.newsDetailImageView.load(it) }
        val link = item.link?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        binding.newsDetailWebView.visibility = if (link != null && isWebLink(link)) View.VISIBLE else View.GONE
        when {
            // Clearing the listener keeps an earlier item's link from staying on the text view
            // when the feed emits again.
            link == null -> binding.newsDetailTextView.setOnClickListener(null)
            isWebLink(link) -> binding.newsDetailWebView.loadUrl(link.toString())
            else -> binding.newsDetailTextView.setOnClickListener { openLink(link) }
        }
    }

    private fun isWebLink(uri: Uri) = uri.scheme == "http" || uri.scheme == "https"

    private fun openLink(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
