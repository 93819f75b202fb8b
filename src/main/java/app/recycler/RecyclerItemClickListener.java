/*
 * Turns touches on RecyclerView rows into item click and long-press callbacks.
 * onInterceptTouchEvent feeds each event to a GestureDetector. A completed single tap sends the
 * row's adapter position to onItemClick and claims the gesture, while a long press is reported
 * from the detector's own callback. Once the gesture is claimed, or whenever the disallowIntercept
 * flag is set, further events go to the listener's onTouchEvent.
 */
package app.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Changed only through setDisallowIntercept; while it is true, every event is intercepted. The
     * framework's onRequestDisallowInterceptTouchEvent leaves it untouched.
     */
    private boolean disallowIntercept;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onTouchEvent(RecyclerView rv, MotionEvent e);
    }

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the ACTION_UP
                // that ends a tap, and that return value is what fires the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    if (holder != null) {
                        int position = holder.getBindingAdapterPosition();
                        if (RecyclerItemClickListener.this.listener != null)
                            RecyclerItemClickListener.this.listener.onItemLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        boolean intercept = false;
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)){
            int pos = rv.getChildAdapterPosition(child);
            // A negative position, such as NO_POSITION for a row not yet laid out, skips the click
            // and leaves the event unclaimed.
            if (pos >= 0) {
                listener.onItemClick(child, pos);
                intercept = true;
            }
        }

        if (isDisallowIntercept()) intercept = true;

        // While intercepting, pass every event except ACTION_DOWN on to the listener
        if (intercept && (e.getAction() != MotionEvent.ACTION_DOWN)) {
            listener.onTouchEvent(rv, e);
        }

        return intercept;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // After interception returns true, RecyclerView sends the rest of the gesture here
        // instead.
        listener.onTouchEvent(rv, e);
    }

    public boolean isDisallowIntercept() {
        return disallowIntercept;
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }
}
