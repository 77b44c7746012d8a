package de.cyverix.app.map.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.v0_2

class ActivityViewModelFactoryFirst(private val fragment: Fragment): Function0<v0_2.b_2> {
    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
