/*
 * Gson deserializer that turns each of the server's error body shapes into one NRequestError.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.synevik.library.repository.models.NRequestError
import java.lang.reflect.Type

/**
 * Reads an error body whether the server sends {"error": "..."}, {"errors": [{"code": "..."}]} or
 * a bare string.
 */
internal class ResponseErrorDeserializer : JsonDeserializer<NRequestError> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): NRequestError {
        // A bare string becomes the error, with no message.
        if (json.isJsonPrimitive) return NRequestError(error = json.asString)
        val obj = json.asJsonObject
        // A non-primitive "error" is ignored; then the first "code" wins, so
        // {"errors":[{"code":"a"},{"code":"b"}]} gives "a".
        val error = obj.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            ?: obj.getAsJsonArray("errors")?.firstOrNull()?.asJsonObject?.get("code")?.asString
        // A non-primitive message is dropped as null.
        val message = obj.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        return NRequestError(error, message)
    }
}
