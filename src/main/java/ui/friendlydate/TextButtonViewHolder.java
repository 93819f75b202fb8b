/*
 * Holds the list's header row: it inflates viewholder_text_button and keeps its title text and
 * action button, which FriendlyDateAdapter fills with the date text and the arrange-friendly
 * click.
 */
package ui.friendlydate;

import com.melvetia.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextButtonViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public Button actionButton;

    public TextButtonViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_text_button, parent, false));

        titleText = itemView.findViewById(R.id.titleText);
        actionButton = itemView.findViewById(R.id.actionButton);
    }
}
