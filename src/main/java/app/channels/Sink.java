/*
 * Accepts one value per emit call, with a continuation for completion.
 */
package app.channels;

import coroutines.Continuation;

public interface Sink {

    public Object emit(Object value, Continuation continuation);
}
