/*
 * Empty marker event; MainActivity shows the swipe tutorial over the pager on it.
 */
package com.brisavan.sounds;

class ShowTutorialEvent {
}
