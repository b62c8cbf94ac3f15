package com.like;

/** Stand-in for the LikeButton library's listener, told after each toggle. */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
