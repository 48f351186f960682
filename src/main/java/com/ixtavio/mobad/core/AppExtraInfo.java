/*
 * Carries two strings, the app id and an extra string, between processes as a Parcelable. They are
 * set by the full constructor or by the Parcel constructor that CREATOR calls, and the no-argument
 * constructor leaves both null.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** The host app's id and extra data, sent with each request to the ad service. */
public class AppExtraInfo implements Parcelable {
    private String appId;
    private String appExtra;

    public AppExtraInfo() {
    }

    public AppExtraInfo(String appId, String appExtra) {
        this.appId = appId;
        this.appExtra = appExtra;
    }

    protected AppExtraInfo(Parcel in) {
        appId = in.readString();
        appExtra = in.readString();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppExtra() {
        return appExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // appId is written first and read first. Either string may be null, which writeString and
        // readString carry through.
        dest.writeString(appId);
        dest.writeString(appExtra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppExtraInfo> CREATOR = new Creator<AppExtraInfo>() {
        @Override
        public AppExtraInfo createFromParcel(Parcel in) {
            return new AppExtraInfo(in);
        }

        @Override
        public AppExtraInfo[] newArray(int size) {
            return new AppExtraInfo[size];
        }
    };
}
