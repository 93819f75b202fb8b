/*
 * Callback pair through which the offline dialog hands back control.
 */
package progress;

/**
 * What ProgressDialog2 reports back: execute replays the request held back while offline, and
 * onSuccess follows it.
 */
public interface ProgressListener {
    void execute();

    void onSuccess();
}
