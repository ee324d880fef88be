/*
 * Retrofit interface for knowledge base categories, articles, search, ratings, article views,
 * config, authentication and URL parsing; each suspend call returns the raw NKbResponse, or
 * nothing where no return type is declared.
 */
package com.synevik.library.repository.remote.api

import com.synevik.library.repository.models.remote.responses.NKbResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The knowledge base API; every call names the locale to answer in.
 */
interface KbApi {

    @GET("api/kb/categories/{id}")
    suspend fun getKbCategoryAsync(@Path("id") id: Int, @Query("locale") locale: String): NKbResponse

    /**
     * Records a view of an article in the given locale; the reply body is ignored.
     */
    @POST("api/kb/articles/{id}/views")
    suspend fun updateArticleViewers(@Path("id") id: Int, @Query("locale") locale: String)

    @GET("api/kb/articles/{id}/preview")
    suspend fun getKbArticlePreviewAsync(@Path("id") id: Int, @Query("locale") locale: String): NKbResponse

    /**
     * Authenticates with string fields in the JSON body; no locale is sent.
     */
    @POST("api/kb/auth")
    suspend fun authenticate(@Body body: HashMap<String, String>): NKbResponse

    @GET("api/kb/parse")
    suspend fun parseUrlAsync(@Query("url") url: String): NKbResponse

    @GET("api/kb/config")
    suspend fun getKnowledgeBaseConfigAsync(): NKbResponse

    @GET("api/kb/categories")
    suspend fun getKbCategoriesAsync(@Query("locale") locale: String): NKbResponse

    @GET("api/kb/articles/{id}")
    suspend fun getKbArticleAsync(@Path("id") id: Int, @Query("locale") locale: String): NKbResponse

    @POST("api/kb/search")
    suspend fun searchKbArticlesAsync(@Query("locale") locale: String, @Body body: HashMap<String, String>): NKbResponse

    /**
     * Changes an existing rating by the rating's own id, while rateKbArticleAsync below creates
     * one under the article id.
     */
    @PUT("api/kb/ratings/{id}")
    suspend fun updateRateKbArticleAsync(@Path("id") id: Int, @Body body: HashMap<String, Int>): NKbResponse

    @POST("api/kb/articles/{id}/ratings")
    suspend fun rateKbArticleAsync(
        @Path("id") id: Int,
        @Query("locale") locale: String,
        @Body body: HashMap<String, Int>,
    ): NKbResponse
}
