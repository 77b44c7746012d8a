/*
 * Scope AthleteDetailFragment's ViewModels to the hosting activity, so the fragment shares
 * instances with that activity. Each producer calls requireActivity, so it works only while the
 * fragment is attached.
 */
package de.cyverix.app.map.widget

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Shared [ViewModelProvider] producers for [AthleteDetailFragment].
 */
internal fun activityViewModelStoreProducer(fragment: Fragment): ViewModelStore =
    fragment.requireActivity().viewModelStore

/**
 * Extras passed by the caller take precedence over the activity's defaults.
 */
internal fun activityViewModelExtrasProducer(
    extrasProducer: (() -> CreationExtras)?,
    fragment: Fragment
): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

internal fun activityViewModelFactoryProducer(fragment: Fragment): ViewModelProvider.Factory =
    fragment.requireActivity().defaultViewModelProviderFactory
