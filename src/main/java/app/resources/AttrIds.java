package app.resources;

/**
 * Abstract only stops direct instantiation. The class has no instance members.
 */
public abstract class AttrIds {

    /**
     * Not final, so each read gets the current value rather than an inlined copy.
     * An animation (callers load it with AnimationUtils.loadAnimation). Its old literal 0x7f01002e
     * can't be pinned: aapt v1 always gives type 0x01 to attr, so it is set from R instead.
     */
    public static int themeAttrId = R.anim.attention_pulse;

    public static int infoAnimation = R.anim.infoAnimation;
}
