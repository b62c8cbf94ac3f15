/*
 * Stand-in for the TutoShowcase library: show() lays the content view over the activity on a dark
 * backdrop; a tap removes it and tells the listener. The target view and the animation settings
 * are accepted and not drawn.
 */
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutoShowcase {
    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final FrameLayout container;
    private Listener listener;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(0xCC000000);
        container.setOnClickListener(view -> {
            ((ViewGroup) container.getParent()).removeView(container);
            if (listener != null) {
                listener.onDismissed();
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setContentView(int layout) {
        LayoutInflater.from(activity).inflate(layout, container, true);
        return this;
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase on(View view) {
        return this;
    }

    public TutoShowcase displaySwipableLeft() {
        return this;
    }

    public TutoShowcase animated(boolean animated) {
        return this;
    }

    public TutoShowcase delayed(int millis) {
        return this;
    }

    public TutoShowcase duration(int millis) {
        return this;
    }

    public TutoShowcase show() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }
}
