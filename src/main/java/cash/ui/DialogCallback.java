package cash.ui;

public interface DialogCallback {
    /**
     * userManuallyClicked tells a tap by the user apart from an outcome reached without one.
     */
    public abstract void onConfirmed(boolean userManuallyClicked);

    public abstract void onCancelled(boolean userManuallyClicked);

    /**
     * The banner should show (true) or hide (false): the cash screen's banner switch and the
     * settings screen's "ads on mobile data" switch report here.
     */
    public abstract void setAdsEnabled(boolean enabled);
}
