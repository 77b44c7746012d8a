/*
 * Carries the arguments of the news details screen and converts them to and from a Bundle or a
 * SavedStateHandle. Every field has a default, null for the module name and -1 for the indices and
 * the hash. Reading falls back to that default for any missing key, so writing with toBundle and
 * reading back with fromBundle gives an equal object. The module name is stored under
 * "intent_key_module_name", the other fields under their own names.
 */
package de.cyverix.app.news

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

data class NewsDetailsFragmentArgs(
    val moduleName: String? = null,
    val categoryIndex: Int = -1,
    val itemIndex: Int = -1,
    val itemHash: Int = -1
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // All four keys are written even when a value is its default, so a reader finds each key
        // present.
        result.putString("intent_key_module_name", this.moduleName)
        result.putInt("categoryIndex", this.categoryIndex)
        result.putInt("itemIndex", this.itemIndex)
        result.putInt("itemHash", this.itemHash)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["intent_key_module_name"] = this.moduleName
        result["categoryIndex"] = this.categoryIndex
        result["itemIndex"] = this.itemIndex
        result["itemHash"] = this.itemHash
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsFragmentArgs {
            bundle.classLoader = NewsDetailsFragmentArgs::class.java.classLoader
            val __moduleName : String?
            if (bundle.containsKey("intent_key_module_name")) {
                __moduleName = bundle.getString("intent_key_module_name")
            } else {
                __moduleName = null
            }
            val __categoryIndex : Int
            if (bundle.containsKey("categoryIndex")) {
                // getInt is reached only for a present key; a stored -1 and a missing key both end
                // as -1.
                __categoryIndex = bundle.getInt("categoryIndex")
            } else {
                __categoryIndex = -1
            }
            val __itemIndex : Int
            if (bundle.containsKey("itemIndex")) {
                __itemIndex = bundle.getInt("itemIndex")
            } else {
                __itemIndex = -1
            }
            val __itemHash : Int
            if (bundle.containsKey("itemHash")) {
                __itemHash = bundle.getInt("itemHash")
            } else {
                __itemHash = -1
            }
            return NewsDetailsFragmentArgs(__moduleName,  __categoryIndex,  __itemIndex,  __itemHash)
        }

        /**
         * Unlike fromBundle, this throws IllegalArgumentException when an index or hash key is
         * present but holds null; a null module name is accepted.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NewsDetailsFragmentArgs {
            val __moduleName : String?
            if (savedStateHandle.contains("intent_key_module_name")) {
                __moduleName = savedStateHandle["intent_key_module_name"]
            } else {
                __moduleName = null
            }
            val __categoryIndex : Int?
            if (savedStateHandle.contains("categoryIndex")) {
                __categoryIndex = savedStateHandle["categoryIndex"]
                if (__categoryIndex == null) {
                    throw IllegalArgumentException("Argument \"categoryIndex\" of type integer does not support null values")
                }
            } else {
                __categoryIndex = -1
            }
            val __itemIndex : Int?
            if (savedStateHandle.contains("itemIndex")) {
                __itemIndex = savedStateHandle["itemIndex"]
                if (__itemIndex == null) {
                    throw IllegalArgumentException("Argument \"itemIndex\" of type integer does not support null values")
                }
            } else {
                __itemIndex = -1
            }
            val __itemHash : Int?
            if (savedStateHandle.contains("itemHash")) {
                __itemHash = savedStateHandle["itemHash"]
                if (__itemHash == null) {
                    throw IllegalArgumentException("Argument \"itemHash\" of type integer does not support null values")
                }
            } else {
                __itemHash = -1
            }
            // The three Int? values are smart-cast to Int here, since each branch either assigns a
            // non-null value or throws.
            return NewsDetailsFragmentArgs(__moduleName, __categoryIndex, __itemIndex, __itemHash)
        }
    }
}
