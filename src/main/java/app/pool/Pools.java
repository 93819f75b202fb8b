/*
 * Builds object pools that wrap a D.g_2 store in PoolImpl, which adds a Factory used when the
 * store's b() gives null and a Resetter run before each instance goes back through a(). Instances
 * implementing Poolable get their released flag cleared when handed out and set when returned.
 * createListPool supplies ArrayList instances that are cleared on return.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {
    public interface Factory {
        Object create();
    }

    /**
     * Decorates another D.e_2; instances passed to a() are reset before the wrapped store sees
     * them.
     */
    private static final class PoolImpl implements D.e_2 {
        private final D.e_2 pool;
        private final Factory factory;
        private final Resetter resetter;

        PoolImpl(D.e_2 pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override 
        public Object b() {
            Object instance = pool.b();
            // When the store's b() gives null, the factory builds a new instance; each creation is
            // logged only when the FactoryPools tag is loggable at verbose level.
            if (instance == null) {
                instance = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setReleased(false /*isReleased*/);
            }
            return instance;
        }

        @Override 
        public boolean a(Object instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setReleased(true /*isReleased*/);
            }
            // Reset runs after the released flag is set and before the instance is handed back,
            // and the store's a() result is returned unchanged.
            resetter.reset(instance);
            return pool.a(instance);
        }
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter {
        void reset(Object object);
    }

    private static D.e_2 wrapWithNoopResetter(D.e_2 pool, Factory factory) {
        return wrapPool(pool, factory, noopResetter());
    }

    private static D.e_2 wrapPool(D.e_2 pool, Factory factory, Resetter resetter) {
        return new PoolImpl(pool, factory, resetter);
    }

    private static Resetter noopResetter() {
        return defaultResetter;
    }

    private static final Resetter defaultResetter = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public static D.e_2 createPool(int maxSize, Factory factory) {
        final D.g_2 pool = new D.g_2(maxSize);
        return wrapWithNoopResetter(pool, factory);
    }

    public static D.e_2 createDefaultPool() {
        return createListPool(20);
    }

    /**
     * The factory makes new ArrayLists and the resetter clears each list on return, e.g. a
     * returned list holding three items is cleared to size 0 before the store gets it.
     */
    public static D.e_2 createListPool(int size) {
        final D.g_2 bqPool = new D.g_2(size);

        return wrapPool(bqPool, new Factory() {
            @Override
            public Object create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(Object object) {
                clearList((List) object);
            }

            public void clearList(List list) {
                list.clear();
            }
        });
    }
}
