/*
 * Provides the shared window handling for dialog fragments: subclasses supply a layout through
 * getLayoutId and may override the width, height and background hooks. The two static helpers
 * close a dialog already added under a tag before showing the new one, either in an activity's
 * manager or in a fragment's child manager. onAttach resolves the listener that onDismiss later
 * calls, and onDetach clears it. onResume re-enables immersive mode each time the dialog resumes.
 */
package app.dialogs;

import app.helpers.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base for dialogs that inflate getLayoutId(). It resizes the window on layout changes and
 * forwards dismissals to getParentFragment() or requireActivity() when either is a listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; stays null when neither host implements the
     * listener, and then onDismiss forwards nothing.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * A fragment already under the tag is closed first when isAdded() holds. A failure there is logged,
     * and the new dialog is still shown. Reusing a tag for a fragment that is not a DialogFragment
     * throws a ClassCastException that is not caught.
     */
    protected static void hideExisting(final AppCompatActivity activity,
            final String tag, final BaseDialogFragment fragment) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final Fragment existing = fragmentManager.findFragmentByTag(tag);

        // Only an added fragment is dismissed; a fragment found by tag but not added is left as it
        // is, and the new dialog is shown under the same tag.
        if (existing != null && existing.isAdded()) {
            try {
                ((DialogFragment) existing).dismiss();
            } catch (IllegalStateException e) {
                Log.w(tag, tag + " failed to hide!");
            }
        }

        // The new dialog is registered under tag, so a later call with the same tag finds and
        // closes this one first.
        fragment.show(fragmentManager, tag);
    }

    /**
     * Same rule as hideExisting, but uses the manager from the given fragment's getChildFragmentManager().
     */
    protected static void hideExistingFragment(final Fragment fragment,
            final String tag, final BaseDialogFragment newFragment) {
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
        final Fragment existing = fragmentManager.findFragmentByTag(tag);

        if (existing != null && existing.isAdded()) {
            try {
                ((DialogFragment) existing).dismiss();
            } catch (IllegalStateException e) {
                Log.w(tag, tag + " failed to hide!");
            }
        }

        // Same order as in hideExisting: close the old dialog, then show the new one in the same
        // child manager.
        newFragment.show(fragmentManager, tag);
    }

    /**
     * Both sizes default to wrap-content. The layout listener in onCreateView reapplies them on
     * every layout pass, so any override wins over sizes set elsewhere.
     */
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * When true, onCreateDialog clears the window background, so only the inflated layout's own
     * background is drawn.
     */
    protected boolean isTransparentBackground() {
        return true;
    }

    /**
     * Layout resource inflated in onCreateView; each subclass must return a valid layout id.
     */
    protected abstract int getLayoutId();

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // getParentFragment() takes precedence over requireActivity(). If neither implements the listener, dismissals are not
        // forwarded.
        if (getParentFragment() instanceof DialogInterface.OnDismissListener) {
            dismissListener = (DialogInterface.OnDismissListener) getParentFragment();
        }
        else if (requireActivity() instanceof DialogInterface.OnDismissListener) {
            dismissListener = (DialogInterface.OnDismissListener) requireActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment adds the returned view to the
        // dialog itself.
        final View inflaterView = inflater.inflate(getLayoutId(), container,
                false);

        inflaterView
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(final View view, final int left,
                            final int top, final int right, final int bottom,
                            final int oldLeft, final int oldTop,
                            final int oldRight, final int oldBottom) {
                        // The listener can fire when the dialog or its window does not exist, so
                        // both are checked. Because setLayout runs on each layout change, it
                        // overrides a size that a subclass set earlier, for example in onResume.
                        if (getDialog() != null && getDialog().getWindow() != null) {
                            getDialog().getWindow().setLayout(getDialogWidth(),
                                    getDialogHeight());
                        }
                    }
                });

        return inflaterView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means a dismissal that comes after detach does not call into
        // the old parent or activity.
        dismissListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

        // super.onDismiss runs first, then the listener receives the same DialogInterface.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // getWindow() can return null, so the background is only cleared when a window exists.
        if (isTransparentBackground() && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    /**
     * Receives the dialog that was shown and the tag it was shown under.
     */
    public interface OnDialogShownListener {
        void onShown(BaseDialogFragment dialogFragment, String tag);
    }
}
