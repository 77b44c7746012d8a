package de.cyverix.app.common.dom

/** One race of a meeting (marathon, relay, ...), with its own images and colours. */
class Event : ConfigElement() {
    val isDefault: Boolean = false
}
