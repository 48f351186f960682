// Stand-in for the protobuf runtime of the device messages (com.heytap.nearx.protobuff.wire): hands on to the served wire-runtime 2.2.0.
package com.heytap.nearx.protobuff.wire;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Encodes and decodes one type: a Wire {@link ProtoAdapter} whose three abstract steps (size,
 * read, write) the subclasses give under this runtime's names.
 */
public abstract class e<E> extends ProtoAdapter<E> {
    public static final e<Boolean> c_3 = wrap(a_2.VARINT, ProtoAdapter.BOOL);
    public static final e<Integer> d_3 = wrap(a_2.VARINT, ProtoAdapter.INT32);
    public static final e<Long> i_3 = wrap(a_2.VARINT, ProtoAdapter.INT64);
    public static final e<Float> n_3 = wrap(a_2.FIXED32, ProtoAdapter.FLOAT);
    public static final e<String> p_3 = wrap(a_2.LENGTH_DELIMITED, ProtoAdapter.STRING);

    public e(a_2 fieldEncoding, Class<?> javaType) {
        super(fieldEncoding.wire, javaType);
    }

    /** The encoded size of a value, without tag. */
    public abstract int a(E value);

    public abstract E a(f reader) throws IOException;

    public abstract void a(g writer, E value) throws IOException;

    /** The encoded size of a value with its tag. */
    public int a(int tag, E value) {
        return encodedSizeWithTag(tag, value);
    }

    public void a(g writer, int tag, E value) throws IOException {
        encodeWithTag(writer.writer, tag, value);
    }

    /** The adapter of a map field: one entry per occurrence of its tag. */
    public static <K, V> e<Map<K, V>> a(e<K> keyAdapter, e<V> valueAdapter) {
        return wrap(a_2.LENGTH_DELIMITED, ProtoAdapter.newMapAdapter(keyAdapter, valueAdapter));
    }

    @Override
    public final int encodedSize(E value) {
        return a(value);
    }

    @Override
    public final void encode(ProtoWriter writer, E value) throws IOException {
        a(new g(writer), value);
    }

    @Override
    public final E decode(ProtoReader reader) throws IOException {
        return a(new f(reader));
    }

    static <T> e<T> wrap(a_2 fieldEncoding, ProtoAdapter<T> adapter) {
        return new e<T>(fieldEncoding, Object.class) {
            @Override
            public int a(T value) {
                return adapter.encodedSize(value);
            }

            @Override
            public T a(f reader) throws IOException {
                return adapter.decode(reader.reader);
            }

            @Override
            public void a(g writer, T value) throws IOException {
                adapter.encode(writer.writer, value);
            }

            @Override
            public int encodedSizeWithTag(int tag, T value) {
                return adapter.encodedSizeWithTag(tag, value);
            }

            @Override
            public void encodeWithTag(ProtoWriter writer, int tag, T value) throws IOException {
                adapter.encodeWithTag(writer, tag, value);
            }
        };
    }
}
