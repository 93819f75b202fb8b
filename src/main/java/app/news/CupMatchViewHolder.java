/*
 * Binds a cup-game news item to a row showing the competition, the cup phase and both clubs. The
 * payload must split on ';' into exactly two fields, a competition name and a phase key. Any other
 * field count leaves every view below untouched, apart from what the base bind sets. A final
 * replaces the opponent block with one sentence and hides the away views. Other phases show those
 * views again, because RecyclerView reuses holders that may still be hidden from an earlier final.
 * Both clubs come from the item first and fall back to DataCache.club when its start index
 * matches.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.TournamentPhase;
import app.network.DataCache;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public class CupMatchViewHolder extends NewsViewHolder {

    public ConstraintLayout layout;
    public TextView titleView;
    public TextView subtitleView;
    public ClubLogoImageView homeLogo;
    public TextView homeName;
    public TextView resultText;
    public ClubLogoImageView awayLogo;
    public TextView awayName;
    /**
     * Bound to the phase view and filled with the phase sentence, not with a score.
     */
    public TextView scoreText;

    /**
     * Inflates with attachToRoot false because RecyclerView adds the view itself. Every child is
     * then looked up inside layout, so the cup-game layout must hold all these ids under
     * newsItemLayout.
     */
    public CupMatchViewHolder(ViewGroup parent) {
        super(
            LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.newsItemCupGame, parent, false));

        layout = itemView.findViewById(ResourceIds.newsItemLayout);

        titleView = layout.findViewById(ResourceIds.newsItemDate);
        subtitleView = layout.findViewById(ResourceIds.newsItemTime);
        homeLogo = layout.findViewById(ResourceIds.newsItemClubLogo);
        homeName = layout.findViewById(ResourceIds.newsItemClubName);
        resultText = layout.findViewById(ResourceIds.newsItemText);
        awayLogo = layout.findViewById(ResourceIds.newsItemOpponentLogo);
        awayName = layout.findViewById(ResourceIds.newsItemOpponentName);
        scoreText = layout.findViewById(ResourceIds.newsItemPhase);
    }

    @Override
    protected ViewGroup getRootView() {
        return layout;
    }
    @Override
    protected TextView getTitleView() {
        return titleView;
    }
    @Override
    protected TextView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public void bind(NewsItem item) {
        // The base bind runs first; everything below touches only the club, opponent and phase
        // views.
        super.bind(item);

        LayoutSpec club = item.getClub();

        // Extract payload.
        String payload = item.getPayload();
        // String.split drops trailing empty strings, so a payload like "CupOfCups;" yields one
        // part and fails the length check below.
        String[] payloadParts = payload.split(";");

        // Unpack the values.
        if(2 == payloadParts.length) {
            Fixture.CompetitionType competition = Fixture.CompetitionType.fromName(payloadParts[0]);
            // Stays "Unknown" for any competition type that has no case in the switch below.
            String competitionTitle = "Unknown";
            switch(competition) {
                case CupOfChampions:
                    competitionTitle = ResourceStrings.getString(ResourceIds2.cupOfChampions);
                    break;
                case CupOfContenders:
                    competitionTitle = ResourceStrings.getString(ResourceIds2.cupOfContenders);
                    break;
                case CupOfCups:
                    competitionTitle = ResourceStrings.getString(ResourceIds2.cupOfCups);
                    break;
                case NationalCup:
                    competitionTitle = ResourceStrings.getString(ResourceIds2.nationalCup);
                    break;
            }
            TournamentPhase phase = TournamentPhase.fromKey(payloadParts[1]);

            // For a final only resultText is filled: the competition title goes into the
            // newsCupFinal format, with a leading space.
            if(TournamentPhase.Final == phase) {
                // Do not show the opponent but a final text instead.
                String text = ResourceStrings.formatString(ResourceIds2.newsCupFinal, competitionTitle);
                resultText.setText(" " + text);

                // Hide the opponent and the phase.
                awayLogo.setVisibility(View.GONE);
                awayName.setVisibility(View.GONE);
                scoreText.setVisibility(View.GONE);
            } else {
                // Restored here because a reused holder may have hidden these views while it was
                // showing a final.
                awayLogo.setVisibility(View.VISIBLE);
                awayName.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);

                // Find out which team we are facing.
                LayoutSpec awayClub = null;
                if (null != item.getSecondaryClub()) {
                    awayClub = item.getSecondaryClub();
                } else if (null != DataCache.club && DataCache.club.getStartIndex() == item.getToClubId()) {
                    awayClub = DataCache.club;
                }
                // Update the information we have.
                if (null != awayClub) {
                    String awayClubText = ResourceStrings.formatString(ResourceIds2.newsCupOpponent, awayClub.getLabel());
                    resultText.setText(" " + awayClubText + " ");
                    awayLogo.setLogo(awayClub.getStyle());
                    awayName.setText(awayClub.getLabel());
                }

                // Show the cup phase.
                String scoreValue = ResourceStrings.formatString(ResourceIds2.newsCupPhase, phase.toString(), competitionTitle + ".");
                scoreText.setText(" " + scoreValue + " ");
            }

            // Set up logo image and text.
            if (null != club) {
                homeLogo.setLogo(club.getStyle());
                homeName.setText(club.getLabel());
            } else if (null != DataCache.club && DataCache.club.getStartIndex() == item.getFromClubId()) {
                homeLogo.setLogo(DataCache.club.getStyle());
                homeName.setText(DataCache.club.getLabel());
            }
        }
    }
}
