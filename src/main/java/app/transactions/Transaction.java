package app.transactions;

import app.months.MonthRange;
import app.resources.Res.StringIds;
import app.text.Localization.ResourceStrings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cash movement of a club. It is Parcelable, and it serializes to JSON through toString for
 * TransactionCache.
 */
public class Transaction implements Parcelable {
	private int id;
	private int clubId;
	private String transactionDate;
	private int amount;
	private int cashBefore;
	private int cashAfter;
	private String description;
	private TransactionType type;
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	
	public void setCashAfter(int cashAfter) {
		this.cashAfter = cashAfter;
	}
	
	public void setCashBefore(int cashBefore) {
		this.cashBefore = cashBefore;
	}
	
	public void setClubId(int clubId) {
		this.clubId = clubId;
	}
	
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setType(TransactionType type) {
		this.type = type;
	}
	
	/**
	 * Missing or null fields keep their defaults: 0 for ints and null for the strings and the
	 * type.
	 */
	public static Transaction fromJson(JSONObject json) throws JSONException {
		Transaction t = new Transaction();
		if (!json.isNull("amount")) {
			t.setAmount(json.getInt("amount"));
		}
		if (!json.isNull("cashAfter")) {
			t.setCashAfter(json.getInt("cashAfter"));
		}
		if (!json.isNull("cashBefore")) {
			t.setCashBefore(json.getInt("cashBefore"));
		}
		if (!json.isNull("clubId")) {
			t.setClubId(json.getInt("clubId"));
		}
		if (!json.isNull("transactionDate")) {
			t.setTransactionDate(json.getString("transactionDate"));
		}
		if (!json.isNull("description")) {
			t.setDescription(json.getString("description"));
		}
		if (!json.isNull("id")) {
			t.setId(json.getInt("id"));
		}
		if (!json.isNull("type")) {
			t.setType(TransactionType.fromCode(json.getInt("type")));
		}
		return t;
	}
	
	public static Transaction parse(String value) throws JSONException {
		JSONObject json = new JSONObject(value);
		return fromJson(json);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public int getCashAfter() {
		return cashAfter;
	}
	
	public int getCashBefore() {
		return cashBefore;
	}
	
	public int getClubId() {
		return clubId;
	}
	
	public String getTransactionDate() {
		return transactionDate;
	}
	
	// Replaces the stored description with localized text depending on the type
	public String getDisplayDescription() {
		String description = this.description;
		// type must be set here, since a switch on a null enum throws NullPointerException.
		switch (getType()) {
			case SoldTickets:
				description = ResourceStrings.getString(StringIds.transaction_sold_tickets);
				break;
			case SoldRights:
				description = ResourceStrings.getString(StringIds.transaction_sold_rights);
				break;
			case SoldMerchandise:
				description = ResourceStrings.getString(StringIds.transaction_sold_merchandise);
				break;
			case Billboard:
				description = ResourceStrings.getString(StringIds.transaction_billboard);
				break;
			case PaidBid: {
				// Only the two fixed English prefixes are recognised. For "Bid for X", the name
				// "X" is passed to the localized format. Any other PaidBid text is returned as
				// stored.
				if (this.description.startsWith("Bid for ")) {
					String playerName = this.description.substring("Bid for ".length());
					description = ResourceStrings.formatString(StringIds.transaction_bid_for, playerName);
				} else if (this.description.startsWith("Direct purchase: ")) {
					String playerName = this.description.substring("Direct purchase: ".length());
					description = ResourceStrings.formatString(StringIds.transaction_direct_purchase, playerName);
				}	
			}
			break;
			case PaidSalaries:
				description = ResourceStrings.getString(StringIds.transaction_paid_salaries);
				break;
			case TerminatedContractPlayer:
			case TerminatedContractCoach:
			case TerminatedContractPhysio:
				// For terminated contracts, the whole stored description becomes the format
				// argument.
				description = ResourceStrings.formatString(StringIds.transaction_terminated_contract, this.description);
				break;
		}
		return description;
	}
	
	public int getId() {
		return id;
	}
	
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("amount", amount);
			json.put("cashAfter", cashAfter);
			json.put("cashBefore", cashBefore);
			json.put("clubId", clubId);
			json.put("transactionDate", transactionDate);
			json.put("description", description);
			json.put("id", id);
			json.put("type", type.getCode());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
	
	public String getCacheKey() {
		// Expects three dash-separated parts, year first and month second. Any other form yields
		// null.
		if (transactionDate != null) {
			String[] splitDate = transactionDate.split("-");
			if (splitDate.length == 3) {
				return MonthRange.keyFor(splitDate[0], splitDate[1]);
			}
		}
		return null;
	}
	
	public TransactionType getType() {
		return type;
	}
	
	public boolean isInMonth(MonthRange monthRange) {
		// transactionDate must be non-null. Parts are parsed as ints, so "03" matches month 3.
		String[] splitDate = transactionDate.split("-");
		if (splitDate.length == 3) {
			int year = Integer.parseInt(splitDate[0]);
			int month = Integer.parseInt(splitDate[1]);
			return year == monthRange.getYear() && month == monthRange.getMonth();
		}
		return false;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor exactly.
		dest.writeInt(getId());
		dest.writeInt(getClubId());
		dest.writeString(getTransactionDate());
		dest.writeInt(getAmount());
		dest.writeInt(getCashBefore());
		dest.writeInt(getCashAfter());
		dest.writeString(description);
		dest.writeInt(getType().getCode());
	}
	
	public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
		@Override
		public Transaction createFromParcel(Parcel in) {
			return new Transaction(in);
		}
		
		@Override
		public Transaction[] newArray(int size) {
			return new Transaction[size];
		}
	};
	
	protected Transaction(Parcel in) {
		setId(in.readInt());
		setClubId(in.readInt());
		setTransactionDate(in.readString());
		setAmount(in.readInt());
		setCashBefore(in.readInt());
		setCashAfter(in.readInt());
		setDescription(in.readString());
		setType(TransactionType.fromCode(in.readInt()));
	}
	
	public Transaction() {
	}
	
	public enum SortOrder {
		Date,
		DateReverse,
		Type,
		TypeReverse,
		Amount,
		AmountReverse;
		
		/**
		 * Dates are compared as strings, so the order follows the calendar only for fixed-width,
		 * zero-padded dates.
		 */
		public Comparator getComparator() {
			switch (this) {
				case Type:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							// Orders by TransactionType declaration order, so reordering those
							// constants changes this sort.
							return t1.getType().ordinal() - t2.getType().ordinal();
						}
					};
				case TypeReverse:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							return t2.getType().ordinal() - t1.getType().ordinal();
						}
					};
				case Amount:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							return t1.getAmount() - t2.getAmount();
						}
					};
				case AmountReverse:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							return t2.getAmount() - t1.getAmount();
						}
					};
				case DateReverse:
				default:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							return t2.getTransactionDate().compareTo(t1.getTransactionDate());
						}
					};
				case Date:
					return new Comparator<Transaction>() {
						@Override
						public int compare(Transaction t1, Transaction t2) {
							return t1.getTransactionDate().compareTo(t2.getTransactionDate());
						}
					};
			}
		}
		
		/**
		 * Pairs each order with its counterpart. Applying it twice gives back the original order.
		 */
		public SortOrder reverse() {
			switch (this) {
				case Type:
					return TypeReverse;
				case TypeReverse:
					return Type;
				case Amount:
					return AmountReverse;
				case AmountReverse:
					return Amount;
				case DateReverse:
					return Date;
				case Date:
				default:
					return DateReverse;
			}
		}
	}
	
}
