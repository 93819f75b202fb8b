/*
 * Asks Play for a review flow and launches it on the given activity, reporting through one
 * callback. Whatever path the flow takes, it ends in finish, which raises the process-wide shown
 * flag before the callback runs. Code that waits on shown, such as the ad loaders, is released
 * once the flow has ended, even if no review appeared.
 */
package review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Runs the Play in-app review flow. The ad loaders wait for it: no ad is requested until shown is
 * set, which happens once the flow has finished, whether a review was shown or not.
 */
public final class InAppReview {
    /**
     * True once a review flow has finished in this process.
     */
    public static boolean shown;

    /**
     * Only static members; no instances are made.
     */
    private InAppReview() {
    }

    /**
     * Told when the flow has finished. cancelled is true when no review could be shown (the flow
     * was not available or failed to launch).
     */
    public interface ResultCallback {
        void onResult(boolean cancelled);
    }

    /**
     * Works asynchronously: the review info is requested, then launched, and the callback is
     * called from the completion listener of the last task that ran. The callback may be null.
     */
    public static void requestReview(final Activity activity, final ResultCallback callback) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            // A failed request or an activity that is already finishing ends the flow as
            // cancelled, without launching anything.
            if (!request.isSuccessful() || activity.isFinishing()) {
                finish(callback, true);
                return;
            }
            // getResult is read only after isSuccessful, because a failed task has no ReviewInfo.
            ReviewInfo reviewInfo = request.getResult();
            manager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(launch -> finish(callback, !launch.isSuccessful()));
        });
    }

    /**
     * shown is set before the callback, so a callback that checks InAppReview.shown already sees
     * true.
     */
    private static void finish(ResultCallback callback, boolean cancelled) {
        shown = true;
        if (callback != null) {
            callback.onResult(cancelled);
        }
    }
}
