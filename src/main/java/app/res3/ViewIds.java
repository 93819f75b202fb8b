/*
 * Groups public static int fields in an abstract class, which cannot be instantiated directly, so
 * callers only read these members through the class name. Each field holds its own literal and
 * none is computed from another.
 */
package app.res3;

/**
 * The fields are not final, so they are not constant variables: other classes read the current
 * field value at run time, and none can serve as a switch case label.
 */
public abstract class ViewIds {
    /**
     * Field order does not affect the values, since each initializer runs once, top to bottom,
     * when the class is first initialized.
     */
    public static int id7f0a0029 = 2131361833;
    public static int id7f0a002a = 2131361834;
    public static int id7f0a002b = 2131361835;
    public static int id7f0a002c = 2131361836;
    public static int id7f0a002d = 2131361837;
    public static int id7f0a002e = 2131361838;
    public static int id7f0a002f = 2131361839;
    public static int id7f0a0460 = 2131362912;
    public static int id7f0a0461 = 2131362913;
    public static int id7f0a0462 = 2131362914;
    public static int id7f0a0463 = 2131362915;
    public static int id7f0a0464 = 2131362916;
    public static int id7f0a0465 = 2131362917;
    public static int id7f0a0466 = 2131362918;
    public static int id7f0a0467 = 2131362919;
    public static int id7f0a0468 = 2131362920;
    public static int id7f0a046a = 2131362922;
    public static int id7f0a046b = 2131362923;
    public static int id7f0a046c = 2131362924;
    /**
     * This run comes after the others in the source, but because no initializer refers to another
     * field, reordering the declarations changes nothing.
     */
    public static int id7f0a000f = 2131361807;
    public static int id7f0a0010 = 2131361808;
    public static int id7f0a0011 = 2131361809;
    public static int id7f0a0012 = 2131361810;
    public static int id7f0a0013 = 2131361811;
    public static int id7f0a0014 = 2131361812;
    public static int id7f0a0015 = 2131361813;
    public static int id7f0a0016 = 2131361814;
    public static int id7f0a0017 = 2131361815;
    public static int id7f0a0018 = 2131361816;
    public static int id7f0a0019 = 2131361817;
    public static int id7f0a001a = 2131361818;
    public static int id7f0a001b = 2131361819;
    public static int id7f0a001c = 2131361820;
    public static int id7f0a001d = 2131361821;
    public static int id7f0a001e = 2131361822;
    public static int id7f0a001f = 2131361823;
    public static int id7f0a0020 = 2131361824;
    public static int id7f0a0021 = 2131361825;
    public static int id7f0a0022 = 2131361826;
    public static int id7f0a0023 = 2131361827;
    public static int id7f0a0024 = 2131361828;
    public static int id7f0a0025 = 2131361829;
    public static int id7f0a0026 = 2131361830;
    public static int id7f0a0027 = 2131361831;
    public static int id7f0a0028 = 2131361832;
}
