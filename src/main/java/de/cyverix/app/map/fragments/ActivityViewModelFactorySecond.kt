package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.v0_2

class ActivityViewModelFactorySecond(private val fragment: Fragment): Function0<v0_2.b_2> {
    /**
     * Uses the activity's factory, matching the activity-scoped store.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
