package de.cyverix.app.common

/** Receives a value once it is ready. */
fun interface Observer<T> {
    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun update(value: T)
}
