/*
 * Stores transactions as one string per month key through PrefsBase's string storage and reads
 * them back as maps keyed by id. addTransactions merges a list into the month of its first element
 * and writes only when at least one new id was added. loadTransactions returns a month's entries,
 * or null when nothing was stored for it. A separate flag records whether caching has happened at
 * least once.
 */
package app.transactions;

import app.months.MonthRange;
import app.prefs.PrefsBase;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class TransactionCache extends PrefsBase {
	private static final String KEY_CACHED_ONCE = "KEY_CACHED_ONCE";
	
	public static boolean hasCachedOnce(Context context) {
		return getBoolean3(context, KEY_CACHED_ONCE);
	}
	
	public static void setCachedOnce(Context context, boolean cachedOnce) {
		putBoolean3(context, KEY_CACHED_ONCE, cachedOnce);
	}
	
	// Entries are stored as "_key:<id>_value:<json>_value_end;" one after another
	private static void saveTransactions(Context context, String monthRangeKey, HashMap<Integer, Transaction> transactions) {
		// An empty map writes nothing, leaving any existing stored value as it was.
		if (transactions.size() > 0) {
			StringBuilder value = new StringBuilder();
			for (Map.Entry<Integer, Transaction> e : transactions.entrySet()) {
				value.append("_key:");
				value.append(e.getKey());
				value.append("_value:");
				// This is the JSON text that readTransactions later passes to Transaction.parse.
				value.append(e.getValue().toString());
				value.append("_value_end;");
			}
			putString3(context, monthRangeKey, value.toString());
		}
	}
	
	public static void addTransactions(Context context, ArrayList<Transaction> transactionsList) {
		if (transactionsList.size() > 0) {
			// The whole list is filed under the first transaction's month, so callers should pass
			// one month at a time. A first date without a month part gives a null key, and then
			// nothing is stored.
			String monthRangeKey = transactionsList.get(0).getCacheKey();
			if (monthRangeKey != null) {
				HashMap<Integer, Transaction> transactions = readTransactions(context, monthRangeKey);
				if (transactions == null) {
					transactions = new HashMap<>();
				}
				
				boolean shouldSave = false;
				for (Transaction t : transactionsList) {
					// Ids already in the cache keep their stored transaction; an incoming
					// transaction with a known id is ignored rather than replacing it.
					if (!transactions.containsKey(t.getId())) {
						transactions.put(t.getId(), t);
						shouldSave = true;
					}
				}
				
				if (shouldSave) {
					saveTransactions(context, monthRangeKey, transactions);
				}
			}
		}
	}
	
	public static ArrayList<Transaction> loadTransactions(Context context, MonthRange monthRange) {
		String key = monthRange.getCacheKey();
		
		HashMap<Integer, Transaction> transactionsSet = readTransactions(context, key);
		// null means nothing is stored for this month; the list order follows HashMap iteration,
		// not date.
		return transactionsSet != null ? new ArrayList<>(transactionsSet.values()) : null;
	}
	
	private static HashMap<Integer, Transaction> readTransactions(Context context, String monthRangeKey) {
		HashMap<Integer, Transaction> transactions = null;
		String value = getString3(context, monthRangeKey);
		if (value != null) {
			transactions = new HashMap<>();
			int startIndex = 0;
			// Walks the stored string entry by entry. It finds the next "_key:", takes the text
			// between the following "_value:" and "_value_end;", and resumes the search at that
			// end marker. The id written after "_key:" is not read back; the map key is the parsed
			// transaction's own id.
			while (value.indexOf("_key:", startIndex) >= 0) {
				int keyStartIndex = value.indexOf("_key:", startIndex);
				int valueStartIndex = value.indexOf("_value:", keyStartIndex) + "_value:".length();
				int valueEndIndex = value.indexOf("_value_end;", keyStartIndex);
				
				String transactionValue = value.substring(valueStartIndex, valueEndIndex);
				try {
					Transaction transaction = Transaction.parse(transactionValue);
					transactions.put(transaction.getId(), transaction);
				} catch (JSONException e) {
					// A stored entry that is not valid JSON ends the whole read with an unchecked
					// exception instead of being skipped.
					throw new RuntimeException(e);
				}
				
				startIndex = valueEndIndex;
			}
		}
		return transactions;
	}
	
}
