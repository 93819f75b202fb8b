/*
 * Holds one boolean resource id as a fixed, reassignable static literal.
 */
package app.resources;

public abstract class BoolIds {

    public static int boolId = 2132082689;
}
