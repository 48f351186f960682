// Stand-in for the msp SDK's deep-link module (com.heytap.msp.opos.sv.interapi.dp), which is outside code.
package com.heytap.msp.opos.sv.interapi.dp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A deep link to open. */
public class DeepLinkRequest implements Parcelable {
    private final String url;

    public DeepLinkRequest(String url) {
        this.url = url;
    }

    protected DeepLinkRequest(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeepLinkRequest> CREATOR = new Creator<DeepLinkRequest>() {
        @Override
        public DeepLinkRequest createFromParcel(Parcel in) {
            return new DeepLinkRequest(in);
        }

        @Override
        public DeepLinkRequest[] newArray(int size) {
            return new DeepLinkRequest[size];
        }
    };
}
