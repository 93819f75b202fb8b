/*
 * Marker interface that narrows Node to sources in the chain.
 */
package chain;

public interface Source extends Node {
}
