/*
 * Public static int fields; not final, so each stays reassignable at run time.
 */
package app.res3;

public abstract class DimenIds {
    public static int dimen7f07007a = 2131165306;
    public static int dimen7f07007b = 2131165307;
}
