/*
 * ANY targets both working lists; ALL means non-favorite sounds, FAVORITE the favorites.
 */
package com.brisavan.sounds;

public enum ListType {
    ANY, ALL, FAVORITE
}
