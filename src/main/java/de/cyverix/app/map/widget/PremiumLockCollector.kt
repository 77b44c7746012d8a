/*
 * Receives the purchased state of a feature and toggles the premium lock on the athlete detail
 * screen. A true value hands off to the fragment to remove the lock, and a false value applies the
 * lock here.
 */
package de.cyverix.app.map.widget

import android.graphics.BlurMaskFilter
import android.util.Log
import android.view.View
import android.widget.TableRow
import androidx.core.view.children
import de.cyverix.app.common.widget.MikaTextView
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumLockCollector(private val fragment: AthleteDetailFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.disablePremiumLock()
        } else {
            Log.d(fragment.logTag, "enabling Premium lock")
            // Without a binding the emission is dropped and nothing is locked.
            val mBinding = fragment.binding ?: return
            // Blurs the text of every MikaTextView cell in the splits table's TableRows, skipping
            // any other children.
            for (row in mBinding.bottomSheet.splitsTable.children) {
                if (row !is TableRow) continue
                for (cell in row.children) {
                    if (cell !is MikaTextView) continue
                    cell.paint.maskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)
                }
            }
            // While the screen is locked, both premium views are shown and the map's zoom,
            // location and POI buttons are hidden.
            mBinding.mapPremiumView.visibility = View.VISIBLE
            mBinding.bottomSheet.premiumView.visibility = View.VISIBLE

            mBinding.trackOverviewZoomButton.visibility = View.GONE
            mBinding.myLocationButton.visibility = View.GONE
            mBinding.poiMenuButton.visibility = View.GONE
        }
    }
}
