package app.resources;

public abstract class ColorIds {

    /**
     * Not final, so this is read at run time and never inlined at compile time.
     */
    public static int colorId = 2131689475;
}
