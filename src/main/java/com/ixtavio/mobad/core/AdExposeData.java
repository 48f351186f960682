/*
 * Carries the exposure details of one ad, a template type and style, a location array, and a width
 * and height, across a process boundary as a Parcelable. The public constructor fills the fields
 * for sending. On the receiving side, CREATOR rebuilds an instance through the Parcel constructor,
 * which reads the fields in exactly the order writeToParcel writes them.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Where and how an ad was shown, as sent to the ad service (sizes and positions in dp). */
public class AdExposeData implements Parcelable {
    private final int templateType;
    private final int templateStyle;
    /**
     * Stored as passed, without a copy, and getLocation returns this same array, so a caller that
     * changes it changes this object.
     */
    private final int[] location;
    private final int width;
    private final int height;

    public AdExposeData(int templateType, int templateStyle, int[] location, int width, int height) {
        this.templateType = templateType;
        this.templateStyle = templateStyle;
        this.location = location;
        this.width = width;
        this.height = height;
    }

    protected AdExposeData(Parcel in) {
        templateType = in.readInt();
        templateStyle = in.readInt();
        // createIntArray reads back the length and elements that writeIntArray stored, and it
        // returns null when a null array was written.
        location = in.createIntArray();
        width = in.readInt();
        height = in.readInt();
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getTemplateStyle() {
        return templateStyle;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateType);
        dest.writeInt(templateStyle);
        dest.writeIntArray(location);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdExposeData> CREATOR = new Creator<AdExposeData>() {
        @Override
        public AdExposeData createFromParcel(Parcel in) {
            return new AdExposeData(in);
        }

        @Override
        public AdExposeData[] newArray(int size) {
            return new AdExposeData[size];
        }
    };
}
