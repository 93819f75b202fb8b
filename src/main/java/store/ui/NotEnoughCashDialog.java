/*
 * Dialog that shows a logo, a label and a number from a LayoutSpec, along with a price, and offers
 * close, store and free buttons. show puts both values into fragment arguments, onCreate reads
 * them back, and onCreateView binds them to the views. onAttach requires the host activity to
 * implement HomeScreenListener, whose openStore and openFreeCash methods the store and free
 * buttons call. Each click sets a flag before dismissing, so onDismiss can log which button, if
 * any, closed the dialog.
 */
package store.ui;

import app.dialogs.BaseDialogFragment;
import app.helpers.NumberUtils;
import app.helpers.ScreenUtils;
import app.home.HomeScreenListener;
import app.model.LayoutSpec;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class NotEnoughCashDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String KEY_CASH = "KEY_CASH";
	private static final String KEY_PRICE = "KEY_PRICE";
	private static final String DIALOG_TAG = "DialogNotEnoughCash";

	private ImageView closeButton;
	private ClubLogoImageView clubLogo;
	private TextView titleText;
	private TextView cashText;
	private TextView messageText;
	private TextView priceText;
	private View freeButton;
	private Button storeButton;
	private boolean storeClicked;
	private boolean freeClicked;

	private int price;
	private LayoutSpec cash;

	private HomeScreenListener homeListener;

	/**
	 * The values go into the arguments Bundle rather than fields, so a re-created fragment can
	 * read them in onCreate. An IllegalStateException thrown while building the dialog or handing
	 * it to hideExisting is only logged, and no dialog results.
	 */
	public static void show(final AppCompatActivity context, final LayoutSpec cash, final int price) {
		try {
			NotEnoughCashDialog dialog = new NotEnoughCashDialog();
			final Bundle args = new Bundle();
			args.putParcelable(KEY_CASH, cash);
			args.putInt(KEY_PRICE, price);
			dialog.setArguments(args);
			hideExisting(context, DIALOG_TAG, dialog);
		} catch (final IllegalStateException e) {
			Log.w(DIALOG_TAG, DIALOG_TAG + " failed to show!");
		}
	}

	@Override
	protected int getDialogHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getDialogWidth() {
		return ScreenUtils.dpToPx(this.requireActivity(), 420.0f);
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.dialogNotEnoughCash;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Failing here, at attach time, lets onClick call homeListener later without a type check.
		if (!(this.requireActivity() instanceof HomeScreenListener)) {
			throw new IllegalStateException(
					"You must implement ToolbarHomeListener when using " + DIALOG_TAG + ".");
		}
		homeListener = (HomeScreenListener) this.requireActivity();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the dialog was built by show, which always sets arguments; otherwise
		// getArguments() returns null and this line throws.
		cash = this.getArguments().getParcelable(KEY_CASH);
		price = this.getArguments().getInt(KEY_PRICE);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		closeButton = (ImageView) root.findViewById(ResourceIds.closeButton);
		clubLogo = (ClubLogoImageView) root.findViewById(ResourceIds.clubLogo);
		titleText = (TextView) root.findViewById(ResourceIds.titleText);
		cashText = (TextView) root.findViewById(ResourceIds.cashText);
		messageText = (TextView) root.findViewById(ResourceIds.messageText);
		priceText = (TextView) root.findViewById(ResourceIds.priceText);
		freeButton = root.findViewById(ResourceIds.freeButton);
		storeButton = (Button) root.findViewById(ResourceIds.storeButton);

		// cash must be non-null here, so the KEY_CASH argument has to hold a LayoutSpec.
		clubLogo.setLogo(cash.getStyle());
		titleText.setText(cash.getLabel());
		cashText.setText(NumberUtils.formatNumber(cash.getEndIndex()));
		final String getMoreText = getString(StringIds.getMore);
		final String messageRes = getString(StringIds.notEnoughCashMessage, getMoreText);
		messageText.setText(messageRes);
		priceText.setText(NumberUtils.formatNumber(price));

		// freeButton is stored as a plain View but cast to TextView here, so the layout's
		// freeButton view must be a TextView or a subclass of it.
		final TextView freeButtonText = (TextView) freeButton;
		freeButtonText.setTextColor(ContextCompat.getColor(requireActivity(), ColorIds.freeButtonText));

		closeButton.setOnClickListener(this);
		freeButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);

		return root;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the host reference set in onAttach.
		homeListener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returns early when the fragment has no dialog or the dialog has no window yet, so the
		// layout call below never sees null.
		if (this.getDialog() == null || this.getDialog().getWindow() == null) {
			return;
		}

		final Window window = this.getDialog().getWindow();

		// This runs after super.onResume on each resume and sets 320 dp, which differs from the
		// 420 dp that getDialogWidth reports.
		window.setLayout(ScreenUtils.dpToPx(requireActivity(), 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(final View v) {
		// Views are matched by reference against the fields set in onCreateView.
		if (v == closeButton) {
			dismiss();
		} else if (v == storeButton) {
			// The flag is set before dismiss so that onDismiss can read which action was taken.
			storeClicked = true;
			homeListener.openStore();
			dismiss();
		} else if (v == freeButton) {
			freeClicked = true;
			homeListener.openFreeCash();
			dismiss();
		}
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		// Store is checked before free. With neither flag set, as after the close button or any
		// other dismissal, "Nothing" is logged.
		if (storeClicked) {
			AnalyticsEvents.logEventWithParam(this.requireActivity(), DIALOG_TAG, "Clicked", "Store");
		} else if (freeClicked) {
			AnalyticsEvents.logEventWithParam(this.requireActivity(), DIALOG_TAG, "Clicked", "Free");
		} else {
			AnalyticsEvents.logEventWithParam(this.requireActivity(), DIALOG_TAG, "Clicked", "Nothing");
		}
	}
}
