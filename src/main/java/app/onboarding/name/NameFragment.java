/*
 * Runs the name step of onboarding. It inflates the page, sets up the step's toolbar as the first
 * page with no way back, and keeps Next enabled only while the trimmed input is non-empty. The
 * parent fragment, when it is an OnBoardingPagerListener, receives the toolbar's clicks and calls
 * getManagerName to read the result.
 */
package app.onboarding.name;

import app.R;
import app.onboarding.OnBoardingPagerListener;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melvetia.screen.OnBoarding.ToolbarOnBoarding;

/**
 * First onboarding page: the user types the manager name. Next is enabled while the name is not
 * blank; the pager reads the name through getManagerName when it advances.
 */
public class NameFragment extends Fragment {

    private ToolbarOnBoarding toolbar;
    private EditText nameInput;
    private OnBoardingPagerListener pagerListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The pager listener is optional; without it the toolbar reports no clicks.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            pagerListener = (OnBoardingPagerListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment stops holding its parent once it has left it.
        pagerListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.frg_on_boarding_name, container, false);

        toolbar = (ToolbarOnBoarding) root.findViewById(R.id.on_boarding_name_toolbar);
        nameInput = (EditText) root.findViewById(R.id.on_boarding_name_input);

        toolbar.setCanGoBack(false);
        toolbar.setTitle(getString(R.string.on_boarding_name_title));
        toolbar.setPosition(0);
        // onAttach runs before onCreateView, so the listener is already captured here, or null
        // when the parent is not a pager listener.
        toolbar.setListener(pagerListener);
        // Checked once here so Next starts in the state the current text calls for, before any
        // edit fires the watcher.
        toolbar.setCanGoNext(!getManagerName().isEmpty());

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so a name made only of spaces trims to empty and
                // keeps Next disabled.
                toolbar.setCanGoNext(!getManagerName().isEmpty());
            }
        });

        return root;
    }

    /**
     * The typed name without surrounding blanks; empty before the view exists.
     */
    public String getManagerName() {
        // Returns an empty string before the view exists, so callers never receive null.
        return nameInput != null ? nameInput.getText().toString().trim() : "";
    }
}
