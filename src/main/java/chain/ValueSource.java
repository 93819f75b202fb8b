/*
 * A source whose get produces a value without taking arguments.
 */
package chain;

import functions.NoArgFunction;

public interface ValueSource extends Source, NoArgFunction {

    Object get();
}
