// Stand-in for GuideView's Guide (com.binioter:guideview), which the registry does not serve.
// show() lays a dimmed full-screen layer over the activity's content and puts each Component's
// view beside the target view (below or above it, by the component's anchor); a tap on the layer
// or dismiss() removes it. The listener hears onShown and onDismiss, each once.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (layer != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        layer = new FrameLayout(activity);
        // Only a flat dim is drawn in this stub; the library's mask cuts the padded, rounded
        // target area out of it.
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        layer.setClickable(true);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int[] target = new int[2];
        int targetHeight = 0;
        if (builder.targetView != null) {
            builder.targetView.getLocationInWindow(target);
            targetHeight = builder.targetView.getHeight();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View tip = component.getView(inflater);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontal = component.getFitPosition() == Component.FIT_END ? Gravity.END
                    : component.getFitPosition() == Component.FIT_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START;
            params.gravity = Gravity.TOP | horizontal;
            int dx = (int) (component.getXOffset() * density);
            int dy = (int) (component.getYOffset() * density);
            if (horizontal == Gravity.START) {
                params.leftMargin = Math.max(0, target[0] + dx);
            } else if (horizontal == Gravity.END) {
                params.rightMargin = Math.max(0, -dx);
            }
            // Left, right and over anchors all fall to below the target here; the library places
            // those beside or over the target.
            if (component.getAnchor() == Component.ANCHOR_TOP) {
                // Above the target: measured first so its bottom meets the target's top.
                tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.topMargin = Math.max(0, target[1] - builder.padding - tip.getMeasuredHeight() + dy);
            } else {
                params.topMargin = Math.max(0, target[1] + targetHeight + builder.padding + dy);
            }
            layer.addView(tip, params);
        }
        content.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
