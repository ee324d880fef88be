/*
 * Decides whether to show the Play in-app review prompt and starts it, keeping two timestamps in
 * the private "default" shared preferences file. checkAndAskForReview is the entry point. It
 * creates the ReviewManager and records a first-seen time if none is stored. Once a week has
 * passed since that time, it asks for a review at most once per calendar day. requestInAppReview
 * depends on reviewManager having been set by that entry call, so it must not run first.
 */
package com.eldevio.pos.core.repository

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InAppReviewRepo @Inject constructor() {
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private val ONE_WEEK = 7 * 24 * 60 * 60 * 1000L
    private var DEFAULT = "default"
    private var INSTALL_TIME = "install_time"
    private var REVIEW_REQUESTED = "review_requested"
    private lateinit var reviewManager: ReviewManager

    fun checkAndAskForReview(activity: Activity) {
        reviewManager = ReviewManagerFactory.create(activity)
        var installTime = getInstallTime(activity)

        // A stored 0 means no time has been saved yet, so the first call becomes the start of the
        // one-week wait.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
            setInstallTime(activity, installTime)
        }
        val currentTime = System.currentTimeMillis()
        if (currentTime - installTime >= ONE_WEEK) {
            if (!isReviewRequestedToday(activity)) {
                // The request time is saved as soon as the request is started, before either
                // asynchronous task completes, so a failed request still counts for today.
                requestInAppReview(activity)
                // Remember when the review was requested.
                setLastReviewRequestedTime(activity, currentTime)
            }
        }
    }

    /**
     * Compares the year, month and day of the saved request time with now, in the default time
     * zone. With nothing saved, the value 0 falls on the epoch date, so the result is false.
     */
    private fun isReviewRequestedToday(activity: Activity): Boolean {
        val lastReviewRequestedTime = getLastReviewRequestedTime(activity)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = lastReviewRequestedTime
        }
        val today = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    private fun requestInAppReview(activity: Activity) {
        val manager = reviewManager
        val requestReviewFlow = manager.requestReviewFlow()
        // Both steps are asynchronous: the review can only be launched with the ReviewInfo from a
        // successful first task, and a failed request is dropped without any callback to the
        // caller.
        requestReviewFlow.addOnCompleteListener { request: Task<ReviewInfo> ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo: ReviewInfo = request.getResult()
                val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    private fun setInstallTime(context: Context, time: Long) {
        val sharedPreferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong(INSTALL_TIME, time).apply()
    }

    private fun getInstallTime(context: Context): Long {
        val sharedPreferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(INSTALL_TIME, 0L)
    }

    private fun setLastReviewRequestedTime(context: Context, time: Long) {
        val sharedPreferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong(REVIEW_REQUESTED, time).apply()
    }

    private fun getLastReviewRequestedTime(context: Context): Long {
        val sharedPreferences = context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE)
        return sharedPreferences.getLong(REVIEW_REQUESTED, 0L)
    }
}
