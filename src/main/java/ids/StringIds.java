/*
 * Twenty-one static int string identifiers named only by sequence number, stored in non-final
 * fields so any code can reassign them; the class is abstract and declares nothing else, so it
 * serves only as a holder for these values read by name.
 */
package ids;

public abstract class StringIds {
    public static int stringId01 = 2131886967;
    public static int stringId02 = 2131886968;
    public static int stringId03 = 2131886969;
    public static int stringId04 = 2131887067;
    public static int stringId05 = 2131887068;
    public static int stringId06 = 2131887069;
    public static int stringId07 = 2131887078;
    public static int stringId08 = 2131887079;
    public static int stringId09 = 2131887080;
    public static int stringId10 = 2131887081;
    public static int stringId11 = 2131887082;
    public static int stringId12 = 2131887083;
    public static int stringId13 = 2131887084;
    public static int stringId14 = 2131887224;
    public static int stringId15 = 2131887225;
    public static int stringId16 = 2131887226;
    public static int stringId17 = 2131887227;
    public static int stringId18 = 2131887228;
    public static int stringId19 = 2131887229;
    public static int stringId20 = 2131887230;
    public static int stringId21 = 2131887422;
}
