// Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review), which
// the registry does not serve. There is no Play Store here: the review flow is never available,
// so requestReviewFlow answers with a failed task and no review is shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Always a failed task, whereas the library's can succeed with a ReviewInfo to
                // launch.
                return new Task<>(null, new IllegalStateException("Play Store not available"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(null, new IllegalStateException("Play Store not available"));
            }
        };
    }
}
