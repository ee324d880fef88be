/*
 * Models an asynchronous result as exactly one of loading, success carrying data, or failure
 * carrying a message.
 */
package com.eldevio.pos.core.repository.remote

public sealed class State<T> {
    companion object {
        /**
         * The factories let callers write State.loading() and similar instead of the nested class
         * names.
         */
        fun <T> loading() = Loading<T>()
        fun <T> success(data: T) = Success(data)
        fun <T> failed(message: String) = Failed<T>(message)
    }

    public class Loading<T> : State<T>()
    public data class Success<T>(public val data: T) : State<T>()
    public data class Failed<T>(public val message: String) : State<T>()
}
