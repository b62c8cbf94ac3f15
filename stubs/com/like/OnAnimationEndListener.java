/* Stand-in for the LikeButton library's listener, told after each toggle. */
package com.like;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
