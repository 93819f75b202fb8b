package app.task;

import app.request.RequestInfo;

/**
 * Takes the finished request and the response text it produced.
 */
public interface ResultHandler {
    public abstract void onResult(RequestInfo requestInfo, String result);
}
