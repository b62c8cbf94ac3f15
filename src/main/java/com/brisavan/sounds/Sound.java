/*
 * Holds one sound entry (id, title, file path, favorite flag, playing flag) and lets it travel
 * between Android components as a Parcelable. Instances come from the constructor, the Lombok
 * builder, or CREATOR rebuilding one from a parcel. Only the playing flag can change after
 * construction.
 */
package com.brisavan.sounds;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;

@Builder(builderClassName = "SoundBuilder")
class Sound implements Parcelable {
    private int id;
    private String title;
    private String path;
    private boolean favorite;
    private boolean playing;

    public Sound(int id, String title, String path, boolean favorite, boolean playing) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.favorite = favorite;
        this.playing = playing;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order: int, two strings, then one byte per flag, 1 for true and
     * 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeByte((byte) (this.favorite ? 1 : 0));
        dest.writeByte((byte) (this.playing ? 1 : 0));
    }

    public static Parcelable.Creator<Sound> CREATOR = new Parcelable.Creator<Sound>() {
        public Sound createFromParcel(Parcel source) {
            // Must read the fields in exactly the order writeToParcel wrote them. Any nonzero byte
            // counts as true, so a written 1 restores true.
            return new Sound(source.readInt(), source.readString(), source.readString(), source.readByte() != 0, source.readByte() != 0);
        }

        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public static SoundBuilder builder() {
        return new SoundBuilder();
    }
}
