/*
 * Result of an asynchronous operation: success with data, still loading, or failure with its
 * throwable.
 */
package com.eldevio.pos.core.models

sealed class AsyncResource<T> {
    data class Success<T>(val data: T) : AsyncResource<T>()
    class Loading<T> : AsyncResource<T>()
    data class Failure<T>(val throwable: Throwable) : AsyncResource<T>()
}
