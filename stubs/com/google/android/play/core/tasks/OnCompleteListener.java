// Stand-in for Play Core's task listener (com.google.android.play:core), which the registry does
// not serve. Only what review.InAppReview calls.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
