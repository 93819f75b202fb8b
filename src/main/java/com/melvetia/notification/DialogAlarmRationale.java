/*
 * Dialog fragment shown when exact alarms are not allowed, which reports the user's choice back to
 * its parent fragment. AlarmOperations.checkAlarmPermission opens it through show(), and onAttach
 * requires the parent fragment to implement Listener. The confirm button sets confirmed, dismisses
 * the dialog and calls onAlarmRationaleAccepted, and onDismiss logs whether confirm was tapped.
 */
package com.melvetia.notification;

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

import androidx.fragment.app.Fragment;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.tracking.AnalyticsEvents;

public class DialogAlarmRationale extends BaseDialogFragment implements View.OnClickListener {
	private Button confirmButton;
	private Listener listener;
	private boolean confirmed;

	public static void show(Fragment parentFragment) {
		// A failure here is only logged; the caller is not told whether the dialog appeared.
		try {
			DialogAlarmRationale dialog = new DialogAlarmRationale();

			dialog.setArguments(new Bundle());

			// Show or reveal the dialog
			BaseDialogFragment.hideExistingFragment(parentFragment, "DialogAlarmRationale", dialog);
		} catch (IllegalStateException e) {
			Log.w("DialogAlarmRationale", "DialogAlarmRationale failed to show!");
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.dialogAlarmRationale;
	}

	@Override
	protected int getDialogWidth() {
		// ScreenUtils.dpToPx converts 420 dp into pixels for the current activity.
		return ScreenUtils.dpToPx(requireActivity(), 420.0f);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// getParentFragment() is null unless the dialog was added as a child fragment, and
		// instanceof is false for null, so that case throws too.
		if (!(getParentFragment() instanceof Listener)) {
			throw new IllegalStateException("Parent fragment must implement DialogAlarmRationale.Listener");
		}
		listener = (Listener) getParentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		confirmButton = view.findViewById(ResourceIds.buttonConfirm);
		confirmButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Cleared so the parent fragment is no longer referenced after detach.
		listener = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// getDialog() or its window can be null, so the size and gravity are applied only when
		// both exist, again on every resume.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();

			window.setLayout(ScreenUtils.dpToPx(requireActivity(), 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void onClick(View v) {
		// confirmed is set before dismiss() because onDismiss reads it to log Yes rather than
		// Nothing.
		if (v == confirmButton) { confirmed = true;
			dismiss();
			listener.onAlarmRationaleAccepted();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);

		if (confirmed) {
			AnalyticsEvents.logEventWithParam(requireActivity(), "DialogAlarmRationale", "Clicked", "Yes");
		} else {
			AnalyticsEvents.logEventWithParam(requireActivity(), "DialogAlarmRationale", "Clicked", "Nothing");
		}
	}

	public interface Listener {
		void onAlarmRationaleAccepted();
	}
}
