/*
 * A source that creates stages and combines two values into one.
 */
package chain;

import functions.TwoArgFunction;

public interface Transformer extends Source, TwoArgFunction {

    interface Stage extends CompositeSource, TwoArgFunction {
    }

    Stage createStage();

    Object combine(Object from, Object to);
}
