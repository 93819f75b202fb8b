/*
 * Outcome hooks for a server request; ResponseHandler in ServerRequestManager chooses among them
 * by how it classifies each reply, and SessionRefreshCallback implements them, acting only in
 * onSuccess.
 */
package server.requests;

import net.rentarex.RequestInfo;

import android.text.Spanned;

public interface ServerCallback {
    void onSuccess(RequestInfo request, String data);
    void onNoInternet();
    void onQueryNotAllowed(RequestInfo request);
    void onLoginRequired(RequestInfo request);
    void onServerMessage(RequestInfo request, String message);
    void onHtmlMessage(RequestInfo request, Spanned spanned);
    void onIpRefreshRequired(RequestInfo request);
    void onMaintenance(RequestInfo request);
    void onError(RequestInfo request);
}
