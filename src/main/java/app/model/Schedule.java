/*
 * Keeps an ordered list of match events with an offset, a repeating flag and a start time, and
 * maps elapsed time to the current event. add and addFirst create the list on first use and take
 * the offset from the first event added. getTotalDuration and indexAt share a slot of 3000 per
 * item when repeating.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Schedule implements Parcelable {
    private ArrayList<MatchEvent> items;
    private int offset;
    private boolean repeating;
    private long startTime;

    public Schedule() {
        this(-1);
    }

    public void setItems(ArrayList<MatchEvent> items) {
        this.items = items;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the call that creates the list copies the item's extra time into offset. Later calls
     * leave offset alone, and a null first item is stored without touching it.
     */
    public void addFirst(MatchEvent item) {
        if (items == null) {
            items = new ArrayList<>();

            if (item != null) {
                setOffset(item.getExtraTime());
            }
        }
        items.add(0, item);
    }

    public void add(MatchEvent item) {
        if (items == null) {
            items = new ArrayList<>();

            if (item != null) {
                setOffset(item.getExtraTime());
            }
        }
        items.add(item);
    }

    /**
     * Example: a repeating schedule with four items lasts 4 * 3000 = 12000; a non-repeating or
     * itemless one reports 1000.
     */
    public long getTotalDuration() {
        if(isRepeating() && items != null && items.size() > 0) {
            return items.size() * 3000;
        }

        return 1000;
    }

    /**
     * Walks from the last item toward the first, so time moves through the list in reverse.
     * Example, repeating with four items: a diff of 1000 gives 3, 4000 gives 2, and 12000 or more
     * gives -1. A time before startTime gives the last index. Without repeating, the slot is 1000
     * / count by integer division, 333 for three items.
     */
    public int indexAt(long time) {
        if (items != null && items.size() > 0) {
            long diff = time - getStartTime();

            int index = items.size() - 1;
            long duration = !isRepeating() ? 1000 / getItemCount() : 3000;

            for (int i = index; i >= 0; i--) {
                if (diff - (items.size() - i) * duration < 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    public ArrayList<MatchEvent> getItems() {
        return items;
    }

    public int getFirstStart() {
        return items != null && !items.isEmpty() ? items.get(0).getMinute() : -1;
    }

    public int getOffset() {
        return offset;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Tests only for a null list, so a created but empty list is not empty here, though
     * getItemCount reports 0 for both.
     */
    public boolean isEmpty() {
        return items == null;
    }

    public boolean hasEnoughItems() {
        return items != null && items.size() >= 4;

    }

    /**
     * readFromParcel must read these four fields back in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeInt(offset);
        dest.writeInt(isRepeating() ? 1 : 0);
        dest.writeLong(startTime);
    }

    private void readFromParcel(Parcel in) {
        setItems(in.createTypedArrayList(MatchEvent.CREATOR));
        setOffset(in.readInt());
        setRepeating(in.readInt() != 0);
        setStartTime(in.readLong());
    }

    public boolean isRepeating() {
        return repeating;
    }

    public Schedule(int offset) {
        this(offset, true);
    }

    public Schedule(int offset, boolean repeating) {
        setOffset(offset);
        setRepeating(repeating);
    }

    protected Schedule(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
