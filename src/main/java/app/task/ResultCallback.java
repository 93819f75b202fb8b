/*
 * One-method callback that HttpGetTask notifies with the request and result string.
 */
package app.task;

import net.rentarex.RequestInfo;

public interface ResultCallback {
    public abstract void onResult(RequestInfo requestInfo, String result);
}
