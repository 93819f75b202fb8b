/*
 * Declares one action that takes an ActionInput plus a continuation parameter and returns an
 * Object.
 */
package app.time;

public interface SuspendAction {
    Object execute(ActionInput input, G6.d_2 continuation);
}
