/*
 * Carries the position id, the ad's context data and AppExtraInfo across processes for a page
 * opened for an ad. The no-argument constructor leaves all three null.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** What a page opened for an ad needs: its position, the ad's context data and the app info. */
public class AdDataContext implements Parcelable {
    private String posId;
    private String contextData;
    private AppExtraInfo appExtraInfo;

    public AdDataContext() {
    }

    public AdDataContext(String posId, String contextData, AppExtraInfo appExtraInfo) {
        this.posId = posId;
        this.contextData = contextData;
        this.appExtraInfo = appExtraInfo;
    }

    /**
     * Reads in the order writeToParcel writes. AppExtraInfo's class loader lets the nested
     * Parcelable be found, and a null written there reads back as null.
     */
    protected AdDataContext(Parcel in) {
        posId = in.readString();
        contextData = in.readString();
        appExtraInfo = in.readParcelable(AppExtraInfo.class.getClassLoader());
    }

    public String getPosId() {
        return posId;
    }

    public String getContextData() {
        return contextData;
    }

    public AppExtraInfo getAppExtraInfo() {
        return appExtraInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posId);
        dest.writeString(contextData);
        // Writes the nested object with the same flags; it must stay last to match the reading
        // order.
        dest.writeParcelable(appExtraInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdDataContext> CREATOR = new Creator<AdDataContext>() {
        @Override
        public AdDataContext createFromParcel(Parcel in) {
            return new AdDataContext(in);
        }

        @Override
        public AdDataContext[] newArray(int size) {
            return new AdDataContext[size];
        }
    };
}
