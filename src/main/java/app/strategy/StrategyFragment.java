/*
 * Inflates a two-button menu, routes each button's click to the parent fragment through
 * NavigationListener, and asks the parent to refresh its toolbar every time the menu resumes. The
 * listener is bound in onAttach and cleared in onDetach; every use happens between those two calls
 * or checks for null first.
 */
package app.strategy;

import app.R;
import app.resources.LayoutIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The strategy tab's menu: one entry opens the formation, the other the team tactics. The parent
 * fragment opens them, so it must implement NavigationListener.
 */
public class StrategyFragment extends Fragment implements View.OnClickListener {
    private NavigationListener navigationListener;
    private View formationButton;
    private View tacticsButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked, not the activity, so this fragment works only when added
        // as a child fragment; otherwise attaching fails at once with an exception.
        if (getParentFragment() instanceof NavigationListener) {
            navigationListener = (NavigationListener) getParentFragment();
        } else {
            throw new IllegalStateException("StrategyFragment requires that the parent fragment implements NavigationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_strategy, container, false);
        formationButton = view.findViewById(R.id.strategy_formation);
        tacticsButton = view.findViewById(R.id.strategy_tactics);
        formationButton.setOnClickListener(this);
        tacticsButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No null check is needed here: onResume comes after onAttach, which either set the
        // listener or threw.
        navigationListener.refreshToolbarState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to its former parent.
        navigationListener = null;
    }

    @Override
    public void onClick(View v) {
        // A click delivered after onDetach is ignored instead of reaching a cleared listener.
        if (navigationListener == null) {
            return;
        }
        // Buttons are told apart by identity with the views found in onCreateView; any other view
        // is ignored.
        if (v == formationButton) {
            navigationListener.showFormationFragment();
        } else if (v == tacticsButton) {
            navigationListener.showTeamTactics();
        }
    }
}
