/*
 * Carries a click's template type, area, duration, touch point, view location, size and flags
 * between processes as a Parcelable. Every field is final once the constructor or the parcel
 * reader has set it.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Where and how an ad was clicked, as sent to the ad service (sizes and positions in dp). */
public class AdClickData implements Parcelable {
    private final int templateType;
    private final int clickArea;
    private final long duration;
    private final int[] touch;
    private final int[] location;
    private final int width;
    private final int height;
    private final boolean valid;
    private final boolean clicked;
    private final boolean clickType1;

    public AdClickData(int templateType, int clickArea, long duration, int[] touch, int[] location, int width, int height, boolean valid, boolean clicked, boolean clickType1) {
        this.templateType = templateType;
        this.clickArea = clickArea;
        this.duration = duration;
        this.touch = touch;
        this.location = location;
        this.width = width;
        this.height = height;
        this.valid = valid;
        this.clicked = clicked;
        this.clickType1 = clickType1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone would
     * shift every later value, so width would be read from data meant for another field.
     */
    protected AdClickData(Parcel in) {
        templateType = in.readInt();
        clickArea = in.readInt();
        duration = in.readLong();
        touch = in.createIntArray();
        location = in.createIntArray();
        width = in.readInt();
        height = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value read back
        // counts as true.
        valid = in.readInt() != 0;
        clicked = in.readInt() != 0;
        clickType1 = in.readInt() != 0;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getClickArea() {
        return clickArea;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object's data.
     */
    public int[] getTouch() {
        return touch;
    }

    public int[] getLocation() {
        return location;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean getClicked() {
        return clicked;
    }

    public boolean getClickType1() {
        return clickType1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateType);
        dest.writeInt(clickArea);
        dest.writeLong(duration);
        // writeIntArray also accepts null, and createIntArray reads that back as null, so an
        // absent touch point or location stays absent after the trip.
        dest.writeIntArray(touch);
        dest.writeIntArray(location);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(valid ? 1 : 0);
        dest.writeInt(clicked ? 1 : 0);
        dest.writeInt(clickType1 ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<AdClickData> CREATOR = new Creator<AdClickData>() {
        @Override
        public AdClickData createFromParcel(Parcel in) {
            return new AdClickData(in);
        }

        @Override
        public AdClickData[] newArray(int size) {
            return new AdClickData[size];
        }
    };
}
