/*
 * Holds the two optional navigation arguments of the athlete detail screen and converts them to
 * and from a Bundle or a SavedStateHandle. Each key is read only when present, so an absent key
 * and a stored null both become null.
 */
package de.cyverix.app.map.widget

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class AthleteDetailFragmentArgs(
    val participantId:kotlin.String? = null,
    val previousDestination:kotlin.String? = null
) {

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Both keys are written even when their value is null.
    result.putString("participantId", this.participantId)
    result.putString("previousDestination", this.previousDestination)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("participantId", this.participantId)
    result.set("previousDestination", this.previousDestination)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AthleteDetailFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.setClassLoader(AthleteDetailFragmentArgs::class.java.classLoader)
      val __participantId : kotlin.String?
      if (bundle.containsKey("participantId")) {
        __participantId = bundle.getString("participantId")
      } else {
        __participantId = null
      }
      val __previousDestination : kotlin.String?
      if (bundle.containsKey("previousDestination")) {
        __previousDestination = bundle.getString("previousDestination")
      } else {
        __previousDestination = null
      }
      return AthleteDetailFragmentArgs(
          __participantId,
          __previousDestination
      )
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AthleteDetailFragmentArgs {
      val __participantId : kotlin.String?
      if (savedStateHandle.contains("participantId")) {
        // The type is inferred from the variable, so a value of another type stored under this key
        // throws ClassCastException here.
        __participantId = savedStateHandle["participantId"]
      } else {
        __participantId = null
      }
      val __previousDestination : kotlin.String?
      if (savedStateHandle.contains("previousDestination")) {
        __previousDestination = savedStateHandle["previousDestination"]
      } else {
        __previousDestination = null
      }
      return AthleteDetailFragmentArgs(
          __participantId,
          __previousDestination
      )
    }
  }
}
