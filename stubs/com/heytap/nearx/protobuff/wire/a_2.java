// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.FieldEncoding;

/**
 * How a field is laid out on the wire; each hands on to Wire's {@link FieldEncoding}.
 */
public enum a_2 {
    VARINT(FieldEncoding.VARINT),
    FIXED64(FieldEncoding.FIXED64),
    LENGTH_DELIMITED(FieldEncoding.LENGTH_DELIMITED),
    FIXED32(FieldEncoding.FIXED32);

    final FieldEncoding wire;

    a_2(FieldEncoding wire) {
        this.wire = wire;
    }

    static a_2 of(FieldEncoding encoding) {
        for (a_2 value : values()) {
            if (value.wire == encoding) {
                return value;
            }
        }
        throw new IllegalArgumentException("unknown encoding " + encoding);
    }

    /** The adapter that reads and writes a field of this encoding as its raw value. */
    public e<?> a() {
        return e.wrap(this, wire.rawProtoAdapter());
    }
}
