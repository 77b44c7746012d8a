package de.cyverix.app.selfie

import android.view.View

/** A tapped overlay of the camera screen's carousel scrolls to the centre. */
class SelfieSliderCallback(private val activity: SelfieActivity) : SliderAdapter.Callback {

    override fun onItemClicked(view: View) {
        val carousel = activity.binding.selfieCarousel
        // The smooth scroll ends idle, and the layout manager then reports the tapped item as
        // selected.
        carousel.smoothScrollToPosition(carousel.getChildLayoutPosition(view))
    }
}
