/*
 * Shows a training section chooser with two buttons and forwards their clicks to the parent
 * fragment, which must implement TrainingSectionListener. The listener is bound in onAttach and
 * cleared in onDetach, so it is set only while the fragment is attached. Each time the screen
 * resumes, it logs a shown event and asks RequestHub for cached teams, with this fragment as the
 * callback.
 */
package app.training.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.network.RequestHub;
import app.resources.Res;
import app.tracking.AnalyticsEvents;

public class TrainingSectionFragment extends Fragment implements View.OnClickListener, RequestHub.Listener {

    private TextView primaryButton;
    private TextView secondaryButton;
    private TrainingSectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the parent fragment is checked, not the host activity, so attaching without such a
        // parent fails at once.
        if (getParentFragment() instanceof TrainingSectionListener) {

            listener = (TrainingSectionListener) getParentFragment();

        } else {
            throw new IllegalArgumentException(
                    "The parent fragment must implement " +
                            "TrainingSectionListener in order to use this fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(Res.LayoutIds.training_section, container, false);

        // The fields keep these views so that onClick can match the clicked view by identity.
        primaryButton = (TextView) root.findViewById(Res.ResourceIds.primary_button);
        secondaryButton = (TextView) root.findViewById(Res.ResourceIds.secondary_button);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so each return to this screen logs the event and requests the
        // teams again.
        AnalyticsEvents.logEvent(requireContext(), "ScreenTrainingSelectSectionShown");
        RequestHub.requestCachedTeams(requireContext(), this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        if (view == primaryButton) {
            listener.onPrimaryClicked();
        } else if (view == secondaryButton) {
            listener.onSecondaryClicked();
        }
    }

    @Override
    public void onCachedTeams(ArrayList list) {
        // The result is not used on this screen
    }
}
