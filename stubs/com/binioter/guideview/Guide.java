// Stand-in for GuideView's Guide (com.binioter:guideview), which the registry does not serve.
// show() lays a dimmed overlay over the activity with a hole around the target view and each
// component's tip placed beside it; a tap on the overlay, or dismiss(), removes it. Written from
// the app's calls, not from the library.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (overlay != null || builder.targetView == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;

        // The target's place in the decor view's coordinates, grown by the padding.
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationInWindow(target);
        content.getLocationInWindow(origin);
        float pad = builder.padding * density;
        RectF hole = new RectF(target[0] - origin[0] - pad, target[1] - origin[1] - pad,
                target[0] - origin[0] + builder.targetView.getWidth() + pad,
                target[1] - origin[1] + builder.targetView.getHeight() + pad);

        overlay = new Overlay(activity, hole, builder.corner * density, builder.alpha);
        overlay.setOnClickListener(v -> dismiss());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View tip = component.getView(inflater);
            overlay.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            place(tip, component, hole, density);
        }
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    /**
     * Puts the tip on the anchor side of the hole, aligned by the fit position, once it is
     * measured.
     */
    private static void place(View tip, Component component, RectF hole, float density) {
        tip.post(() -> {
            float w = tip.getWidth();
            float h = tip.getHeight();
            float x;
            float y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = hole.left - w;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = hole.right;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.top - h;
                    break;
                case Component.ANCHOR_OVER:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.top;
                    break;
                default:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.bottom;
                    break;
            }
            tip.setX(x + component.getXOffset() * density);
            tip.setY(y + component.getYOffset() * density);
        });
    }

    private static float fit(int fitPosition, float start, float end, float size) {
        if (fitPosition == Component.FIT_START) {
            return start;
        } else if (fitPosition == Component.FIT_END) {
            return end - size;
        }
        return (start + end - size) / 2f;
    }

    private static class Overlay extends FrameLayout {
        private final RectF hole;
        private final float corner;
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, RectF hole, float corner, int alpha) {
            super(context);
            this.hole = hole;
            this.corner = corner;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(Color.argb(alpha, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            canvas.drawRoundRect(hole, corner, corner, clear);
        }
    }
}
