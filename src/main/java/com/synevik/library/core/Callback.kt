package com.synevik.library.core

import androidx.annotation.Keep

/**
 * Result of an asynchronous SDK call. The type parameter is covariant so a callback for a narrower
 * result can be handed to code that reports results of any type.
 */
@Keep
abstract class Callback<out T> {
    abstract fun onSuccess(result: @UnsafeVariance T)

    abstract fun onError(message: String)
}
