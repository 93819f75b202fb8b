/*
 * Declares a block that runs against a Sink with a continuation. Callers pass a
 * coroutine-suspended return through unchanged.
 */
package app.channels;

import coroutines.Continuation;

public interface Block {

    public Object invoke(Sink sink, Continuation continuation);
}
