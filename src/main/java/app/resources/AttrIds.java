package app.resources;

/**
 * Abstract only stops direct instantiation. The class has no instance members.
 */
public abstract class AttrIds {

    /**
     * Not final, so each read gets the current value rather than an inlined copy.
     */
    public static int themeAttrId = 2130772014;
}
