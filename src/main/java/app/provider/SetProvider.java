package app.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import r4.b_2;

/**
 * Provides the set of values of its contributing providers, resolved on the first get().
 * Providers added after that contribute their value to the resolved set directly.
 */
class SetProvider implements b_2 {

    private volatile Collection<b_2> pending;
    private volatile Set resolved = null;

    /**
     * The given providers are copied into a concurrent set. Duplicates collapse and the caller's
     * collection is not kept.
     */
    SetProvider(Collection<b_2> emptyPending) {
        // For the uniqueness and concurrency, use a ConcurrentHashSet as provider collector.
        pending = Collections.newSetFromMap(new ConcurrentHashMap());
        pending.addAll(emptyPending);
    }

    static SetProvider fromCollection(Collection<b_2> emptyPending) {
        // The collection must be a Set.
        return new SetProvider((Set) emptyPending);
    }

    /**
     * Callers hold the lock and have already created resolved. pending is nulled so nothing reads
     * it afterwards.
     */
    private synchronized void flushPending() {
        for (b_2 provider : pending) {
            resolved.add(provider.get());
        }
        pending = null;
    }

    synchronized void addProvider(b_2 provider) {
        // resolved decides the branch because pending is null after resolution.
        if (resolved == null) {
            pending.add(provider);
        } else {
            // Once resolved, add the provider's value directly.
            resolved.add(provider.get());
        }
    }

    @Override
    public Set get() {
        // Double check idiom for lazily initializing resolved. pending is nulled only after resolved
        // is filled, so a non-null pending means resolution has not finished.
        if (pending != null) {
            synchronized (this) {
                if (resolved == null) {
                    // Use ConcurrentHashSet for the uniqueness and concurrency.
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending();
                }
            }
        }
        // The read-only view is backed by the live set, so values added later by addProvider show
        // up in it.
        return Collections.unmodifiableSet(resolved);
    }
}
