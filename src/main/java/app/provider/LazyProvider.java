package app.provider;

import r4.b_2;

/**
 * Delays calling the delegate's get() until get() is first called on this provider.
 * The delegate is called only once; its value is cached and the delegate released.
 */
public class LazyProvider implements b_2 {

    private static final Object UNSET = new Object();
    private volatile Object value = UNSET;
    private volatile b_2 delegate;

    public LazyProvider(b_2 provider) {
        delegate = provider;
    }

    @Override
    public Object get() {
        // Double-checked locking on a volatile field. UNSET, not null, marks "not computed", so a
        // null result is cached too.
        Object v = value;
        if (v == UNSET) {
            synchronized (this) {
                v = value;
                if (v == UNSET) {
                    v = delegate.get();
                    value = v;
                    // The delegate is never read again once value is set, so it is dropped to free
                    // it.
                    delegate = null;
                }
            }
        }
        return v;
    }
}
