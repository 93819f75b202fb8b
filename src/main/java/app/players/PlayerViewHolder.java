/*
 * Holds the views of one player row for the player list adapter. The constructor inflates the row
 * layout into the parent without attaching it, since RecyclerView adds the view itself, then looks
 * up each child once so binding code can set the public fields directly without further lookups. A
 * recycled holder keeps these same references for every player it later shows.
 */
package app.players;

import app.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText, positionText, ageText, ratingText, gamesText, salaryText, conditionText, extraText;
    public ImageView avatarImage, flagImage;
    public ConstraintLayout row;
    public ProgressBar progressBar;
    public Button actionButton;

    public PlayerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_player2, parent, false));
        // The children are looked up under this row rather than itemView, so they must sit inside
        // playerCommon_row or the fields end up null.
        row = itemView.findViewById(R.id.playerCommon_row);

        nameText = row.findViewById(R.id.playerCommon_name);
        positionText = row.findViewById(R.id.playerCommon_position);
        avatarImage = row.findViewById(R.id.playerCommon_avatar);
        flagImage = row.findViewById(R.id.playerCommon_flag);
        ageText = row.findViewById(R.id.playerCommon_age);
        ratingText = row.findViewById(R.id.playerCommon_rating);
        gamesText = row.findViewById(R.id.playerCommon_games);
        salaryText = row.findViewById(R.id.playerCommon_salary);
        conditionText = row.findViewById(R.id.playerCommon_condition);
        extraText = row.findViewById(R.id.playerCommon_extra);
        progressBar = row.findViewById(R.id.playerCommon_condition_progress);
        actionButton = row.findViewById(R.id.playerCommon_action);
    }
}
