package com.synevik.library.base

/**
 * A view state that reports a failure.
 */
interface BaseErrorState {
    val exception: Exception?
}
