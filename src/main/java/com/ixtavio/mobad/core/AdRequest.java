/*
 * Holds one ad request, made up of ids, ad type, timeout, string parameters, a bundle, two config
 * strings and the host app info, and moves it between processes as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because the parcel
 * stores no field names and is read by position. CREATOR is how the receiving side reaches that
 * constructor. The no-argument constructor leaves every field null or zero.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** A request to the ad service for the ads of one position. */
public class AdRequest implements Parcelable {
    private String adId;
    private String posId;
    private int adType;
    private long timeout;
    private Map<String, String> params;
    private Bundle extras;
    private String config;
    private String typeOption;
    private AppExtraInfo appExtraInfo;

    public AdRequest() {
    }

    public AdRequest(String adId, String posId, int adType, long timeout, Map<String, String> params, Bundle extras, String config, String typeOption, AppExtraInfo appExtraInfo) {
        this.adId = adId;
        this.posId = posId;
        this.adType = adType;
        this.timeout = timeout;
        this.params = params;
        this.extras = extras;
        this.config = config;
        this.typeOption = typeOption;
        this.appExtraInfo = appExtraInfo;
    }

    protected AdRequest(Parcel in) {
        adId = in.readString();
        posId = in.readString();
        adType = in.readInt();
        timeout = in.readLong();
        // readMap fills a fresh HashMap, so getParams on a request read from a parcel never
        // returns null.
        params = readMap(in);
        extras = in.readBundle(AdRequest.class.getClassLoader());
        config = in.readString();
        typeOption = in.readString();
        // readParcelable uses this loader to find AppExtraInfo's CREATOR from the class name that
        // writeParcelable stored ahead of the fields.
        appExtraInfo = in.readParcelable(AppExtraInfo.class.getClassLoader());
    }

    public String getAdId() {
        return adId;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public long getTimeout() {
        return timeout;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getConfig() {
        return config;
    }

    public String getTypeOption() {
        return typeOption;
    }

    public AppExtraInfo getAppExtraInfo() {
        return appExtraInfo;
    }

    private static Map<String, String> readMap(Parcel in) {
        Map<String, String> map = new HashMap<>();
        in.readMap(map, String.class.getClassLoader());
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(posId);
        dest.writeInt(adType);
        dest.writeLong(timeout);
        // writeMap tags each key and value with its type, and readMap on the other side reads
        // these tags back into the HashMap.
        dest.writeMap(params);
        dest.writeBundle(extras);
        dest.writeString(config);
        dest.writeString(typeOption);
        dest.writeParcelable(appExtraInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        @Override
        public AdRequest createFromParcel(Parcel in) {
            return new AdRequest(in);
        }

        @Override
        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };
}
