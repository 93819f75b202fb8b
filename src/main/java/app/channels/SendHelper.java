/*
 * Checks the sink through closeSink, then runs the block on it. The suspension marker is passed
 * through, and any other result becomes Unit.
 */
package app.channels;

import core.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineIntrinsics;

abstract class SendHelper {

    public static final Object send(Sink sink, Block block, Continuation continuation) {
        ChannelsKt.closeSink(sink);
        Object result = block.invoke(sink, continuation);
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
