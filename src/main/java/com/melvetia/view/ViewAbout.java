/*
 * A constraint-layout panel that inflates a text-and-close-button layout into itself, takes its
 * initial text from a "text" XML attribute, and hides itself when the close button is tapped.
 * Tapping close sets visibility to GONE before notifying the optional listener, so the listener
 * sees the view already hidden. setText can replace the text at any time after construction.
 */
package com.melvetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Ids;
import resources.Layouts;

public class ViewAbout extends ConstraintLayout implements View.OnClickListener {

    public static interface OnCloseClickListener {
        public void onClose(ViewAbout view);
    }

    private TextView textView;
    private ImageView closeButton;
    private OnCloseClickListener closeListener;

    public ViewAbout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With a null parent, the inflated root's layout attributes are not applied; the root is
        // then added as this view's only child.
        View view = LayoutInflater.from(context).inflate(Layouts.viewAbout, null);

        addView(view);
        textView = view.findViewById(Ids.aboutText);
        closeButton = view.findViewById(Ids.closeButton);

        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String key = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);

                // Only the "text" attribute is read; its value minus the first character must
                // parse as a decimal integer, otherwise Integer.parseInt throws and construction
                // fails.
                if ("text".equals(key)) {
                    // The attribute value is a resource reference such as "@1234"
                    int stringId = Integer.parseInt(value.substring(1));
                    textView.setText(getContext().getString(stringId));
                }
            }
        }

        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            setVisibility(GONE);

            if (closeListener != null) {
                closeListener.onClose(this);
            }
        }
    }

    /**
     * Holds one listener; each call replaces the previous one, and null stops notification.
     */
    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeListener = listener;
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
