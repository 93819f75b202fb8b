/*
 * Turns analytics events into breadcrumb strings. registerSink stores the sink, and each later
 * onAnalyticsEvent call serializes the event name and every bundle entry into JSON and hands it,
 * prefixed with "$A$:", to that sink. Events that arrive before registration are dropped, and a
 * serialization failure is logged as a warning instead of being thrown.
 */
package app.analytics;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import breadcrumbs.BreadcrumbSink;
import breadcrumbs.BreadcrumbSource;

import crash.CrashReporter;

public class BreadcrumbAnalyticsReceiver implements AnalyticsEventListener, BreadcrumbSource {
    private BreadcrumbSink sink;

    private static String serializeEvent(final String name,
            final Bundle bundle) throws JSONException {
        final JSONObject event = new JSONObject();
        final JSONObject parameters = new JSONObject();

        for (final String key : bundle.keySet()) {
            // Each bundle value is stored as the raw object that get returns, so nested values
            // keep whatever form JSONObject gives them.
            parameters.put(key, bundle.get(key));
        }

        event.put("name", name);
        event.put("parameters", parameters);

        return event.toString();
    }

    @Override
    public void registerSink(final BreadcrumbSink sink) {
        this.sink = sink;
        CrashReporter.logger().info("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onAnalyticsEvent(final String name, final Bundle bundle) {
        // The field is read once into a local, so the null check and the call see the same sink
        // even if registerSink runs in between.
        BreadcrumbSink localSink = this.sink;
        if (localSink != null) {
            try {
                localSink.handleBreadcrumb("$A$:" + serializeEvent(name, bundle));
            } catch (JSONException exception) {
                CrashReporter.logger().warning(
                    "Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }
}
