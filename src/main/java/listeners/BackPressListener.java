package listeners;

/**
 * A screen that may consume the back press before its host handles it.
 */
public interface BackPressListener {

    /**
     * @return true when the screen consumed the press (for example by closing a popup), false
     * when the host should handle it.
     */
    boolean onBackPressed();
}
