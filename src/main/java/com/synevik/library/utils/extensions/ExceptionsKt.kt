/*
 * Classifies Retrofit HttpExceptions by status code and maps them to the library's own exception
 * types. toAppException first checks 401/403: it parses the error body with a Gson instance that
 * uses ResponseErrorDeserializer and picks a password exception from the error string. Other codes
 * map 404, 400/406 and 429 to chat or rate-limit exceptions. Any throwable that matches none of
 * these is returned unchanged.
 */
package com.synevik.library.utils.extensions

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.synevik.library.repository.models.NRequestError
import com.synevik.library.repository.remote.deserializers.ResponseErrorDeserializer
import retrofit2.HttpException

internal fun Throwable.isUnauthorized(): Boolean =
    this is HttpException && (code() == 401 || code() == 403)

internal fun Throwable.isNotFound(): Boolean = this is HttpException && code() == 404

internal fun Throwable.isBadRequestOrNotAcceptable(): Boolean =
    this is HttpException && (code() == 400 || code() == 406)

internal fun Throwable.isServerError(): Boolean = this is HttpException && code() == 500

internal fun Throwable.isTooManyRequests(): Boolean = this is HttpException && code() == 429

internal fun Throwable.toAppException(): Throwable {
    return if (isUnauthorized()) {
        // A missing response or body becomes an empty string, which the blank check below turns
        // into AccessRestrictionException.
        val errorBody = (this as HttpException).response()?.errorBody()?.string().orEmpty()
        if (errorBody.isBlank()) {
            return AccessRestrictionException()
        }
        val requestError: NRequestError = try {
            val gson = GsonBuilder()
                .registerTypeAdapter(NRequestError::class.java, ResponseErrorDeserializer())
                .create()
            gson.fromJson(errorBody, NRequestError::class.java)
        } catch (e: JsonSyntaxException) {
            return AccessRestrictionException()
        }

        // For example, a 403 whose body parses to the error "unauthorized" yields
        // WrongPasswordException.
        when (requestError.error) {
            "password_authorization_required" -> PasswordRequiredException()
            "unauthorized" -> WrongPasswordException()
            else -> this
        }
    } else {
        when {
            isNotFound() -> ChatDeletedException()
            isBadRequestOrNotAcceptable() -> ChatAccessException()
            isTooManyRequests() -> TooManyRequestsException()
            else -> this
        }
    }
}

internal fun Exception.isBadRequest() = this is HttpException && code() == 400

internal fun Exception.isFileException() = this is FileSizeException || this is OpenFileException
