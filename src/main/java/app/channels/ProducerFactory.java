/*
 * Builds a Block from a Player by wrapping it in ProducerImpl.
 */
package app.channels;

import functions.Player;

abstract class ProducerFactory {

    public static final Block create(Player player) {
        return new ProducerImpl(player);
    }
}
