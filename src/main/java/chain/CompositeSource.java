/*
 * Interface that combines a Node with the FunctionMarker type.
 */
package chain;

import functionbase.FunctionMarker;

public interface CompositeSource extends Node, FunctionMarker {
}
