/*
 * Empty marker event; ListViewAdapter sets its last-clicked index to -1 on it.
 */
package com.brisavan.sounds;

class ResetLastClickedEvent {
}
