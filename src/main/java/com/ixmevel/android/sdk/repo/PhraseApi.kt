/*
 * fetchLocale builds the request URL, makes one blocking HTTP GET and maps the answer to a
 * PhraseApiResult. Only a 200 answer writes the disk cache and yields Data, and a 304 yields
 * NotModified. Any other status, an I/O failure or malformed JSON yields Error, so the method does
 * not throw in those cases.
 */
package com.ixmevel.android.sdk.repo

import com.ixmevel.android.sdk.Phrase
import com.ixmevel.android.sdk.phraseLog
import org.json.JSONException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Fetches a locale's translations file from the translation server set by the app
 * ([Phrase.baseUrl]): GET {base}/{distribution}/{environment}/{locale}. The server's ETag is the
 * version; sent back as If-None-Match it may answer 304 Not Modified. A new file is stored in
 * the disk cache under the locale key.
 */
internal class PhraseApi(
    private val distribution: String,
    private val environment: String,
    private val diskCache: PhraseDiskCache
) {

    fun fetchLocale(
        localeCode: String,
        localeHash: String,
        uniqueId: String,
        sdkVersion: String,
        lastUpdate: Long,
        version: String?,
        appVersion: String,
        buildNumber: Int?
    ): PhraseApiResult {
        val baseUrl = Phrase.baseUrl
        if (baseUrl.isNullOrEmpty()) {
            phraseLog("No translation server set")
            return PhraseApiResult.Error
        }
        // A null build number is dropped rather than sent empty. Every value is form-encoded, so
        // an app version of "1.2 beta" is sent as 1.2+beta.
        val query = listOf(
            "unique_identifier" to uniqueId,
            "sdk_version" to sdkVersion,
            "last_update" to lastUpdate.toString(),
            "app_version" to appVersion,
            "build_number" to buildNumber?.toString()
        ).filter { it.second != null }.joinToString("&") { "${it.first}=${encode(it.second!!)}" }
        // Trailing slashes are trimmed from the base so that a base ending in '/' does not produce
        // a doubled slash.
        val url = "${baseUrl.trimEnd('/')}/${encode(distribution)}/${encode(environment)}/${encode(localeCode)}?$query"

        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                // Without the file on disk a Not Modified answer would leave nothing to show.
                if (version != null && diskCache.contains(localeHash)) {
                    connection.setRequestProperty("If-None-Match", version)
                }
                when (connection.responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        val body = connection.inputStream.bufferedReader().use { it.readText() }
                        // Parsing comes before the disk write, so a body that is not valid JSON
                        // throws JSONException and is never cached.
                        val data = PhraseData.parse(body)
                        diskCache.put(localeHash, body)
                        // A missing ETag header gives a null version.
                        PhraseApiResult.Data(data, connection.getHeaderField("ETag"))
                    }
                    HttpURLConnection.HTTP_NOT_MODIFIED -> PhraseApiResult.NotModified
                    else -> {
                        phraseLog("Translation server answered ${connection.responseCode} for $localeCode")
                        PhraseApiResult.Error
                    }
                }
            } finally {
                // This runs on every path, including thrown exceptions, so the connection is
                // always released.
                connection.disconnect()
            }
        } catch (e: IOException) {
            phraseLog("Translations not fetched: $e")
            PhraseApiResult.Error
        } catch (e: JSONException) {
            phraseLog("Translations not readable: ${e.message}")
            PhraseApiResult.Error
        }
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    companion object {
        // Applied to both connecting and reading, so an unresponsive server ends as a
        // SocketTimeoutException and therefore an Error, rather than a hang.
        private const val TIMEOUT_MS = 10_000
    }
}
