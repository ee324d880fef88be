/*
 * Wraps a value so that one consumer can take it once through getContentIfNotHandledOrReturnNull,
 * which then marks it handled, while peekContent reads it any number of times without changing
 * that flag.
 */
package com.eldevio.pos.core.models

open class Event<out T>(private val content: T) {

    var hasBeenHandled: Boolean = false
        private set

    /**
     * Returns the content once; later calls return null.
     */
    fun getContentIfNotHandledOrReturnNull(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
