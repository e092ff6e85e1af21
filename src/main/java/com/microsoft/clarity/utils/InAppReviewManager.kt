package com.microsoft.clarity.utils

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory

/** Asks Google Play for its in-app review card (Play In-App Review); Play decides whether it shows. */
class InAppReviewManager(private val context: Context) {

    private val manager = ReviewManagerFactory.create(context)

    fun launchReview() {
        val activity = context as? Activity ?: return
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
