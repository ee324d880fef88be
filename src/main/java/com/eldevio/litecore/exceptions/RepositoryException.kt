package com.eldevio.litecore.exceptions

import android.util.SparseArray
import com.google.firebase.firestore.FirebaseFirestoreException

/**
 * RepositoryException
 *
 * Custom exception class used by the repository layer to represent operation failures.
 *
 * - Extends [Exception] with optional [Code] to categorize errors (mirrors FirebaseFirestoreException.Code).
 * - Provides multiple constructors for flexible instantiation:
 *   1. With just a message
 *   2. With a message and Firestore exception
 *   3. With a message and repository-specific code
 *   4. With a message, code, and cause
 *   5. With just a cause (auto-extracts Firestore code if possible)
 *
 * Usage example:
 * ```
 * throw RepositoryException("Failed to save", Code.DATA_LOSS, e)
 * ```
 */
class RepositoryException : Exception {

    /**
     * Repository-specific error codes.
     */
    enum class Code(val value: Int) {
        CANCELLED(1),
        UNKNOWN(2),
        INVALID_ARGUMENT(3),
        DEADLINE_EXCEEDED(4),
        NOT_FOUND(5),
        ALREADY_EXISTS(6),
        PERMISSION_DENIED(7),
        RESOURCE_EXHAUSTED(8),
        FAILED_PRECONDITION(9),
        ABORTED(10),
        OUT_OF_RANGE(11),
        UNIMPLEMENTED(12),
        INTERNAL(13),
        UNAVAILABLE(14),
        DATA_LOSS(15),
        UNAUTHENTICATED(16);

        fun value(): Int = value

        companion object {
            /**
             * Built when the companion is initialised, so a duplicate value fails on first use of
             * Code.
             */
            private val STATUS_LIST: SparseArray<Code> = buildStatusList()

            private fun buildStatusList(): SparseArray<Code> {
                val statusList = SparseArray<Code>()
                for (code in entries) {
                    // SparseArray returns null for an absent key, so null means the value is not
                    // yet taken.
                    val prevCode = statusList[code.value]
                    // Throws IllegalStateException naming both entries if two codes share a value.
                    check(prevCode == null) {
                        ("Code value duplication between "
                                + prevCode!!.name + "&" + code.name)
                    }
                    statusList.put(code.value, code)
                }
                return statusList
            }

            /**
             * Looks up the code for [value], falling back to [UNKNOWN].
             */
            fun fromValue(value: Int): Code = STATUS_LIST.get(value, UNKNOWN)
        }
    }

    /**
     * Exception code (mirrors [com.google.firebase.firestore.FirebaseFirestoreException.Code]).
     */
    var code: Code = Code.UNKNOWN
        /**
         * Only constructors assign this; it stays UNKNOWN unless one sets it.
         */
        private set

    /**
     * Create exception with just a message.
     */
    constructor(detailMessage: String) : super(detailMessage)

    /**
     * Create exception from Firebase Firestore exception.
     */
    constructor(
        detailMessage: String,
        exception: FirebaseFirestoreException
    ) : super(detailMessage, exception) {
        // Relies on Firestore code numbers matching these values; any without a match becomes
        // UNKNOWN.
        code = Code.fromValue(exception.code.value())
    }

    /**
     * Create exception with explicit [code].
     */
    constructor(detailMessage: String, code: Code) : super(detailMessage) {
        this.code = code
    }

    /**
     * Create exception with [code] and cause.
     */
    constructor(detailMessage: String, code: Code, e: Throwable?) : super(detailMessage, e!!) {
        this.code = code
    }

    /**
     * Create exception from another [cause].
     * Extracts Firestore code if applicable.
     */
    constructor(cause: Throwable) : super(cause.message ?: "Unknown error", cause) {
        code = if (cause is FirebaseFirestoreException) {
            Code.fromValue(cause.code.value())
        } else {
            Code.UNKNOWN
        }
    }
}
