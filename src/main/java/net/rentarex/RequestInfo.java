/*
 * Records one server request: its type, URL, parameters, request code, path, limit, whether it
 * needs authentication and its current RequestState. The constructor adds the limit to params,
 * then calls prepare, which stamps startTime and writes it into params as "requestId", and finally
 * marks the request Pending.
 */
package net.rentarex;

import server.requests.ServerCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RequestInfo {

    public RequestType type;
    public String url;
    public HashMap params;
    public int requestCode;
    public RequestState state;
    public WeakReference<ServerCallback> callbackRef;
    public String path;
    public long startTime;
    public int limit;
    public boolean authRequired;
    public boolean ipRefreshed;

    public RequestInfo(ServerCallback caller, String url, HashMap params, int requestCode, RequestType type, String path, int limit, boolean authRequired) {
        // callbackRef stays null when there is no caller. The weak reference lets the caller be
        // collected while the request is still pending.
        if (caller != null)
            this.callbackRef = new WeakReference<>(caller);
        this.type = type;
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
        this.path = path;
        this.limit = limit;
        // -1 means no limit. Any other value is sent as the "limit" parameter, so params must be
        // non-null in that case.
        if (limit != -1) {
            params.put("limit", "" + limit);
        }
        this.authRequired = authRequired;
        prepare();
        this.state = RequestState.Pending;
    }

    /**
     * Each call sets a fresh startTime and overwrites the previous requestId with it.
     */
    public void prepare() {
        this.startTime = System.currentTimeMillis();
        if (this.params != null) {
            this.params.put("requestId", Long.toString(startTime));
        }
    }
}
