/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.brisavan.sounds;

class SoundCompletedEvent {
}
