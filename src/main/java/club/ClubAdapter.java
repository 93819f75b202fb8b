/*
 * Feeds a RecyclerView with a header row, followed either by a single progress row while the club
 * list is null or by one row per club. getItemViewType picks each row's type, onCreateViewHolder
 * builds the holder and onBindViewHolder fills it, shifting positions by one to skip the header.
 * Player data arrives separately through setMembers and appears on a club row when a player's
 * getPace key equals that club's getStartIndex. Clicks on a row container or action button carry
 * the club index in the view tag, and onClick sends them to one of two listeners.
 */
package club;

import app.club.ClubClickListener;
import app.club.ui.ClubViewHolder;
import app.club.ui.OnClubSelectedListener;
import app.club.ui.ProgressViewHolder;
import app.model.LayoutSpec;
import app.model.Player;
import app.resources.ResourceIds2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ClubAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Maps each player's getPace value to that player; a later player with the same key replaces
     * the earlier one, and entries are never removed.
     */
    private final HashMap members;
    private final ArrayList clubs;
    private final OnClubSelectedListener clubListener;
    private final ClubClickListener joinListener;
    private final int myClubId;

    public ClubAdapter(int myClubId, ArrayList clubs, OnClubSelectedListener clubListener, ClubClickListener joinListener) {
        this.myClubId = myClubId;
        this.clubs = clubs;
        this.members = new HashMap();
        this.clubListener = clubListener;
        this.joinListener = joinListener;
    }

    /**
     * Turns an adapter position into a club list index by skipping the header row, so position 3
     * gives index 2. Returns -1 when clubs is null, when no club rows exist.
     */
    private int clubIndex(int position) {
        int index = -1;
        if (clubs != null) {
            index = position - 1;
        }
        return index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // Header
        } else if (viewType == 1) {
            // Progress Bar
        } else if (viewType == 2) {
            // Club List Item
            ClubViewHolder cch = (ClubViewHolder) holder;
            int clubIndex = clubIndex(position);
            LayoutSpec club = (LayoutSpec) clubs.get(clubIndex);
            Player player = (Player) members.get(club.getStartIndex());

            // Both the container and the action button carry the club index as their tag, because
            // one shared listener serves every row and reads the index back in onClick.
            cch.container.setTag(clubIndex);
            cch.container.setOnClickListener(this);
            cch.badgeView.setVisibility(View.GONE);
            // The rank label is one-based: index 2 shows as "3.".
            cch.positionView.setText((clubIndex + 1) + ".");
            cch.logoView.setLogo(club.getStyle());
            cch.nameView.setText(club.getLabel());
            cch.subtitleView.setVisibility(View.GONE);
            cch.valueView.setAllCaps(true);

            // With no matching member the text is cleared, so a reused holder does not keep a
            // value from an earlier row.
            if (player != null) {
                cch.valueView.setText(player.getPreferredFoot());
            } else {
                cch.valueView.setText(null);
            }

            // Every club except our own gets the action button.
            if (club.getStartIndex() != myClubId) {
                cch.actionButton.setVisibility(View.VISIBLE);
                cch.actionButton.setText(ResourceIds2.club_action_label);
                cch.actionButton.setTag(clubIndex);
                cch.actionButton.setOnClickListener(this);
            } else {
                // Hidden explicitly because holders are reused, and one bound to another club may
                // still show the button.
                cch.actionButton.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(parent);
        } else if (viewType == 1) {
            return new ProgressViewHolder(parent);
        } else if (viewType == 2) {
            return new ClubViewHolder(parent);
        }

        throw new IllegalArgumentException("An unknown view type: " + viewType);
    }

    public void setMembers(ArrayList members) {
        Player player;

        // Players add to the map built by earlier calls, and a full redraw follows because any row
        // may now have a player.
        for (Iterator i = members.iterator(); i.hasNext(); ) {
            player = (Player) i.next();
            this.members.put(player.getPace(), player);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int index = (int) view.getTag();

            // Only the action button is a Button here, so its clicks go to clubListener while
            // container clicks go to joinListener.
            if (view instanceof Button) {
                clubListener.onClubSelected((LayoutSpec) clubs.get(index));

            } else {
                joinListener.onClubClicked((LayoutSpec) clubs.get(index));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without clubs there are two rows, the header and the progress bar; otherwise there is
        // one header plus one row per club.
        int count = 2;
        if (clubs != null) {
            count = clubs.size() + 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            // For the header row
            viewType = 0;
        } else if (clubs == null) {
            if (position == 1) {
                // For the progress bar while clubs are not loaded
                viewType = 1;
            } else {
                throw new IllegalArgumentException("Unexpected position = " + position + " when clubs are null.");
            }
        } else {
            // For club rows
            viewType = 2;
        }
        return viewType;
    }
}
