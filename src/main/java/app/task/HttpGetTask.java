/*
 * Performs an HTTP GET on request.url through BackgroundTask. onPreExecute shows the optional
 * progress dialog and marks the request Running. requestGet fetches the body on the worker thread.
 * handleResult then runs on the main thread: it marks the request Finished, passes the body or
 * error string to the listener and dismisses the dialog. The RequestInfo's state field is shared
 * with the caller and updated at both ends.
 */
package app.task;

import app.network.ResponseParser;
import net.rentarex.RequestInfo;
import net.rentarex.RequestState;

import android.app.ProgressDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class HttpGetTask extends BackgroundTask {

    private final RequestInfo request;
    private ProgressDialog progressDialog;
    private final ResultCallback listener;

    /**
     * Constructor
     **/
    public HttpGetTask(RequestInfo requestInfo, ProgressDialog progressDialog, ResultCallback listener) {
        this.request = requestInfo;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    /**
     * dismiss dialog
     **/
    private void dismissDialog() {
        try {
            if(this.progressDialog == null)
                return;
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Clearing the field makes later calls return early.
            this.progressDialog = null;
        }
        catch (Exception el) {
            Log.w("HttpGetTask.killDialog", "error:" + el.getMessage());
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the array given to execute to have runtime type HashMap[], as with
        // execute(new HashMap[]{map}); a plain Object[] built from varargs throws
        // ClassCastException here.
        return requestGet((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    /**
     * Performs a GET request on the request's URL and returns the response body.
     * @param hashMapArr not used.
     */
    protected final String requestGet(HashMap... hashMapArr) {

        try {
            BufferedReader bufferedReader = null;
            StringBuilder sb = new StringBuilder();
            URL url = new URL(request.url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET"); // HTTP GET TYPE REQUEST.
            // getInputStream throws IOException for HTTP status 400 and above, so server errors
            // take the catch path.
            bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line;
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // The error string is returned like a normal body, so the listener must tell the two
            // apart itself.
            return ResponseParser.buildErrorJson("Get_",e);
        }
    }

    /**
     * Called from onPostExecute
     */
    protected void handleResult(String result) {

        try {
            super.onPostExecute(result);
            request.state = RequestState.Finished;
            if (listener != null)  {
                listener.onResult(request, result);
            }
            // Runs only if the listener returns normally; a listener exception skips it and is
            // printed.
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {

        try {
            super.onPreExecute();
            if (progressDialog != null) {
                // A dialog that is already showing is hidden and then shown again.
                if (progressDialog.isShowing()) {
                    progressDialog.hide();
                }
                progressDialog.show();
            }
            request.state = RequestState.Running;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
