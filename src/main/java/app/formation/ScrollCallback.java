/*
 * Interface for reporting scroll start and stop and answering a boolean query.
 */
package app.formation;

public interface ScrollCallback {
    void onScrollStart();
    boolean canScroll();
    void onScrollStop();
}
