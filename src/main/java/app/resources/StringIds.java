package app.resources;

/**
 * Abstract only stops instantiation. The fields are non-final, so none can serve as a case label.
 */
public abstract class StringIds {

    public static int stringA = 2131099703;
    public static int stringB = 2131099710;
    public static int stringC = 2131099723;
    public static int stringD = 2131099730;
    /**
     * stringE through stringR are consecutive, one apart, from 2131099735 up to 2131099748.
     */
    public static int stringE = 2131099735;
    public static int stringF = 2131099736;
    public static int stringG = 2131099737;
    public static int stringH = 2131099738;
    public static int stringI = 2131099739;
    public static int stringJ = 2131099740;
    public static int stringK = 2131099741;
    public static int stringL = 2131099742;
    public static int stringM = 2131099743;
    public static int stringN = 2131099744;
    public static int stringO = 2131099745;
    public static int stringP = 2131099746;
    public static int stringQ = 2131099747;
    public static int stringR = 2131099748;
    public static int stringS = 2131099771;
    public static int stringT = 2131099788;
    public static int stringU = 2131099792;
    public static int stringV = 2131099813;
    public static int stringW = 2131099816;
    public static int stringX = 2131099817;
}
