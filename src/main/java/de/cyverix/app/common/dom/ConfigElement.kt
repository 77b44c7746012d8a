package de.cyverix.app.common.dom

import de.cyverix.app.common.AppUtils

/**
 * What every configured screen, module and event carries: a caption key, images by name and a
 * list of colours by slot.
 */
open class ConfigElement {
    val captionTile: String? = null
    /**
     * A blank URL counts as missing.
     */
    val images: Map<String, String>? = null
    /**
     * Indexed by slot; a missing slot or a text that is no colour gives the caller's default.
     */
    val colors: List<String>? = null

    /** The URL of the named image, or null when the config has none. */
    fun getFinalImageUrl(key: String): String? = images?.get(key)?.takeIf { it.isNotBlank() }

    /** The colour in the given slot; [default] when the slot is missing or not a colour. */
    fun getColor(index: Int, default: Int): Int =
        AppUtils.convertToAndroidColor(colors?.getOrNull(index), default)
}
