package de.cyverix.app.common.dom

/** One choice of a filter: the filter's key and the index of the item chosen. */
class Filter(val key: String, val index: Int)
