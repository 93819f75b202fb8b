/*
 * One-method callback taking a RequestInfo and a result string.
 */
package app.task;

import net.rentarex.RequestInfo;

public interface ResultHandler {
    public abstract void onResponse(RequestInfo requestInfo, String result);
}
