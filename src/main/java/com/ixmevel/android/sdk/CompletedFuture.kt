/*
 * A Future created already holding its value: it reports done, refuses cancellation, and both get
 * calls return that value at once without blocking.
 */
package com.ixmevel.android.sdk

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class CompletedFuture<T>(private val value: T) : Future<T> {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return false
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun isDone() = true

    override fun get(): T {
        return value
    }

    override fun get(timeout: Long, unit: TimeUnit?): T {
        return value
    }
}
