/*
 * Runs a suspending block in GlobalScope and exposes it as a CompletableFuture that completes with
 * the block's result or exception.
 */
package com.eldevio.pos.core.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

class AsyncUtils {
    companion object {
        fun <T> runAsync(asyncRunnable: suspend () -> T): CompletableFuture<T> {
            return GlobalScope.future {
                return@future asyncRunnable()
            }
        }
    }

}
