/*
 * Maps Priority constants to fixed integers and back, using two static tables built once in the
 * static initializer.
 */
package priority;

import levels.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

    private static SparseArray priorityByValue;
    private static HashMap valueByPriority;

    static {
        // valueByPriority holds the pairs, and the loop below derives the reverse SparseArray from
        // it, so adding a pair needs only one put.
        priorityByValue = new SparseArray();
        valueByPriority = new HashMap();
        valueByPriority.put(Priority.DEFAULT,    0);
        valueByPriority.put(Priority.VERY_LOW,   1);
        valueByPriority.put(Priority.HIGHEST,    2);

        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // HashMap key order is unspecified, but SparseArray.append still keeps its keys sorted
            // when they arrive out of order.
            priorityByValue.append((int) valueByPriority.get(priority), priority);
        }
    }

    /**
     * For example, HIGHEST yields 2. A Priority with no entry in the table throws
     * IllegalStateException.
     */
    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value == null) throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        return value;
    }

    /**
     * For example, 1 yields VERY_LOW. Any value other than 0, 1 or 2 throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority == null) throw new IllegalArgumentException("Unknown Priority for value " + value);
        return priority;
    }
}
