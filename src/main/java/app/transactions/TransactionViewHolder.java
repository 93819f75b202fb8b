/*
 * Inflates one transaction row from its layout and keeps references to the row container and its
 * date, type, amount and description text views, which TransactionsAdapter fills in
 * onBindViewHolder.
 */
package app.transactions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TransactionViewHolder extends RecyclerView.ViewHolder {
	
	public TextView dateLabel;
	public TextView typeLabel;
	public TextView amountLabel;
	public TextView descriptionLabel;
	public ConstraintLayout rowLayout;
	
	public TransactionViewHolder(ViewGroup parent) {
		// Passing false leaves attaching to the RecyclerView, while the parent still supplies the
		// layout params.
		super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_transaction, parent, false));
		
		rowLayout = itemView.findViewById(ResourceIds.transaction_row);
		dateLabel = rowLayout.findViewById(ResourceIds.transaction_date);
		typeLabel = rowLayout.findViewById(ResourceIds.transaction_type);
		amountLabel = rowLayout.findViewById(ResourceIds.transaction_amount);
		descriptionLabel = rowLayout.findViewById(ResourceIds.transaction_description);
	}
}
