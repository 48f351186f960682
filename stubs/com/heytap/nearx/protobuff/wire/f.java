// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.ProtoReader;

import java.io.IOException;

/** Reads a message's fields: hands on to Wire's {@link ProtoReader}. */
public final class f {
    final ProtoReader reader;

    f(ProtoReader reader) {
        this.reader = reader;
    }

    /** Starts a message; the token goes back to {@link #a(long)} at its end. */
    public long a() throws IOException {
        return reader.beginMessage();
    }

    public void a(long token) throws IOException {
        reader.endMessage(token);
    }

    /** The next field's tag, or -1 at the end of the message. */
    public int b() throws IOException {
        return reader.nextTag();
    }

    /** The encoding of the field whose tag was just read. */
    public a_2 c() {
        return a_2.of(reader.peekFieldEncoding());
    }
}
