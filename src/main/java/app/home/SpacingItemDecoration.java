/*
 * Gives each of the first eleven adapter positions in a hand-laid grid its own margins, doubling
 * the margin on sides that touch the grid's outer edge. Neighboring cells each add single spacing,
 * so inner gaps also come out at twice the spacing, matching the outer border.
 */
package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int doubleSpacing;

    /**
     * Both values are truncated separately: 8.7 px gives spacing 8 and doubleSpacing 17, so the
     * outer margin can be one pixel more than twice the inner.
     */
    public SpacingItemDecoration(float spacingPx) {
        this.spacing = (int) spacingPx;
        this.doubleSpacing = (int) (spacingPx * 2.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views not bound to an adapter position report RecyclerView.NO_POSITION, which is -1 and
        // falls into the default branch.
        int position = parent.getChildAdapterPosition(view);

        // Outer edges of the grid get double spacing, inner edges single.
        switch (position) {
            // Each position's place in the grid is fixed here, so changing the number or
            // arrangement of items means editing these cases.
            case 0:
                // Top-left corner.
                outRect.top = doubleSpacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.left = doubleSpacing;
                break;

            case 1:
                // Top edge.
                outRect.top = doubleSpacing;
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                break;

            case 2:
                // Top-right corner.
                outRect.top = doubleSpacing;
                outRect.left = spacing;
                outRect.right = doubleSpacing;
                outRect.bottom = spacing;
                break;

            case 3:
                // Left edge.
                outRect.top = spacing;
                outRect.left = doubleSpacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                break;

            case 4:
            case 5:
                // Inner cells: single margins all around.
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                break;

            case 6:
                // Right edge.
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = doubleSpacing;
                outRect.bottom = spacing;
                break;

            case 7:
                // Bottom-left corner.
                outRect.top = spacing;
                outRect.left = doubleSpacing;
                outRect.right = spacing;
                outRect.bottom = doubleSpacing;
                break;

            case 8:
            case 9:
                // Bottom edge.
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = doubleSpacing;
                break;

            case 10:
                // Bottom-right corner.
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = doubleSpacing;
                outRect.bottom = doubleSpacing;
                break;

            // Positions outside 0 to 10 get no offsets from this decoration, so extra items would
            // sit flush against their neighbors.
            default:
                break;
        }
    }
}
