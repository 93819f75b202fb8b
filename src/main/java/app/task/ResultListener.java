package app.task;

import app.request.RequestInfo;

/**
 * Gets the finished request and its response text; HttpPostTask calls this.
 */
public interface ResultListener {
    public abstract void onResult(RequestInfo request, String result);
}
