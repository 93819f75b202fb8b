/*
 * One callback carrying the new coin total.
 */
package app.toolbar;

/**
 * A screen that shows the club's coins; the host activity tells it the new total.
 */
public interface CoinsListener {
    void onCoinsChanged(int coins);
}
