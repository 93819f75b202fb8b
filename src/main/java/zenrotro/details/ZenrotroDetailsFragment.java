package zenrotro.details;

import app.roster.ui.SellPersonListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.dialogs.BaseDialogFragment;

import app.model.Country;
import app.model.LayoutSpec;
import app.model.Player2;

import app.player.Player;

import app.roster.ui.DialogSellPerson;
import ui.team.DialogTerminateContract;
import ui.team.TerminateContractListener;

import app.transfer.Transfer;
import staff.ui.PersonType;

import app.helpers.BackgroundUtils;
import app.helpers.NumberUtils;

import app.tracking.AnalyticsEvents;

import app.network.DataCache;
import app.network.RequestHub;

import app.toolbar.ToolbarBackHomeListener;

import store.ui.NotEnoughCashDialog;

import com.bumptech.glide.Glide;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Este fragmento exibe informações sobre uma determinada pessoa (zenrotro).
 * <p>
 * The action buttons are only shown when the zenrotro belongs to the current club.
 */
public class ZenrotroDetailsFragment extends Fragment implements
        ToolbarBackHomeTabs.Listener, View.OnClickListener, TerminateContractListener,
        SellPersonListener, BaseDialogFragment.OnDialogShownListener, RequestHub.Listener
{
    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private ToolbarBackHomeTabs toolbar;
    private ConstraintLayout detailsLayout;

    private ImageView photoImage;
    private TextView nameText;

    private TextView valueText;
    private ClubLogoImageView clubLogo;

    private TextView clubNameText;
    private TextView firstStatText;
    private TextView secondStatText;
    private TextView thirdStatText;
    private ImageView flagImage;
    private ViewGroup actionsLayout;

    private TextView extraTextOne;
    private TextView extraTextTwo;
    private Button primaryButton;
    private Button secondaryButton;

    private ToolbarBackHomeListener activityListener;
    private RequestHub.Listener repoListener;

    private Player zenrotro;
    private int zenrotroId;

    private DialogFragment pendingDialog;
    private String pendingTag;

    /**
     * Only the id is passed, so the zenrotro is requested in onResume.
     */
    public static ZenrotroDetailsFragment newInstanceById(int id) {
        ZenrotroDetailsFragment fragment = new ZenrotroDetailsFragment();

        Bundle args = new Bundle();
        args.putInt("KEY_ZENROTRO_ID", id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The zenrotro is passed whole, so no request is needed to show it.
     */
    public static ZenrotroDetailsFragment newInstance(Player player)
    {
        ZenrotroDetailsFragment fragment = new ZenrotroDetailsFragment();

        Bundle args = new Bundle();

        args.putParcelable("KEY_ZENROTRO", player);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The host must implement both listener interfaces. Checking in onAttach fails at once
        // instead of on the first callback.
        if (!(requireActivity() instanceof ToolbarBackHomeListener))
        {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentZenrotroDetailsRedesign");
        }
        this.activityListener = (ToolbarBackHomeListener) requireActivity();

        if (!(requireActivity() instanceof RequestHub.Listener))
        {
            throw new IllegalStateException("FragmentPlayerContract requires that its activity implements Repo.Listener");
        }
        this.repoListener = (RequestHub.Listener) requireActivity();
    }

    private void showClub(LayoutSpec clubEntity)
    {
        clubNameText.setText(clubEntity.getLabel());
        clubLogo.setLogo(clubEntity.getStyle());
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Esta função seleciona o layour da interface convertendo-os de arquivos XML para
        // objetos Java visíves na tela.
        View rootView = inflater.inflate(LayoutIds.f_stafferdetails, container, false);

        rootLayout = rootView.findViewById(ResourceIds.root);
        this.contentLayout = rootView.findViewById(ResourceIds.content);
        this.toolbar = rootView.findViewById(ResourceIds.toolbar);

        // First find the outer hierarchy
        this.detailsLayout = contentLayout.findViewById(ResourceIds.details);
        this.photoImage = detailsLayout.findViewById(ResourceIds.photo);
        this.nameText = detailsLayout.findViewById(ResourceIds.name);
        this.valueText = detailsLayout.findViewById(ResourceIds.value);
        this.clubLogo = detailsLayout.findViewById(ResourceIds.clubLogo);
        this.clubNameText = detailsLayout.findViewById(ResourceIds.clubName);
        this.firstStatText = detailsLayout.findViewById(ResourceIds.age);
        this.secondStatText = detailsLayout.findViewById(ResourceIds.quality);
        this.thirdStatText = detailsLayout.findViewById(ResourceIds.secondaryText);
        this.flagImage = contentLayout.findViewById(ResourceIds.flag);

        this.actionsLayout = rootLayout.findViewById(ResourceIds.actions);
        this.extraTextOne = actionsLayout.findViewById(ResourceIds.primaryText);
        this.extraTextTwo = actionsLayout.findViewById(ResourceIds.secondaryText);
        this.primaryButton = actionsLayout.findViewById(ResourceIds.primaryButton);
        this.secondaryButton = actionsLayout.findViewById(ResourceIds.secondaryButton);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, DrawableIds.screenBackground);

        // now configure them
        this.toolbar.setClickListener(this);
        this.primaryButton.setOnClickListener(this);
        this.secondaryButton.setOnClickListener(this);

        LayoutSpec club = DataCache.club;
        // The actions stay visible only when a current club is cached, the zenrotro is already
        // known and the zenrotro's rank equals that club's start index. A fragment created by id
        // has no zenrotro yet, so it reaches this point with the actions hidden.
        if (club == null || this.zenrotro == null || club.getStartIndex() != zenrotro.getRank())
        {
            actionsLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onBackClicked()
    {
        this.activityListener.onBackClicked();
    }

    @Override
    public void onActionClicked()
    {
        this.activityListener.onHomeClicked();
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem item)
    {
    }

    private void bindZenrotro()
    {
        Glide.with(this.photoImage)
               .load(Country.fromCode(this.zenrotro.getNickname()).getId())
               .into(this.photoImage);

        this.nameText.setText(this.zenrotro.getName());
        this.valueText.setText(this.zenrotro.getRole().toString());

        // A rank above zero is used as a club id. Zero or a negative rank shows the "no club"
        // text.
        if (this.zenrotro.getRank() > 0)
        {
            LayoutSpec club = DataCache.getClubById(zenrotro.getRank());
            if (club != null)
            {
                showClub(club);
            }
            else
            {
                // The club is not cached, so it is requested. The result arrives in onClubDetails,
                // which fills the club name and logo.
                RequestHub.requestFixtures(zenrotro.getRank(), this);
            }
        }
        else
        {
            this.clubNameText.setText(ResourceIds2.noClub);
        }

        this.firstStatText.setText(Integer.toString(zenrotro.getAge()));
        this.secondStatText.setText(Integer.toString(zenrotro.getQuality()));
        this.thirdStatText.setText(NumberUtils.formatNumber(zenrotro.getSalary()));
        zenrotro.loadImage(flagImage);

        // Both extra texts are hidden on every bind.
        extraTextOne.setVisibility(View.GONE);
        extraTextTwo.setVisibility(View.GONE);

        LayoutSpec club = DataCache.club;
        // Checked again at bind time because the cached club can change after the view was
        // created. This hides the layout or makes it visible again to match.
        if (club == null || club.getStartIndex() != zenrotro.getRank())
        {
            actionsLayout.setVisibility(View.GONE);
        }
        else
        {
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        LayoutSpec club = DataCache.club;
        // Clicks do nothing while no current club is cached.
        if (club != null)
        {
            if (v == this.primaryButton)
            {
                DialogSellPerson.showForZenrotro(this, this.zenrotro);
            }
            else if (v == this.secondaryButton)
            {
                // Terminating needs a balance of at least the scaled salary, and an equal balance
                // is enough. Otherwise the cash dialog is shown with the amount that is needed.
                if (club.getEndIndex() >= zenrotro.getScaledSalary())
                {
                    DialogTerminateContract.showZenrotroDialog(this, zenrotro);
                }
                else
                {
                    NotEnoughCashDialog.show((AppCompatActivity) requireActivity(),
                                             DataCache.club, zenrotro.getScaledSalary());
                }
            }
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the host references taken in onAttach.
        this.activityListener = null;
        this.repoListener = null;
    }

    @Override
    public void onSellRequested(Transfer transfer)
    {
    }

    @Override
    public void onTransferResult(Player zenrotro)
    {
    }

    @Override
    public void onStaffTerminated(Player zenrotro)
    {
        // The prediction result goes to the host listener, not to this fragment.
        RequestHub.requestMatchPrediction(zenrotro.getRole(), zenrotro.getId(), this.repoListener);
    }

    @Override
    public void onPlayerTerminated(Player2 player)
    {
        RequestHub.requestMatchPrediction(PersonType.Player, player.getMarking(), this.repoListener);
    }

    @Override
    public void onPersonPicked(Player2 player)
    {
    }

    @Override
    public void onShown(BaseDialogFragment dialog, String tag)
    {
        // The dialog and its tag are stored so onResume can show them again.
        this.pendingDialog = dialog;
        this.pendingTag = tag;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenZenrotroShown");

        // A zenrotro taken from the arguments or the saved state is bound at once. Otherwise it is
        // requested by zenrotroId, and the result arrives in onChampionshipEntry.
        if (zenrotro != null)
        {
            bindZenrotro();
        }
        else
        {
            RequestHub.requestChampionshipEntry(zenrotroId, this);
        }

        // The stored dialog is shown again with its tag and then cleared, so it comes back only
        // once per onShown call.
        if (this.pendingDialog != null)
        {
            this.pendingDialog.show(this.getChildFragmentManager(), this.pendingTag);
            this.pendingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle)
    {
        // Both the zenrotro and the id are saved, so recreation can bind without a new request when
        // the zenrotro was already loaded.
        final Player zenrotro = this.zenrotro;
        if (zenrotro != null)
        {
            bundle.putParcelable("KEY_ZENROTRO", zenrotro);
        }

        bundle.putInt("KEY_ZENROTRO_ID", zenrotroId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation. After recreation the saved state takes over.
        // If neither key is present, zenrotro stays null and zenrotroId stays 0.
        if (savedInstanceState == null)
        {
            Bundle args = getArguments();
            if (args != null && args.containsKey("KEY_ZENROTRO"))
            {
                this.zenrotro = args.getParcelable("KEY_ZENROTRO");
            }
            if (args != null && args.containsKey("KEY_ZENROTRO_ID"))
            {
                this.zenrotroId = args.getInt("KEY_ZENROTRO_ID");
            }
        }
        else
        {
            if (savedInstanceState.containsKey("KEY_ZENROTRO"))
            {
                this.zenrotro = savedInstanceState.getParcelable("KEY_ZENROTRO");
            }

            if (savedInstanceState.containsKey("KEY_ZENROTRO_ID"))
            {
                this.zenrotroId = savedInstanceState.getInt("KEY_ZENROTRO_ID");
            }
        }
    }

    @Override
    public void onClubDetails(LayoutSpec club)
    {
        showClub(club);
    }

    @Override
    public void onChampionshipEntry(Player zenrotro)
    {
        // Storing the loaded zenrotro lets onSaveInstanceState keep it and onResume bind it without
        // another request.
        this.zenrotro = zenrotro;
        bindZenrotro();
    }
}
