package standings;

import android.view.View;

/**
 * Callback interface for the RecyclerView clicks.
 **/
public interface ViewClickListener {
    /**
     * Receives the clicked view itself. Implementers tell cells apart by view id.
     */
    void onViewClick(View view);
}
