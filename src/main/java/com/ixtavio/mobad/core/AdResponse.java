/*
 * Carries the service's answer for one position across processes as a Parcelable: a result code
 * and message, the ad type and style, an expiry time, a channel, a response info string, and
 * template width and height. Fields are set either by the full constructor or by the Parcel
 * constructor that CREATOR calls, and there are no setters. writeToParcel and the Parcel
 * constructor must list the ten fields in the same order, because a parcel is read back by
 * position alone.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

/** The ad service's answer to a request: its result code and what kind of ad it carries. */
public class AdResponse implements Parcelable {
    private String posId;
    private int code;
    private String msg;
    private int adType;
    private int adStyle;
    private long expireTime;
    private String channel;
    private String responseInfo;
    private int templateWidth;
    private int templateHeight;

    /**
     * Leaves every field null or zero, so such a response reports code 0 and null strings.
     */
    public AdResponse() {
    }

    public AdResponse(String posId, int code, String msg, int adType, int adStyle, long expireTime, String channel, String responseInfo, int templateWidth, int templateHeight) {
        this.posId = posId;
        this.code = code;
        this.msg = msg;
        this.adType = adType;
        this.adStyle = adStyle;
        this.expireTime = expireTime;
        this.channel = channel;
        this.responseInfo = responseInfo;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
    }

    /**
     * Reads in the exact order writeToParcel writes. A new field must go in the same place in both
     * methods, or every later field is read from the wrong bytes.
     */
    protected AdResponse(Parcel in) {
        posId = in.readString();
        code = in.readInt();
        msg = in.readString();
        adType = in.readInt();
        adStyle = in.readInt();
        expireTime = in.readLong();
        channel = in.readString();
        responseInfo = in.readString();
        templateWidth = in.readInt();
        templateHeight = in.readInt();
    }

    public String getPosId() {
        return posId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public int getTemplateWidth() {
        return templateWidth;
    }

    public int getTemplateHeight() {
        return templateHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posId);
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeInt(adType);
        dest.writeInt(adStyle);
        dest.writeLong(expireTime);
        dest.writeString(channel);
        dest.writeString(responseInfo);
        dest.writeInt(templateWidth);
        dest.writeInt(templateHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdResponse> CREATOR = new Creator<AdResponse>() {
        @Override
        public AdResponse createFromParcel(Parcel in) {
            return new AdResponse(in);
        }

        @Override
        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };
}
