/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance carries no data across processes.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of a page the ad service showed. */
public class AdResult implements Parcelable {

    public AdResult() {
    }

    protected AdResult(Parcel in) {
    }

    /**
     * Must stay in step with the Parcel constructor. Both are empty, so any added field needs
     * writing here and reading there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdResult> CREATOR = new Creator<AdResult>() {
        @Override
        public AdResult createFromParcel(Parcel in) {
            return new AdResult(in);
        }

        @Override
        public AdResult[] newArray(int size) {
            return new AdResult[size];
        }
    };
}
