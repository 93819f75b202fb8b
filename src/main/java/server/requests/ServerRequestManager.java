/*
 * One shared instance sends GET and POST requests, lists each in pendingRequests, and routes every
 * reply through ResponseHandler, which classifies it and calls the request's ServerCallback. A
 * digest refusal marks the request WaitingIpRefresh and calls refreshAuthToken, which recomputes
 * DataCache.hash and resends all waiting requests with the new auth value. An expired or
 * mismatched session token marks it WaitingLogin and calls requestSession, whose
 * SessionRefreshCallback resends waiting requests with a fresh sessionToken. Requests leave the
 * list only when ResponseHandler reaches a final outcome.
 */
package server.requests;

import app.helpers.DeviceInfo;
import app.helpers.HashUtils;
import app.model.Campaign;
import app.network.DataCache;
import app.network.ResponseParser;
import app.resources.ResourceIds2;
import app.task.BackgroundTask;
import app.task.HttpGetTask;
import app.task.HttpPostTask;
import app.task.ResultCallback;
import app.task.ResultHandler;
import app.task.ResultListener;
import app.text.ResourceStrings;

import net.rentarex.RequestInfo;
import net.rentarex.RequestState;
import net.rentarex.RequestType;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.melvetia.exception.QueryNotAllowedException;
import com.melvetia.exception.TokenExpiredException;
import com.melvetia.exception.TokenUserMismatchException;

import java.util.ArrayList;
import java.util.HashMap;

public class ServerRequestManager {

    /**
     * Every add or remove on pendingRequests, and the resend loop in refreshAuthToken, synchronize
     * on this string.
     */
    private final String lockName;
    /**
     * Shared by all requests, not kept per request; reset to 0 when a reply passes the session
     * check, and after the third failure triggers onLoginRequired.
     */
    private int loginFailureCount;

    private final ArrayList pendingRequests;

    public static ServerRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A parsed user is stored in DataCache.user before onSuccess so SessionRefreshCallback can
     * read it; a null parse is reported as onNoInternet. With no live callback nothing is stored
     * or reported.
     */
    private void handleSessionResponse(RequestInfo request, String rawResponse) {
       Campaign user = ResponseParser.parseUser(rawResponse);
        ServerCallback callback = (ServerCallback) request.callbackRef.get();
        if (callback != null) {
            if (user != null) {
                DataCache.user = user;
                callback.onSuccess(request, rawResponse);
                return;
            }
            callback.onNoInternet();
        }
    }

    private void handleResponse(RequestInfo request, String rawResponse) {
        ServerCallback callback = (ServerCallback) request.callbackRef.get();
        if (callback != null) {
            callback.onSuccess(request, rawResponse);
        }
    }

    private void refreshAuthToken() {
        String ipServiceUrl = ResourceStrings.getString(ResourceIds2.ipServiceUrl);

        // This request is never added to pendingRequests, and its reply goes to the anonymous
        // callback below, not to ResponseHandler.
        RequestInfo ipRequest = new RequestInfo(null, ipServiceUrl, null, 9101, RequestType.Get, null, -1, false);
        new HttpGetTask(ipRequest, null, new ResultCallback() {
                    @Override
                    public void onResult(RequestInfo request, String response) {
                        // Process the IP refresh response
                        DataCache.export_ip = ResponseParser.parseResponseString(ResponseParser.stripToJsonStart(response));
                        DataCache.ipSalt = "IP_SALT_PLACEHOLDER";
                        DataCache.hash = HashUtils.sha256Hex(DataCache.ipSalt + "-" + DataCache.export_ip);

                        synchronized (ServerRequestManager.this.lockName) {
                            // Resend every request that was waiting for a new auth hash
                            for (int k = 0; k < pendingRequests.size(); k++) {
                                RequestInfo req = (RequestInfo) pendingRequests.get(k);
                                // Only WaitingIpRefresh requests are resent; each gets the new
                                // hash as auth and ipRefreshed = true, so a second digest refusal
                                // ends in onIpRefreshRequired instead of another refresh.
                                if (req.state == RequestState.WaitingIpRefresh) {
                                    req.params.put("auth", DataCache.hash);
                                    req.ipRefreshed = true;
                                    dispatchRequest(req);
                                }
                            }
                        }
                    }
                })
                .execute(null);
    }

    // Requests a new session; after three failures in a row the caller is told to log in.
    private void retryAfterLoginFailure(RequestInfo request, ServerCallback callback) {
        // Example: the first two failures each request a session, and the third calls
        // onLoginRequired and resets the count. In every case the request stays in pendingRequests
        // marked WaitingLogin.
        request.state = RequestState.WaitingLogin;
        loginFailureCount++;
        if (loginFailureCount < 3) {
            requestSession(DataCache.uuid, new SessionRefreshCallback());
        } else {
            callback.onLoginRequired(request);
            loginFailureCount = 0;
        }
    }

    private void addPending(RequestInfo request) {
        if (request != null) {
            synchronized (this.lockName) {
                this.pendingRequests.add(request);
            }
        }
    }

    /**
     * prepare() runs before every send, resends included; both request types end in
     * handleResponse, and any other type throws IllegalStateException after prepare has already
     * run.
     */
    private void dispatchRequest(RequestInfo request) {
        if (request == null) return;
        request.prepare();
        if (RequestType.Get.equals(request.type)) {
            new HttpGetTask(request, null, new ResponseHandler(new ResultHandler() {
                @Override
                public void onResponse(RequestInfo req, String response) {
                    handleResponse(req, response);
                }
            })).execute(new HashMap[]{request.params});
            return;
        }
        if (RequestType.Post.equals(request.type)) {
            new HttpPostTask(request, null, new ResponseHandler(new ResultHandler() {
                @Override
                public void onResponse(RequestInfo req, String response) {
                    handleResponse(req, response);
                }
            })).execute(new HashMap[]{request.params});
            return;
        }
        throw new IllegalStateException("No Http query type.");
    }

    private void removePending(RequestInfo request) {
        if (request != null) {
            synchronized (this.lockName) {
                this.pendingRequests.remove(request);
            }
        }
    }

    /**
     * The type is overwritten and the request is listed before it is sent, so it is already
     * pending when its reply is processed.
     */
    public void getRequest(RequestInfo request) {
        request.type = RequestType.Get;
        addPending(request);
        dispatchRequest(request);
    }

    /**
     * Posts the current auth hash, uuid and device info to loginUrl; the reply goes to
     * handleSessionResponse rather than handleResponse. Unlike dispatchRequest, prepare() is not
     * called here.
     */
    public void requestSession(String uuid, ServerCallback callback) {
        String loginUrl = ResourceStrings.getString(ResourceIds2.loginUrl);
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        params.put("uuid", uuid);
        params.put("hashPseudoDeviceId", DeviceInfo.deviceInfo);
        RequestInfo request = new RequestInfo(callback, loginUrl, params, 302, RequestType.Post, null, -1, false);
        BackgroundTask task = new HttpPostTask(request, null,
                new ResponseHandler(new ResultHandler() {
                    @Override
                    public void onResponse(RequestInfo req, String response) {
                        handleSessionResponse(req, response);
                    }
                }));
        addPending(request);
        task.execute(new HashMap[] { params });
    }

    public void postRequest(RequestInfo request) {
        request.type = RequestType.Post;
        addPending(request);
        dispatchRequest(request);
    }

    private ServerRequestManager() {
        this.lockName = "LOCK_REQUESTS";
        this.pendingRequests = new ArrayList();
    }

    private static abstract class SingletonHolder {
        static final ServerRequestManager INSTANCE = new ServerRequestManager();
    }

    /**
     * Only onSuccess acts; every other outcome of the session request is ignored, leaving any
     * WaitingLogin requests in the list without a resend.
     */
    private class SessionRefreshCallback implements ServerCallback {

        @Override
        public void onSuccess(RequestInfo request, String response) {
            // Every WaitingLogin request, not only the one that failed, is resent with the user's
            // getTitle() value as sessionToken.
            if (DataCache.user != null) {
                for (int i = 0; i < pendingRequests.size(); i++) {
                    if (((RequestInfo) pendingRequests.get(i)).state == RequestState.WaitingLogin) {
                        RequestInfo req = (RequestInfo) pendingRequests.get(i);
                        req.params.put("sessionToken", DataCache.user.getTitle());
                        dispatchRequest(req);
                    }
                }
            } else if (request != null) {
                ServerCallback cb = (ServerCallback) request.callbackRef.get();
                if (cb != null) {
                    cb.onLoginRequired(request);
                }
            }
        }

        @Override
        public void onNoInternet() {
        }

        @Override
        public void onQueryNotAllowed(RequestInfo request) {
        }

        @Override
        public void onLoginRequired(RequestInfo request) {
        }

        @Override
        public void onServerMessage(RequestInfo request, String message) {
        }

        @Override
        public void onHtmlMessage(RequestInfo request, Spanned spanned) {
        }

        @Override
        public void onIpRefreshRequired(RequestInfo request) {
        }

        @Override
        public void onMaintenance(RequestInfo request) {
        }

        @Override
        public void onError(RequestInfo request) {
        }
    }

    /**
     * Implements both result interfaces so one object serves GET and POST tasks; listener receives
     * the cleaned body for ordinary outcomes.
     */
    private class ResponseHandler implements ResultCallback, ResultListener {

        private final ResultHandler listener;

        /**
         * Checks run in order: null body, HTML error, refused digest, then parsing. If the
         * callback has been released, the reply is dropped and the request stays in
         * pendingRequests.
         */
        private void processResponse(RequestInfo request, String rawResponse, RequestType type) {
            ServerCallback callback = (ServerCallback) request.callbackRef.get();
            if (callback == null) return;
            if (rawResponse == null) {
                removePending(request);
                callback.onError(request);
            } else if (ResponseParser.isHtmlError(rawResponse)) {
                removePending(request);
                callback.onHtmlMessage(request, Html.fromHtml(rawResponse));
            } else if (!ResponseParser.isDigestAccepted(rawResponse)) {
                // Refresh the auth hash once, then give up on this request
                if (!request.ipRefreshed) {
                    request.state = RequestState.WaitingIpRefresh;
                    refreshAuthToken();
                } else {
                    removePending(request);
                    callback.onIpRefreshRequired(request);
                }
            } else {
                String cleanedResponse = ResponseParser.stripToJsonStart(rawResponse);
                try {
                    // Only replies tagged POST go through parseSessionError.
                    if (type == RequestType.Post) {
                        ResponseParser.parseSessionError(cleanedResponse);
                    }
                    // Reached only if no session error was thrown, so a good exchange clears the
                    // shared failure streak.
                    loginFailureCount = 0;
                    String errorMsg = ResponseParser.parseErrorMessage(cleanedResponse);
                    removePending(request);
                    // Routing by message: the exact maintenance text goes to onMaintenance, one
                    // starting "Get_" or "Post_" goes to onServerMessage, and null or any other
                    // text goes to listener, which ends in onSuccess; e.g. "Post_full" gives
                    // onServerMessage and "Busy" gives onSuccess.
                    if ("The server is down for maintenance.".equals(errorMsg)) {
                        callback.onMaintenance(request);
                    } else if (errorMsg == null || !errorMsg.startsWith("Get_")) {
                        if (errorMsg == null || !errorMsg.startsWith("Post_")) {
                            listener.onResponse(request, cleanedResponse);
                        } else {
                            callback.onServerMessage(request, errorMsg);
                        }
                    } else {
                        callback.onServerMessage(request, errorMsg);
                    }
                } catch (TokenExpiredException e) {
                    // Token failures skip removePending so SessionRefreshCallback can still find
                    // and resend the request.
                    retryAfterLoginFailure(request, callback);
                } catch (TokenUserMismatchException e) {
                    Log.w("Server", "TokenMismatchException while asking for manager: " + e.getMessage());
                    retryAfterLoginFailure(request, callback);
                } catch (QueryNotAllowedException e) {
                    // The cleaned body still goes to listener, so the caller sees onSuccess and
                    // then onQueryNotAllowed for the same request.
                    removePending(request);
                    listener.onResponse(request, cleanedResponse);
                    callback.onQueryNotAllowed(request);
                }
            }
        }

        @Override
        public void onPostResult(RequestInfo request, String rawResponse) {
            processResponse(request, rawResponse, RequestType.Post);
        }

        @Override
        public void onResult(RequestInfo request, String rawResponse) {
            processResponse(request, rawResponse, RequestType.Get);
        }

        /**
         * dispatchRequest passes a listener ending in handleResponse; requestSession passes one
         * ending in handleSessionResponse.
         */
        private ResponseHandler(ResultHandler listener) {
            this.listener = listener;
        }
    }
}
