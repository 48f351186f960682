/*
 * A protobuf message kept only as the bytes handed to its constructor, with its Adapter and
 * Builder. Adapter reads a message by passing each field, with its tag and encoding, to the
 * Builder. The Builder's b() builds a new DevId from what super.a() returns. Writing and sizing
 * use value.a() alone.
 */
package com.ixtavio.mobad.device;

import java.io.IOException;

import okio.ByteString;

/**
 * A message of DevInfo whose fields this program does not know: everything it carries is kept as
 * unknown fields and written again.
 */
public final class DevId extends com.heytap.nearx.protobuff.wire.b<DevId, DevId.Builder> {
  private static final long serialVersionUID = 0L;

  public static final com.heytap.nearx.protobuff.wire.e<DevId> ADAPTER = new Adapter();

  public DevId(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public String toString() {
    return "DevId{}";
  }

  public static final class Builder extends com.heytap.nearx.protobuff.wire.b.a_2<DevId, Builder> {
    public DevId b() {
      return new DevId(super.a());
    }
  }

  public static final class Adapter extends com.heytap.nearx.protobuff.wire.e<DevId> {
    public Adapter() {
      // Declared as length-delimited, the wire encoding protobuf uses for embedded messages.
      super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED, DevId.class);
    }

    @Override
    public int a(DevId value) {
      return value.a().size();
    }

    @Override
    public DevId a(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      Builder builder = new Builder();
      // The token from reader.a() is given back to reader.a(token) after the loop, so these two
      // calls bracket the reading of this message's fields.
      long token = reader.a();
      for (int tag; (tag = reader.b()) != -1;) {
        com.heytap.nearx.protobuff.wire.a_2 fieldEncoding = reader.c();
        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
      }
      reader.a(token);
      return builder.b();
    }

    @Override
    public void a(com.heytap.nearx.protobuff.wire.g writer, DevId value) throws IOException {
      writer.a(value.a());
    }
  }
}
