/*
 * Immutable message with two optional strings, origin under tag 1 and secret under tag 2, plus a
 * builder and an adapter that totals, writes and reads it. Decoding fills an InstantIdsBuilder and
 * ends in its b(), so decoded and hand-built instances reach the constructor the same way. A null
 * field means absent and is skipped everywhere.
 */
package com.ixtavio.mobad.device;

import com.heytap.nearx.protobuff.wire.b;
import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.f;
import com.heytap.nearx.protobuff.wire.g;

import java.io.IOException;

import okio.ByteString;

public final class InstantIds extends b<InstantIds, InstantIds.InstantIdsBuilder> {
    /**
     * One adapter is shared by every instance, because each constructor call passes this field to
     * the base class.
     */
    public static final e<InstantIds> ADAPTER = new InstantIdsAdapter();

    private static final long serialVersionUID = 0L;

    public final String origin;

    public final String secret;

    public InstantIds(String origin, String secret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.origin = origin;
        this.secret = secret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (origin != null) builder.append(", origin=").append(origin);
        if (secret != null) builder.append(", secret=").append(secret);
        // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for
        // the prefix. Origin "x" with no secret gives "InstantIds{origin=x}". With both fields
        // null the buffer is empty, the end index is clamped to 0, and the result is
        // "InstantIds{}".
        return builder.replace(0, 2, "InstantIds{").append('}').toString();
    }

    public static final class InstantIdsBuilder extends b.a_2<InstantIds, InstantIds.InstantIdsBuilder> {
        public String origin;

        public String secret;

        public InstantIds.InstantIdsBuilder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public InstantIds.InstantIdsBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public InstantIds b() {
            // Hands super.a() to the constructor as unknownFields. The reader's default branch
            // feeds unmatched tags to this same base builder beforehand.
            return new InstantIds(origin,secret,super.a());
        }
    }

    public static final class InstantIdsAdapter extends e<InstantIds> {
        public InstantIdsAdapter() {
            super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED,
                  InstantIds.class);
        }

        @Override
        public int a(InstantIds value) {
            return (value.origin != null ? p_3.a(1,value.origin) : 0)+(value.secret != null ? p_3.a(2,value.secret) : 0)+value.a().size();
        }

        @Override
        public void a(g writer, InstantIds value) throws
                IOException {
            if (value.origin != null) p_3.a(writer,1,value.origin);
            if (value.secret != null) p_3.a(writer,2,value.secret);
            writer.a(value.a());
        }

        @Override
        public InstantIds a(f reader) throws
                IOException {
            InstantIdsBuilder builder=new InstantIdsBuilder();
            long token=reader.a();
            while (true) {
                int tag=reader.b();
                // A tag of -1 from reader.b() ends the loop. If tag 1 or 2 appears twice, its
                // setter runs again and the later value wins.
                if (tag==-(1)) break;
                switch (tag) {
                    case 1:{
                        builder.setOrigin(p_3.a(reader));
                        break;
                    }
                    case 2:{
                        builder.setSecret(p_3.a(reader));
                        break;
                    }
                    default: {
                        com.heytap.nearx.protobuff.wire.a_2 fieldEncoding=reader.c();
                        Object value=fieldEncoding.a().a(reader);
                        builder.a(tag, fieldEncoding, value);
                    }
                }
            }
            // Gives back the token taken from reader.a() once the loop is done; a return added
            // inside the loop would skip this call.
            reader.a(token);
            return builder.b();
        }
    }
}
