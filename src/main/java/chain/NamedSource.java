/*
 * A Scope that also exposes a text label through getLabel.
 */
package chain;

public interface NamedSource extends Scope {

    String getLabel();
}
