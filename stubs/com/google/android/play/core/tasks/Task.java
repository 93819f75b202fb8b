// Stand-in for Play Core's Task (com.google.android.play:core), which the registry does not serve.
// Only what review.InAppReview calls. A stand-in task is already complete when it is handed out:
// a listener added to it is scheduled on the main thread at once, as Play Core does.
package com.google.android.play.core.tasks;

public class Task<ResultT> {
    private final ResultT result;
    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public ResultT getResult() {
        if (exception != null) {
            // Wraps the cause in IllegalStateException; the library throws
            // RuntimeExecutionException.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
