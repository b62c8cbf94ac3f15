/*
 * Event type with no fields, so only its class tells subscribers anything.
 */
package com.brisavan.sounds;

class ClearSearchEvent {
}
