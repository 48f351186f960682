// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.io.Serializable;

import okio.Buffer;
import okio.ByteString;

/**
 * Base of the generated messages: the message's adapter and the fields it did not know, kept to be
 * written again.
 */
public abstract class b<M extends b<M, B>, B extends b.a_2<M, B>> implements Serializable {
    private static final long serialVersionUID = 0L;

    private final transient e<M> adapter;
    private final transient ByteString unknownFields;

    protected b(e<M> adapter, ByteString unknownFields) {
        this.adapter = adapter;
        this.unknownFields = unknownFields == null ? ByteString.EMPTY : unknownFields;
    }

    /** The fields this message's type does not know, as read. */
    public final ByteString a() {
        return unknownFields;
    }

    /** The message's encoded bytes. */
    @SuppressWarnings("unchecked")
    public final byte[] b() {
        return adapter.encode((M) this);
    }

    /** Base of the generated builders: collects unknown fields for the message it builds. */
    public abstract static class a_2<M extends b<M, B>, B extends a_2<M, B>> {
        private Buffer unknownBuffer;
        private ProtoWriter unknownWriter;

        @SuppressWarnings("unchecked")
        public final B a(ByteString fields) {
            if (fields.size() > 0) {
                try {
                    writer().writeBytes(fields);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public final B a(int tag, com.heytap.nearx.protobuff.wire.a_2 fieldEncoding, Object value) {
            try {
                ((ProtoAdapter<Object>) fieldEncoding.a()).encodeWithTag(writer(), tag, value);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return (B) this;
        }

        public final ByteString a() {
            return unknownBuffer == null ? ByteString.EMPTY : unknownBuffer.clone().readByteString();
        }

        public abstract M b();

        private ProtoWriter writer() {
            if (unknownBuffer == null) {
                unknownBuffer = new Buffer();
                unknownWriter = new ProtoWriter(unknownBuffer);
            }
            return unknownWriter;
        }
    }
}
