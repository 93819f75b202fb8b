/*
 * Forwards get() to a delegate that starts as a placeholder returning null and can be replaced
 * once through setProvider(). Callbacks given to a() before then are folded, under the instance
 * lock, into a single chained setter. setProvider() swaps in the delegate and clears that setter
 * inside the lock, then runs the chain so each waiting callback receives the new delegate. Any a()
 * call after the swap runs its callback directly.
 */
package app.provider;

import r4.a_2;
import r4.b_2;

/**
 * Provider whose delegate is set once, possibly after creation. Callbacks registered
 * before that are run when the delegate is set.
 */
class DelegatingProvider implements b_2, a_2 {

    private static final a_2.a_3 NOOP_SETTER = new a_2.a_3() {
        @Override
        public void a(b_2 provider) {
        }
    };

    private static final b_2 ABSENT_PROVIDER = new b_2() {
        @Override
        public Object get() {
            return null;
        }
    };
    private volatile b_2 provider;
    private a_2.a_3 setter;

    private DelegatingProvider(a_2.a_3 noopSetter, b_2 absentProvider) {
        this.setter = noopSetter;
        this.provider = absentProvider;
    }

    static DelegatingProvider create() {
        return new DelegatingProvider(NOOP_SETTER, ABSENT_PROVIDER);
    }

    private static void chainSetters(final a_2.a_3 first, final a_2.a_3 second,
                                     b_2 observed) {
        first.a(observed);
        second.a(observed);
    }

    static DelegatingProvider createWithProvider(b_2 provider) {
        return new DelegatingProvider(null, provider);
    }

    @Override
    public void a(a_2.a_3 onSet) {
        // By checking if (provider != ABSENT_PROVIDER), we can avoid a lock acquisition once it is set.
        if (provider != ABSENT_PROVIDER) {
            onSet.a(provider);
            return;
        }

        b_2 observed;
        synchronized (this) {
            // Re-check under the lock: the provider may have been set meanwhile.
            if (provider != ABSENT_PROVIDER) {
                observed = provider;
            } else {
                final a_2.a_3 current = setter;
                // Wraps the previous setter and the new callback into one, so callbacks run in
                // registration order: after registering c1 then c2, the chain calls the no-op
                // placeholder, then c1, then c2.
                setter = new a_2.a_3() {
                    @Override
                    public void a(b_2 provider) {
                        chainSetters(current, onSet, provider);
                    }
                };
                return;
            }
        }
        if (observed != null) {
            onSet.a(observed);
        }
    }

    @Override
    public Object get() {
        return provider.get();
    }

    void setProvider(b_2 provider) {
        if (this.provider != ABSENT_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        a_2.a_3 currentSetter;
        synchronized (this) {
            currentSetter = setter;
            setter = null;
            this.provider = provider;
        }
        // The chain runs after the lock is released, so no callback executes while this object is
        // locked; because the delegate is already set, any later a() call skips the chain and runs
        // its callback at once.
        currentSetter.a(provider);
    }
}
