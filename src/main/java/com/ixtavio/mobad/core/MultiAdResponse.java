/*
 * An AdResponse that also carries a list of AdData. It parcels the base fields first and then the
 * list, and the parcel constructor reads them back in that order.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

/** An answer carrying several ads. */
public class MultiAdResponse extends AdResponse implements IMultiResponse<AdData> {
    private final List<AdData> list = new ArrayList<>();

    public MultiAdResponse(List<AdData> ads) {
        // A null argument leaves the list empty; the list is a copy, so later changes to the
        // caller's list do not show here.
        if (ads != null) {
            list.addAll(ads);
        }
    }

    protected MultiAdResponse(Parcel in) {
        super(in);
        in.readTypedList(list, AdData.CREATOR);
    }

    @Override
    public List<AdData> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(list);
    }

    public static final Creator<MultiAdResponse> CREATOR = new Creator<MultiAdResponse>() {
        @Override
        public MultiAdResponse createFromParcel(Parcel in) {
            return new MultiAdResponse(in);
        }

        @Override
        public MultiAdResponse[] newArray(int size) {
            return new MultiAdResponse[size];
        }
    };
}
