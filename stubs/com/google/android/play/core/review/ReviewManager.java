// Stand-in for Play In-App Review's ReviewManager (com.google.android.play:review), which the
// registry does not serve. Only the two calls review.InAppReview makes.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
