/*
 * Sends an event map to the backend's logEvent endpoint, authenticated with the current Firebase
 * user's ID token as a Bearer header. The token is fetched asynchronously, and the Retrofit call
 * is enqueued from the token's success listener, so create returns before anything is sent.
 */
package com.eldevio.pos.core.utils

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.pos.core.helpers.ApiGeneralInterface
import com.eldevio.pos.core.models.LogEventResponse
import com.eldevio.pos.core.retrofit.AppApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogEvent {

  fun create(context: Context?, jsonObject: Map<Any, Any>?) {
    val api = AppApiClient.getClient().create(ApiGeneralInterface::class.java)
    // Requires a signed-in user. With none, the !! throws before any request is built.
    val currentUser = FirebaseAuth.getInstance().currentUser!!
    // Reads the token once the token task has completed.
    currentUser.getIdToken(false).addOnSuccessListener { tokenResult ->
      val token = tokenResult.token
      val call = api.logEvent("Bearer $token", jsonObject)
      call.enqueue(object : Callback<LogEventResponse?> {
        override fun onResponse(call: Call<LogEventResponse?>, response: Response<LogEventResponse?>) {
          response.code()
        }

        override fun onFailure(call: Call<LogEventResponse?>, t: Throwable) {
        }
      })
    }
  }

}
