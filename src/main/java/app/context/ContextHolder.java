/*
 * Keeps the latest Context and hands it to listeners: setContext stores it and calls every
 * registered listener, and addListener calls a new listener at once if a context is held, then
 * keeps it. clearContext drops only the context, not the listeners.
 */
package app.context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    private volatile Context context;
    private final Set listeners = new CopyOnWriteArraySet();

    public final void addListener(OnContextAvailableListener listener) {
        // One volatile read, so the null check and the callback see the same value.
        Context context = this.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        this.listeners.add(listener);
    }

    public final void clearContext() {
        this.context = null;
    }

    public final void setContext(Context context) {
        this.context = context;
        Set set = this.listeners;
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            ((OnContextAvailableListener) iterator.next()).onContextAvailable(context);
        }
    }
}
