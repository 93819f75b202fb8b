/*
 * Holds one image resource id as a mutable static field.
 */
package resources;

public abstract class ImageIds {
    public static int image = 0x7f08012e;
}
