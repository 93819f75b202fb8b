/*
 * Public static int fields, not final, so none is a compile-time constant.
 */
package app.res3;

public abstract class AttrIds {
    public static int attr7f040035 = 2130968629;
    public static int attr7f040277 = 2130969207;
    public static int attr7f040356 = 2130969430;
}
