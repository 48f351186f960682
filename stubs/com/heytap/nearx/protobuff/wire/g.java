// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/** Writes a message's fields: hands on to Wire's {@link ProtoWriter}. */
public final class g {
    final ProtoWriter writer;

    g(ProtoWriter writer) {
        this.writer = writer;
    }

    /** Writes bytes as they are, e.g. a message's unknown fields. */
    public void a(ByteString bytes) throws IOException {
        writer.writeBytes(bytes);
    }
}
