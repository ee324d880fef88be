/*
 * Builds a Retrofit client for the app's HTTP API and adapts one Retrofit string callback to a
 * simple boolean result. getClient assembles a lenient Gson converter and an OkHttp client with
 * long timeouts into a Retrofit instance, logging the base URL to Crashlytics first.
 * CheckInvitesProcessedResponse reports true only for successful HTTP responses and false for any
 * failure.
 */
package com.eldevio.pos.core.retrofit;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppApiClient {

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, so callers that need
     * connection reuse must keep the returned object.
     */
    public static Retrofit getClient() {
        String BASE_URL = "https://internal-api.example";

        // Writes the base URL into the Crashlytics log so crash reports show which server the
        // client was aimed at.
        FirebaseCrashlytics.getInstance().log("BaseURL "+BASE_URL);

        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names or top-level primitives.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Both read and connect timeouts are two minutes, so a stalled request waits up to 120
        // seconds per phase before failing.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
    public interface CheckInvitesProcessedCallback {
        void onResult(boolean success);
    }

    /**
     * The callable field must be set before the call completes; if it is null, the outcome is
     * dropped silently.
     */
    static class CheckInvitesProcessedResponse implements Callback<String> {
        AppApiClient.CheckInvitesProcessedCallback callable;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // isSuccessful is true only for HTTP codes 200 to 299; a 404 or 500 still arrives here
            // and reports false.
            if (callable != null) callable.onResult(response.isSuccessful());
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Network errors and conversion exceptions also report false, so callers cannot tell
            // them apart from HTTP error codes.
            if (callable != null) callable.onResult(false);
        }
    }

}
