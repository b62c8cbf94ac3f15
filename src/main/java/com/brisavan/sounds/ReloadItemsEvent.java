/*
 * Immutable event carrying one ListType, with equality, hashing and text all based on that value
 * alone.
 */
package com.brisavan.sounds;

final class ReloadItemsEvent {
    private final ListType listType;

    public ListType getListType() {
        return this.listType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReloadItemsEvent)) return false;
        final ReloadItemsEvent other = (ReloadItemsEvent) o;
        final Object this$listType = this.getListType();
        final Object other$listType = other.getListType();
        // Two events are equal when both types are null or the types are equal.
        if (this$listType == null ? other$listType != null : !this$listType.equals(other$listType)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $listType = this.getListType();
        // With a null listType the hash is 1*59+43 = 102; otherwise it is 59 plus the enum's hash.
        result = result * PRIME + ($listType == null ? 43 : $listType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReloadItemsEvent(listType=" + this.getListType() + ")";
    }

    public ReloadItemsEvent(ListType listType) {
        this.listType = listType;
    }
}
