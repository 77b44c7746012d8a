/*
 * Shows one image from a list of URLs, or cycles through the list at a fixed interval. A single
 * entry is loaded once through Coil. Two or more entries start a coroutine that enqueues each
 * image on the main thread with a crossfade, then wraps back to the first. The running coroutine
 * is kept in job so that a new call or detaching the view stops it.
 */
package de.cyverix.app.common.widget

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import coil.imageLoader
import coil.request.ImageRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MikaImageView : AppCompatImageView {
    private var slideIndex = 0

    private var job: Job? = null

    constructor(context: Context) : super(context)

    /**
     * interval is the wait in milliseconds between slides.
     */
    fun startSlideshow(imgList: List<String>, interval: Long = 3000) {
        // Cancel any existing job
        job?.cancel()

        // An empty list still cancels the previous slideshow but leaves the current image showing.
        if (imgList.isEmpty()) return

        if (imgList.size < 2) {
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(imgList.first())
                .target(this)
                .build()
            imageLoader.enqueue(request)
        } else {
            // Runs on its own scope, not tied to the view lifecycle; a later startSlideshow call
            // or the view leaving its window cancels it.
            job = CoroutineScope(Job() + Dispatchers.Default).launch {
                // Each new slideshow restarts from the first image.
                slideIndex = 0
                while (isActive) {
                    if (imgList.size > slideIndex) {
                        withContext(Dispatchers.Main) {
                            val imageLoader = context.imageLoader
                            val request = ImageRequest.Builder(context)
                                .data(imgList[slideIndex])
                                .target(this@MikaImageView)
                                .apply { crossfade(true) }
                                .build()
                            imageLoader.enqueue(request)
                        }
                    }
                    // The index wraps after the last entry; with three images, index 2 goes back
                    // to 0.
                    slideIndex = if (slideIndex + 1 >= imgList.size) 0 else slideIndex + 1
                    // delay is a suspension point, so a cancel takes effect here instead of
                    // waiting for another load.
                    delay(interval)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }
}
