/*
 * Static facade in which each method forwards to one package helper. produceInto goes through
 * SendHelper, which calls closeSink on the sink before it invokes the block.
 */
package app.channels;

import coroutines.Continuation;
import functions.Player;

public abstract class ChannelsKt {

    public static final Block produceFlow(Player player) {
        return ProducerFactory.create(player);
    }

    public static final Object produceInto(Sink sink, Block block, Continuation continuation) {
        return SendHelper.send(sink, block, continuation);
    }

    /**
     * Calls only SinkGuard.check, so every produceInto run checks the sink before the block
     * starts.
     */
    public static final void closeSink(Sink sink) {
        SinkGuard.check(sink);
    }

    public static final Object consumeBlock(Block block, Continuation continuation) {
        return DeviceInfo.consume(block, continuation);
    }

    public static final Block buffer(Block block, Player player) {
        return BlockTransforms.apply(block, player);
    }
}
