/*
 * Shows a dialog with an integer amount. The static showAmountEarned stores the amount in the
 * arguments bundle, dismisses any dialog already shown under the same tag, then shows the new one
 * in the caller's child fragment manager. onCreateView writes the amount into the text view, and
 * both buttons close the dialog.
 */
package cash.ui;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class AmountEarnedDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String DIALOG_TAG = "DialogAmountEarned";

    private static final String KEY_AMOUNT_EARNED = "KEY_AMOUNT_EARNED";

    // Widgets
    private ImageView closeButton;
    private TextView amountText;
    private Button okButton;

    /**
     * The dialog goes into pFragment's child fragment manager, so it is tied to that fragment. An
     * IllegalStateException from any step is logged and dropped, and no dialog appears.
     */
    public static void showAmountEarned(Fragment pFragment, int pAmount) {
        try {
            final FragmentManager fm = pFragment.getChildFragmentManager();
            final AmountEarnedDialog dialog = new AmountEarnedDialog();
            final Bundle bundle = new Bundle();
            bundle.putInt(KEY_AMOUNT_EARNED, pAmount);
            dialog.setArguments(bundle);
            final Fragment existing = fm.findFragmentByTag(DIALOG_TAG);
            // This keeps at most one dialog under DIALOG_TAG. If the old one fails to dismiss, the
            // failure is logged and the new dialog is still shown.
            if (existing != null && existing.isAdded()) {
                try {
                    ((DialogFragment) existing).dismiss();
                } catch (final IllegalStateException iex) {
                    Log.w(DIALOG_TAG, DIALOG_TAG + " failed to hide!");
                }
            }
            dialog.show(fm, DIALOG_TAG);
        } catch (final IllegalStateException igx) {
            Log.w(DIALOG_TAG, DIALOG_TAG + " failed to show!");
        }
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogAmountEarned;
    }

    /** {@inheritDoc} */
    @Override
    protected int getDialogWidth() {
        // The width is 416 dp, converted to pixels by ScreenUtils.
        return ScreenUtils.dpToPx(requireActivity(), 416.0F);
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Let parent inflate layout
        final View rootView = super.onCreateView(pInflater, pContainer, pSavedInstanceState);

        // The casts need the layout ids to match these widget types.
        closeButton = (ImageView) rootView.findViewById(ResourceIds.closeButton);
        amountText = (TextView) rootView.findViewById(ResourceIds.amountText);
        okButton = (Button) rootView.findViewById(ResourceIds.okButton);

        // Activate inputs
        closeButton.setOnClickListener(this);

        // When getArguments() is null the amount text keeps its layout value. A missing key reads as 0, as
        // Bundle.getInt defaults to 0.
        if (getArguments() != null) {
            amountText.setText(Integer.toString(getArguments().getInt(KEY_AMOUNT_EARNED)));
        }

        okButton.setOnClickListener(this);

        // Return the completed view
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View pView) {
        // Both buttons do the same thing. dismissAllowingStateLoss avoids the exception plain
        // dismiss() throws after the state has been saved.
        if (pView == closeButton) {
            dismissAllowingStateLoss();
        } else if (pView == okButton) {
            dismissAllowingStateLoss();
        }
    }
}
