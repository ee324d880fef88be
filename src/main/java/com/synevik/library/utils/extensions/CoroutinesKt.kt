/*
 * Coroutine helpers: tickerFlow waits the initial delay, then emits the current time in
 * milliseconds and sleeps for the period until its collector is cancelled; launchOnLifecycle
 * collects a flow in the owner's lifecycle scope.
 */
package com.synevik.library.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

fun tickerFlow(
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
): Flow<Long> = flow {
    delay(initialDelay)
    while (currentCoroutineContext().isActive) {
        emit(System.currentTimeMillis())
        delay(period)
    }
}

fun <T> LifecycleOwner.launchOnLifecycle(
    flow: Flow<T>,
    block: (value: T) -> Unit,
) {
    lifecycleScope.launch {
        // Collection is cancelled whenever the owner drops below STARTED and starts again from
        // scratch each time it returns to STARTED.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block(it) }
        }
    }
}
