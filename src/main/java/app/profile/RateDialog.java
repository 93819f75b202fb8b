package app.profile;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

/**
 * Dialog with a rate button and a "later" image. Rate notifies the listener and then calls
 * dismiss(). Later only calls dismiss().
 */
public class RateDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String DIALOG_TAG = "DialogRate";
    /**
     * The args bundle is left empty. An IllegalStateException while showing is logged and
     * swallowed, so callers never see it.
     */
    public static void showRateDialog(Fragment p) {
        try {
            RateDialog dialog = new RateDialog();
            Bundle args = new Bundle();
            dialog.setArguments(args);
            BaseDialogFragment.hideExistingFragment(p,DIALOG_TAG,dialog);

        } catch (IllegalStateException ex) {
            Log.w(DIALOG_TAG,DIALOG_TAG + " failed to show!");
        }
    }


    private Button rateButton;

    private ImageView laterImage;

    private RateListener rateListener;

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_rate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when getParentFragment() implements RateListener. Otherwise it
        // stays null.
        if (getParentFragment() instanceof RateListener) {
            rateListener = (RateListener)getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        laterImage = v.findViewById(ResourceIds.image_later);

        rateButton = v.findViewById(ResourceIds.button_rate);

        laterImage.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here means the dialog keeps no reference to it after onDetach.
        rateListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is applied only when both getDialog() and its window are present. Width is a
        // fixed 320 dp; height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            int widthInPixels = ScreenUtils.dpToPx(requireActivity(), 320.0F);
            Window window = getDialog().getWindow();
            window.setLayout(widthInPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {
        // Compares view identity against the views stored in onCreateView.
        if (view == rateButton) {
            rateListener.onRateAccepted();
            dismiss();
        } else if (view == laterImage) {
            dismiss();
        }
    }

    public interface RateListener {
        void onRateAccepted();
    }
}
