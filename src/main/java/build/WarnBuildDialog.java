/*
 * Non-cancellable dialog that shows a build warning title and closes only through its OK button.
 * show packs the title into the fragment arguments under KEY_TITLE, onCreateView reads it back
 * into the title view, and onResume sizes and centers the window.
 */
package build;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WarnBuildDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private Button okButton;

    public static void show(AppCompatActivity activity, String title) {
        String tag = "DialogWarnBuildAndServer";

        // An IllegalStateException while building or showing the dialog is logged as a warning
        // under the dialog tag instead of propagating, so the caller carries on without the
        // warning.
        try {

            // Construct the dialog
            WarnBuildDialog warnBuildDialog = new WarnBuildDialog();

            // Pass the arguments
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TITLE", title);
            warnBuildDialog.setArguments(bundle);

            // Show it
            BaseDialogFragment.hideExisting(activity, tag, warnBuildDialog);
        } catch (IllegalStateException e) {
            String message = "DialogWarnBuildAndServer failed to show!";
            Log.w(tag, message);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_warn_build;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot dismiss the dialog, which leaves onClick's dismiss
        // as the only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout from getLayoutId, so the views looked up below come
        // from dialog_warn_build.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        titleView = (TextView) root.findViewById(ResourceIds.title_text);
        okButton = (Button) root.findViewById(ResourceIds.ok_button);

        // Title
        titleView.setText(getArguments().getString("KEY_TITLE"));

        // Listener
        okButton.setOnClickListener(this);

        return root;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dpToPx(requireActivity(), 360.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume, when the dialog window exists. The window is set directly to 320
        // dp wide, with its height wrapping the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // The height follows the content.
            window.setLayout(ScreenUtils.dpToPx(requireActivity(), 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            dismiss();
        }
    }
}
