/*
 * Declares a single callback for when configuration values are updated.
 */
package app.remoteconfig;

public interface ConfigUpdateListener {

    void onConfigUpdated();

}
