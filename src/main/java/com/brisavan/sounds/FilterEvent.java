/*
 * Immutable event carrying search text and the list it narrows.
 */
package com.brisavan.sounds;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
final class FilterEvent {
    private final String filterText;
    private final ListType listType;
}
