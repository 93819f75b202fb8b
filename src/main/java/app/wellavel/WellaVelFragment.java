/*
 * A fragment that shows the current manager's club details and forwards its two button clicks to
 * the host activity. onAttach requires the host to implement WellaVelListener, and onDetach drops
 * that reference. onCreateView binds the views and animates the info icon until the user has
 * opened its dialog once. Each onResume logs a screen event and requests club details with this
 * fragment as the callback, and onClubDetails then fills the views from the result.
 */
package app.wellavel;

import app.resources.AttrIds;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.helpers.NumberUtils;
import app.ui.InfoDialog;

import app.model.LayoutSpec;

import app.network.DataCache;
import app.network.RequestHub;

import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class WellaVelFragment extends Fragment implements
        View.OnClickListener,
        RequestHub.Listener {
   private WellaVelListener mWellaVelListener;
   private ImageView infoClub;
   private ClubLogoImageView clubLogo;
   private TextView nameView, countView, statusView, scoreView;
   private TextView descriptionView;
   private Button viewSquad, viewFixtures;

   /**
    * Attaches an empty argument bundle. If setArguments throws, the stack trace is printed and the
    * fragment is still returned.
    */
   public static WellaVelFragment newInstance() {
      WellaVelFragment f = new WellaVelFragment();
      Bundle args = new Bundle();
      try {
         f.setArguments(args);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return f;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Attaching fails with an exception unless the host activity implements the listener, so
      // every later call to mWellaVelListener can assume a host of that type.
      if (context instanceof WellaVelListener) {
         mWellaVelListener = (WellaVelListener) context;
      } else {
         throw new IllegalStateException(
               "You must implement WellaVelListener to use FragmentProfileClub");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v = inflater.inflate(LayoutIds.fragmentProfileClub, container, false);
      infoClub = (ImageView) v.findViewById(ResourceIds.infoClub);
      clubLogo = v.findViewById(ResourceIds.clubLogo);
      nameView = (TextView) v.findViewById(ResourceIds.name);
      countView = (TextView) v.findViewById(ResourceIds.count);
      statusView = (TextView) v.findViewById(ResourceIds.status);
      scoreView = (TextView) v.findViewById(ResourceIds.score);
      descriptionView = (TextView) v.findViewById(ResourceIds.description);
      viewSquad = (Button) v.findViewById(ResourceIds.viewSquad);
      viewFixtures = (Button) v.findViewById(ResourceIds.viewFixtures);
      infoClub.setOnClickListener(this);
      // The saved flag starts the pulse animation only until the info dialog has been opened.
      // onClick sets the flag, so later views start with the icon still.
      boolean infoShown = SettingsPrefs.getInfoClubShown(requireActivity());
      if (infoShown) {
         infoClub.clearAnimation();
      } else {
         Animation anim = AnimationUtils.loadAnimation(requireActivity(), AttrIds.themeAttrId);
         infoClub.startAnimation(anim);
      }
      viewSquad.setOnClickListener(this);
      viewFixtures.setOnClickListener(this);
      return v;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Clearing the reference keeps the fragment from holding the activity after it is detached.
      mWellaVelListener = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      // This runs on every resume, so the club details are requested again each time the fragment
      // returns to the foreground.
      AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileClubShown");
      // Passes this fragment as the RequestHub.Listener for the request of the manager's club
      // (the manager's getPace holds the club id).
      RequestHub.requestClubDetails(DataCache.manager.getPace(), true, false, this);
   }

   @Override
   public void onClick(View v) {
      // The info icon is handled first and returns early, so its dialog works even before any club
      // data has loaded.
      if (v == infoClub) {
         String title = getString(ResourceIds2.infoClubTitle);
         String message = getString(ResourceIds2.infoClubMessage);
         infoClub.clearAnimation();
         SettingsPrefs.setInfoClubShown(requireActivity(), true);
         InfoDialog.showDialog((AppCompatActivity) requireActivity(), title, message);
         return;
      }
      // Until DataCache.club is set, the squad and fixtures buttons do nothing, and the host is
      // not called.
      if (DataCache.club == null) return;
      if (v == viewSquad) {
         mWellaVelListener.onPrimaryClick();
      } else if (v == viewFixtures) {
         mWellaVelListener.onSecondaryClick();
      }
   }

   @Override
   public void onClubDetails(LayoutSpec club) {
      // The callback writes the numeric fields as plain decimal strings, while the score uses the
      // compact number format.
      nameView.setText(club.getLabel());
      statusView.setText(Integer.toString(club.getFlags()));
      scoreView.setText(NumberUtils.formatCompactNumber(club.getEndIndex()));
      descriptionView.setText(Integer.toString(club.getTopMargin()));
      // getDimension returns pixels as a float, and the cast truncates them to whole pixels for
      // setSize.
      int width = (int) getResources().getDimension(DimenIds.logoWidth);
      int height = (int) getResources().getDimension(DimenIds.logoHeight);
      clubLogo.setSize(width, height);
      clubLogo.setLogo(club.getStyle());
      // INVISIBLE hides the count but keeps its layout space, unlike GONE.
      countView.setVisibility(View.INVISIBLE);
   }
}
