/*
 * Closes a possibly null resource after a block has run, keeping that block's failure as the
 * primary error. With no earlier failure, a close error propagates. Otherwise the close error is
 * added to that failure as suppressed and not thrown.
 */
package io;

import errors.ThrowableUtils;

import java.io.Closeable;

public abstract class CloseableExtKt {

    public static final void closeFinally(Closeable $this$closeFinally, Throwable cause) {
        try {
            if ($this$closeFinally != null) {
                if (cause == null) {
                    $this$closeFinally.close();
                } else {
                    try {
                        $this$closeFinally.close();
                    } catch (Throwable exception) {
                        // The close failure is recorded on cause and swallowed, so cause stays the
                        // error that is visible.
                        ThrowableUtils.addSuppressed(cause, exception);
                    }
                }

            }
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException from close, escapes unchanged without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
