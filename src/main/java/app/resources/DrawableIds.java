package app.resources;

/**
 * The fields are non-final statics. They are read at run time and cannot appear as case labels or
 * annotation values.
 */
public abstract class DrawableIds {

    /**
     * Each uppercase letter has four fields: UpperX, UpperX0, LowerX1 and LowerX2. The last two
     * carry the Lower prefix anyway.
     */
    public static int drawableUpperA = 2131230927;
    public static int drawableUpperA0 = 2131230980;
    /**
     * drawableLowerA1 belongs to this uppercase group and is a separate field from drawableLowerA
     * further down.
     */
    public static int drawableLowerA1 = 2131231081;
    /**
     * The 2 column is not contiguous: 2131231199 for A, 2131231222 for B, then 2131231284 for C.
     */
    public static int drawableLowerA2 = 2131231199;

    /**
     * Within every column, values rise with the letter, so order by letter matches order by value.
     */
    public static int drawableUpperB = 2131230928;
    public static int drawableUpperB0 = 2131230981;
    public static int drawableLowerB1 = 2131231082;
    public static int drawableLowerB2 = 2131231222;

    public static int drawableUpperC = 2131230929;
    public static int drawableUpperC0 = 2131230982;
    public static int drawableLowerC1 = 2131231083;
    public static int drawableLowerC2 = 2131231284;

    /**
     * UpperD skips one value: C is 2131230929 and D is 2131230931.
     */
    public static int drawableUpperD = 2131230931;
    public static int drawableUpperD0 = 2131230983;
    public static int drawableLowerD1 = 2131231084;
    public static int drawableLowerD2 = 2131231285;

    public static int drawableUpperE = 2131230932;
    public static int drawableUpperE0 = 2131230984;
    public static int drawableLowerE1 = 2131231085;
    public static int drawableLowerE2 = 2131231290;

    public static int drawableUpperF = 2131230933;
    public static int drawableUpperF0 = 2131230985;
    public static int drawableLowerF1 = 2131231086;
    public static int drawableLowerF2 = 2131231291;

    public static int drawableUpperG = 2131230934;
    public static int drawableUpperG0 = 2131230986;
    public static int drawableLowerG1 = 2131231087;
    public static int drawableLowerG2 = 2131231292;

    public static int drawableUpperH = 2131230935;
    public static int drawableUpperH0 = 2131230987;
    public static int drawableLowerH1 = 2131231088;
    public static int drawableLowerH2 = 2131231293;

    public static int drawableUpperI = 2131230936;
    public static int drawableUpperI0 = 2131230988;
    public static int drawableLowerI1 = 2131231089;
    public static int drawableLowerI2 = 2131231294;

    public static int drawableUpperJ = 2131230937;
    public static int drawableUpperJ0 = 2131230989;
    public static int drawableLowerJ1 = 2131231090;
    public static int drawableLowerJ2 = 2131231295;

    public static int drawableUpperK = 2131230938;
    public static int drawableUpperK0 = 2131230990;
    public static int drawableLowerK1 = 2131231091;
    public static int drawableLowerK2 = 2131231296;

    public static int drawableUpperL = 2131230939;
    public static int drawableUpperL0 = 2131230991;
    public static int drawableLowerL1 = 2131231092;
    public static int drawableLowerL2 = 2131231297;

    public static int drawableUpperM = 2131230940;
    public static int drawableUpperM0 = 2131230992;
    public static int drawableLowerM1 = 2131231093;
    public static int drawableLowerM2 = 2131231298;

    public static int drawableUpperN = 2131230941;
    public static int drawableUpperN0 = 2131230993;
    public static int drawableLowerN1 = 2131231094;
    public static int drawableLowerN2 = 2131231299;

    public static int drawableUpperO = 2131230942;
    public static int drawableUpperO0 = 2131230994;
    public static int drawableLowerO1 = 2131231095;
    public static int drawableLowerO2 = 2131231319;

    public static int drawableUpperP = 2131230943;
    public static int drawableUpperP0 = 2131230995;
    public static int drawableLowerP1 = 2131231096;
    public static int drawableLowerP2 = 2131231327;

    public static int drawableUpperQ = 2131230944;
    public static int drawableUpperQ0 = 2131230996;
    public static int drawableLowerQ1 = 2131231097;
    public static int drawableLowerQ2 = 2131231328;

    public static int drawableUpperR = 2131230945;
    public static int drawableUpperR0 = 2131230997;
    public static int drawableLowerR1 = 2131231098;
    public static int drawableLowerR2 = 2131231329;

    public static int drawableUpperS = 2131230946;
    /**
     * The 0 column jumps here, from 2131230997 for R to 2131231041 for S.
     */
    public static int drawableUpperS0 = 2131231041;
    public static int drawableLowerS1 = 2131231099;
    public static int drawableLowerS2 = 2131231348;

    public static int drawableUpperT = 2131230947;
    public static int drawableUpperT0 = 2131231042;
    public static int drawableLowerT1 = 2131231100;
    public static int drawableLowerT2 = 2131231349;

    public static int drawableUpperU = 2131230948;
    public static int drawableUpperU0 = 2131231043;
    public static int drawableLowerU1 = 2131231101;
    public static int drawableLowerU2 = 2131231350;

    public static int drawableUpperV = 2131230949;
    public static int drawableUpperV0 = 2131231044;
    public static int drawableLowerV1 = 2131231102;
    public static int drawableLowerV2 = 2131231352;

    public static int drawableUpperW = 2131230950;
    public static int drawableUpperW0 = 2131231045;
    public static int drawableLowerW1 = 2131231103;
    public static int drawableLowerW2 = 2131231353;

    public static int drawableUpperX = 2131230951;
    public static int drawableUpperX0 = 2131231046;
    public static int drawableLowerX1 = 2131231104;
    public static int drawableLowerX2 = 2131231354;

    public static int drawableUpperY = 2131230952;
    public static int drawableUpperY0 = 2131231047;
    public static int drawableLowerY1 = 2131231105;
    public static int drawableLowerY2 = 2131231355;

    public static int drawableUpperZ = 2131230953;
    public static int drawableUpperZ0 = 2131231048;
    public static int drawableLowerZ1 = 2131231106;
    public static int drawableLowerZ2 = 2131231356;

    /**
     * Each lowercase column continues right after an uppercase one. LowerA3 (2131230954) follows
     * UpperZ (2131230953), LowerA4 follows UpperZ0, LowerA5 follows LowerZ1, and LowerA6 follows
     * LowerZ2.
     */
    public static int drawableLowerA = 2131230873;
    /**
     * A, B and C have five fields with suffixes 3 to 6. D onward has four fields, with suffixes 4
     * to 6.
     */
    public static int drawableLowerA3 = 2131230954;
    public static int drawableLowerA4 = 2131231049;
    public static int drawableLowerA5 = 2131231107;
    /**
     * LowerA6, LowerB6 and LowerC6 have no counterpart from D onward. Their values, 2131231357 to
     * 2131231359, come after LowerZ2.
     */
    public static int drawableLowerA6 = 2131231357;

    public static int drawableLowerB = 2131230875;
    public static int drawableLowerB3 = 2131230955;
    public static int drawableLowerB4 = 2131231050;
    public static int drawableLowerB5 = 2131231108;
    public static int drawableLowerB6 = 2131231358;

    public static int drawableLowerC = 2131230880;
    public static int drawableLowerC3 = 2131230956;
    public static int drawableLowerC4 = 2131231051;
    public static int drawableLowerC5 = 2131231109;
    public static int drawableLowerC6 = 2131231359;

    public static int drawableLowerD = 2131230881;
    /**
     * Suffixes do not mark columns. LowerD4 (2131230957) continues the column of LowerC3
     * (2131230956), so LowerA4 lines up with LowerD5, not LowerD4.
     */
    public static int drawableLowerD4 = 2131230957;
    public static int drawableLowerD5 = 2131231052;
    public static int drawableLowerD6 = 2131231110;

    public static int drawableLowerE = 2131230882;
    public static int drawableLowerE4 = 2131230958;
    public static int drawableLowerE5 = 2131231053;
    public static int drawableLowerE6 = 2131231111;

    public static int drawableLowerF = 2131230883;
    public static int drawableLowerF4 = 2131230959;
    /**
     * The 5 column jumps here, from 2131231053 for E to 2131231059 for F.
     */
    public static int drawableLowerF5 = 2131231059;
    public static int drawableLowerF6 = 2131231112;

    public static int drawableLowerG = 2131230884;
    public static int drawableLowerG4 = 2131230960;
    public static int drawableLowerG5 = 2131231060;
    public static int drawableLowerG6 = 2131231113;

    public static int drawableLowerH = 2131230886;
    public static int drawableLowerH4 = 2131230961;
    public static int drawableLowerH5 = 2131231061;
    public static int drawableLowerH6 = 2131231114;

    /**
     * The bare lowercase column jumps from 2131230886 for H to 2131230899 for I.
     */
    public static int drawableLowerI = 2131230899;
    public static int drawableLowerI4 = 2131230962;
    public static int drawableLowerI5 = 2131231062;
    public static int drawableLowerI6 = 2131231115;

    public static int drawableLowerJ = 2131230902;
    public static int drawableLowerJ4 = 2131230963;
    public static int drawableLowerJ5 = 2131231063;
    public static int drawableLowerJ6 = 2131231116;

    public static int drawableLowerK = 2131230910;
    public static int drawableLowerK4 = 2131230964;
    public static int drawableLowerK5 = 2131231064;
    /**
     * The 6 column jumps from 2131231116 for J to 2131231136 for K, and its later gaps vary.
     */
    public static int drawableLowerK6 = 2131231136;

    public static int drawableLowerL = 2131230911;
    public static int drawableLowerL4 = 2131230965;
    public static int drawableLowerL5 = 2131231066;
    public static int drawableLowerL6 = 2131231137;

    public static int drawableLowerM = 2131230913;
    public static int drawableLowerM4 = 2131230966;
    public static int drawableLowerM5 = 2131231067;
    public static int drawableLowerM6 = 2131231138;

    public static int drawableLowerN = 2131230914;
    public static int drawableLowerN4 = 2131230967;
    public static int drawableLowerN5 = 2131231068;
    public static int drawableLowerN6 = 2131231139;

    public static int drawableLowerO = 2131230915;
    public static int drawableLowerO4 = 2131230968;
    public static int drawableLowerO5 = 2131231069;
    public static int drawableLowerO6 = 2131231140;

    public static int drawableLowerP = 2131230916;
    public static int drawableLowerP4 = 2131230969;
    public static int drawableLowerP5 = 2131231070;
    public static int drawableLowerP6 = 2131231141;

    public static int drawableLowerQ = 2131230917;
    public static int drawableLowerQ4 = 2131230970;
    public static int drawableLowerQ5 = 2131231071;
    public static int drawableLowerQ6 = 2131231142;

    public static int drawableLowerR = 2131230918;
    public static int drawableLowerR4 = 2131230971;
    public static int drawableLowerR5 = 2131231072;
    public static int drawableLowerR6 = 2131231143;

    public static int drawableLowerS = 2131230919;
    public static int drawableLowerS4 = 2131230972;
    public static int drawableLowerS5 = 2131231073;
    public static int drawableLowerS6 = 2131231144;

    public static int drawableLowerT = 2131230920;
    public static int drawableLowerT4 = 2131230973;
    public static int drawableLowerT5 = 2131231074;
    public static int drawableLowerT6 = 2131231146;

    public static int drawableLowerU = 2131230921;
    public static int drawableLowerU4 = 2131230974;
    public static int drawableLowerU5 = 2131231075;
    public static int drawableLowerU6 = 2131231147;

    public static int drawableLowerV = 2131230922;
    public static int drawableLowerV4 = 2131230975;
    public static int drawableLowerV5 = 2131231076;
    public static int drawableLowerV6 = 2131231151;

    public static int drawableLowerW = 2131230923;
    public static int drawableLowerW4 = 2131230976;
    public static int drawableLowerW5 = 2131231077;
    public static int drawableLowerW6 = 2131231153;

    public static int drawableLowerX = 2131230924;
    public static int drawableLowerX4 = 2131230977;
    public static int drawableLowerX5 = 2131231078;
    public static int drawableLowerX6 = 2131231186;

    public static int drawableLowerY = 2131230925;
    public static int drawableLowerY4 = 2131230978;
    public static int drawableLowerY5 = 2131231079;
    public static int drawableLowerY6 = 2131231188;

    public static int drawableLowerZ = 2131230926;
    public static int drawableLowerZ4 = 2131230979;
    public static int drawableLowerZ5 = 2131231080;
    public static int drawableLowerZ6 = 2131231198;
}
