package cash.ui;

public interface DialogCallback {
    /**
     * userManuallyClicked tells a tap by the user apart from an outcome reached without one.
     */
    public abstract void onConfirmed(boolean userManuallyClicked);

    public abstract void onCancelled(boolean userManuallyClicked);
}
