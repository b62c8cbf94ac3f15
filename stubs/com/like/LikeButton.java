/*
 * Stand-in for the LikeButton library: a word on a coloured box, red when liked and grey when not.
 * A click toggles it, tells the like listener, then the animation-end listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {
    private boolean liked;
    private OnLikeListener onLikeListener;
    private OnAnimationEndListener onAnimationEndListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
        setTextColor(Color.WHITE);
        setLiked(false);
        setOnClickListener(view -> {
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
            // The end listener is told at once in this stub, since no animation runs; the
            // LikeButton library calls it only after its animation finishes.
            if (onAnimationEndListener != null) {
                onAnimationEndListener.onAnimationEnd(this);
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setText(liked ? "Liked" : "Like");
        setBackgroundColor(liked ? Color.rgb(198, 40, 40) : Color.GRAY);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }
}
