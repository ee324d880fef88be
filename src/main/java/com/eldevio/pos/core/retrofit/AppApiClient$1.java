package com.eldevio.pos.core.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppApiClient$1 implements Callback<String> {
    AppApiClient.CheckInvitesProcessedCallback callable;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Reports only HTTP 2xx as success and ignores the body. A null callable is skipped.
        if (callable != null) callable.onResult(response.isSuccessful());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (callable != null) callable.onResult(false);
    }
}
