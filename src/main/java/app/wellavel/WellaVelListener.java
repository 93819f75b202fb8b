/*
 * Click callbacks that the host activity of WellaVelFragment must implement.
 */
package app.wellavel;

public interface WellaVelListener {
   void onPrimaryClick();
   void onSecondaryClick();
}
