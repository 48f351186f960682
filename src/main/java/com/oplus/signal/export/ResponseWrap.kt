/*
 * Carries a single integer result code across processes as a Parcelable. The parcel holds only
 * that int: writeToParcel writes it, and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.oplus.signal.export

import android.os.Parcel
import android.os.Parcelable

/**
 * 跨进程通讯实体
 *
 */
class ResponseWrap @JvmOverloads constructor(var code: Int = 0) : Parcelable {
    /**
     * Reads must match the order in which writeToParcel writes, which here is the single int code.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ResponseWrap(code: $code)"
    }

    companion object CREATOR : Parcelable.Creator<ResponseWrap> {
        override fun createFromParcel(parcel: Parcel): ResponseWrap {
            return ResponseWrap(parcel)
        }

        override fun newArray(size: Int): Array<ResponseWrap?> {
            return arrayOfNulls(size)
        }
    }
}
