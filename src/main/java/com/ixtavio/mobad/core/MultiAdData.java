/*
 * A Parcelable that adds no fields to AdResponse: its parcel constructor and CREATOR rebuild it
 * from exactly what AdResponse reads, so writing and reading are those of the base class.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;

/** The data of a multi-ad answer. */
public class MultiAdData extends AdResponse {

    public MultiAdData() {
    }

    protected MultiAdData(Parcel in) {
        super(in);
    }

    public static final Creator<MultiAdData> CREATOR = new Creator<MultiAdData>() {
        @Override
        public MultiAdData createFromParcel(Parcel in) {
            return new MultiAdData(in);
        }

        @Override
        public MultiAdData[] newArray(int size) {
            return new MultiAdData[size];
        }
    };
}
