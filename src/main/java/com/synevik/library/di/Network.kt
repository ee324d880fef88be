package com.synevik.library.di

import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Host suffix of the organizations' chat servers: https://<organization>.synevik.<suffix>.
 */
fun domainSuffix(): String = "com"

/**
 * The setting that points the SDK at another chat server: the "synevik.server" system property,
 * an address such as http://127.0.0.1:8080. Unset, the SDK talks to its organization's server.
 */
internal const val SERVER_SETTING = "synevik.server"

internal fun serverOverride(): HttpUrl? = System.getProperty(SERVER_SETTING)?.toHttpUrlOrNull()

/**
 * Sends each request (REST and socket alike) to the organization's server, or to the server the
 * setting names, which is told the organization in a header.
 */
internal class ServerInterceptor(private val domainRepository: DomainRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val suffix = ".synevik.${domainSuffix()}"
        if (!request.url.host.endsWith(suffix) && request.url.host != "synevik.${domainSuffix()}") {
            return chain.proceed(request)
        }
        val organization = request.url.host.removeSuffix(suffix).takeIf { it != request.url.host }
            ?: domainRepository.get()
        val server = serverOverride()
        val url = if (server != null) {
            request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        } else {
            request.url.newBuilder().host("$organization$suffix").build()
        }
        return chain.proceed(
            request.newBuilder().url(url).header("X-SyneVik-Organization", organization.orEmpty()).build()
        )
    }
}

/**
 * Signs the app's own requests with its product id and secret.
 */
internal class ProductAuthInterceptor(private val secureRepository: SecureRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val data = secureRepository.getRegistrationData() ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer product=\"${data.applicationId}\" secret=\"${data.secret}\"")
                .build()
        )
    }
}

/**
 * Signs the device's requests with the customer's access token.
 */
internal class DeviceAuthInterceptor(private val secureRepository: SecureRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val token = secureRepository.getToken() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", token.toString()).build())
    }
}

internal fun createHttpClient(domainRepository: DomainRepository): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .addInterceptor(ServerInterceptor(domainRepository))
    .build()

/**
 * Base address of the REST API; the host is set per request by [ServerInterceptor].
 */
internal fun baseUrl(): String = "https://synevik.${domainSuffix()}/"
