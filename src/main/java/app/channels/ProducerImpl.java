/*
 * Adapts a Player into a Block by giving it the sink and continuation, and turns every result
 * except the suspension marker into Unit.
 */
package app.channels;

import core.Unit;
import coroutines.Continuation;
import functions.Player;
import intrinsics.CoroutineIntrinsics;

final class ProducerImpl extends AbstractBlock {
    private final Player producer;

    public ProducerImpl(Player producer) {
        this.producer = producer;
    }

    @Override
    public Object collectSafely(Sink sink, Continuation continuation) {
        Object result = producer.invoke(sink, continuation);
        // The suspension marker must reach the caller unchanged so the caller suspends. Any other
        // value, null included, collapses to Unit.
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
