// Stand-in for GuideView's Component (com.binioter:guideview), which the registry does not serve.
// A piece of the guide overlay (a tip) placed next to the highlighted view.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Side of the highlighted view the tip goes on: one of the ANCHOR_ values. */
    int getAnchor();

    /** Alignment along that side: FIT_START, FIT_CENTER or FIT_END. */
    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
