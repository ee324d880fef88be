package com.synevik.library.utils

/**
 * Turns a network, socket or storage model into the model another layer uses.
 */
interface Mapper<I, O> {
    suspend fun map(input: I): O
}
