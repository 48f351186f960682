// Stand-in for the msp SDK's deep-link module (com.heytap.msp.opos.sv.interapi.dp), which is outside code.
package com.heytap.msp.opos.sv.interapi.dp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Whether a deep link opened: code 0, else the failure. */
public class DeepLinkResult implements Parcelable {
    private final int code;
    private final String msg;

    public DeepLinkResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    protected DeepLinkResult(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeepLinkResult> CREATOR = new Creator<DeepLinkResult>() {
        @Override
        public DeepLinkResult createFromParcel(Parcel in) {
            return new DeepLinkResult(in);
        }

        @Override
        public DeepLinkResult[] newArray(int size) {
            return new DeepLinkResult[size];
        }
    };
}
