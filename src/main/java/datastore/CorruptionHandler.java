/*
 * Rethrows the CorruptionException it is given, unchanged, so corruption is never recovered from
 * and the continuation is unused.
 */
package datastore;

import coroutines.SuspendContinuation;

import storage.CorruptionStrategy;

import androidx.datastore.core.CorruptionException;

public final class CorruptionHandler implements CorruptionStrategy {

    @Override
    public Object handleCorruption(CorruptionException exception, SuspendContinuation continuation) {
        // The throw keyword only gives the compiler an exit path; sneakyThrow itself throws.
        throw sneakyThrow(exception);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
