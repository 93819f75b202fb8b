/*
 * One-method callback that HttpPostTask invokes with the request and reply.
 */
package app.task;

import net.rentarex.RequestInfo;

public interface ResultListener {
    public abstract void onPostResult(RequestInfo request, String result);
}
