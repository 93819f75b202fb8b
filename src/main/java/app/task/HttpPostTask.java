/*
 * Posts form-style parameters to request.url through BackgroundTask. onPreExecute shows the
 * optional progress dialog and marks the request Running. On the worker thread, postParams
 * flattens the first map and postRequest sends it. handleResult then runs on the main thread: it
 * marks the request Finished, hands the reply to the listener and dismisses the dialog. Unlike the
 * GET task, onPreExecute and handleResult catch nothing, and the listener is called without a null
 * check.
 */
package app.task;

import app.network.ResponseParser;
import net.rentarex.RequestInfo;
import net.rentarex.RequestState;

import android.app.ProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpPostTask  extends BackgroundTask{

    private final RequestInfo request;
    private ProgressDialog progressDialog;
    private final ResultListener listener;

    /**
     * Constructor
     **/
    public HttpPostTask(RequestInfo requestInfo, ProgressDialog progressDialog, ResultListener listener) {
        this.request = requestInfo;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }


    /**
     * dismiss dialog
     **/
    private void dismissDialog() {
        if(this.progressDialog == null)
            return;
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Clearing the field makes later calls return early.
        this.progressDialog = null;
    }

    /**
     * Send the given String to the url address, and return the server's reply as a String
     * @param url url to send to.
     * @param urlParameters string of parameters written to the request body
     * @return Server reply as String
     */
    private String postRequest(String url, String urlParameters) {

        try {
            URL requestUrl = new URL(url);
            URLConnection conn = requestUrl.openConnection();
            // setDoOutput(true) makes an HTTP connection send a POST carrying the written body.
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());

            //write our parameters
            if(urlParameters != null){
                writer.write(urlParameters);
            }
            writer.flush();
            String line;
            StringBuilder builder = new StringBuilder();
            // The reply is read only after the body is flushed, and readLine drops its line
            // breaks.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            writer.close();
            reader.close();
            return builder.toString();

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including HTTP status 400 or above from getInputStream, yields the
            // error string from ResponseParser instead of a reply.
            return ResponseParser.buildErrorJson("Post_",e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // As in the GET task, the array passed to execute must have runtime type HashMap[] or this
        // cast throws.
        return postParams((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    /**
     * Send the hash map to the specified server URL.
     *
     * @param hashMapArr key value pairs; only the first map is sent.
     */
    protected final String postParams(HashMap... hashMapArr) {
        String response = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Only hashMapArr[0] is read. An empty array throws here and is caught below, and
            // postParams then returns null, which reaches the listener as the result.
            Iterator<Map.Entry<String, String>> hMap = hashMapArr[0].entrySet().iterator();
            while (hMap.hasNext()) {
                Map.Entry<String, String> pairs = hMap.next();
                String key = pairs.getKey();
                String value = pairs.getValue();
                // Each pair is written as "&key=value" with no encoding, in HashMap order, so
                // {a=1, b=2} gives "&a=1&b=2" or "&b=2&a=1", with a leading ampersand.
                builder.append("&");
                builder.append(key);
                builder.append("=");
                builder.append(value);
            }
            response = postRequest(request.url, builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.hide();
            }
            progressDialog.show();
        }
        request.state = RequestState.Running;
    }


    /**
     * Called from onPostExecute
     */
    protected void handleResult(String result) {

        super.onPostExecute(result);
        request.state = RequestState.Finished;
        // listener must be non-null; a null one throws on the main thread before the dialog is
        // dismissed.
        listener.onPostResult(request, result);
        dismissDialog();
    }
}
