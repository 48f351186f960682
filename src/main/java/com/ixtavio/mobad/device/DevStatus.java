/*
 * A protobuf message whose content is held only as the ByteString given to its constructor, with
 * an Adapter for reading and writing and a Builder. Reading walks tags until reader.b() returns
 * -1, handing each tag, its encoding and the value read for it to the Builder. b() then builds the
 * message from super.a().
 */
package com.ixtavio.mobad.device;

import java.io.IOException;

import okio.ByteString;

/**
 * A message of DevInfo whose fields this program does not know: everything it carries is kept as
 * unknown fields and written again.
 */
public final class DevStatus extends com.heytap.nearx.protobuff.wire.b<DevStatus, DevStatus.Builder> {
  private static final long serialVersionUID = 0L;

  public static final com.heytap.nearx.protobuff.wire.e<DevStatus> ADAPTER = new Adapter();

  public DevStatus(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public String toString() {
    // Returns a fixed string, so logs show none of the carried bytes.
    return "DevStatus{}";
  }

  public static final class Builder extends com.heytap.nearx.protobuff.wire.b.a_2<DevStatus, Builder> {
    public DevStatus b() {
      return new DevStatus(super.a());
    }
  }

  public static final class Adapter extends com.heytap.nearx.protobuff.wire.e<DevStatus> {
    public Adapter() {
      super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED, DevStatus.class);
    }

    @Override
    public int a(DevStatus value) {
      // The encoded size is just value.a().size(); the message adds no fields of its own.
      return value.a().size();
    }

    @Override
    public DevStatus a(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.a();
      for (int tag; (tag = reader.b()) != -1;) {
        com.heytap.nearx.protobuff.wire.a_2 fieldEncoding = reader.c();
        builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
      }
      reader.a(token);
      return builder.b();
    }

    @Override
    public void a(com.heytap.nearx.protobuff.wire.g writer, DevStatus value) throws IOException {
      writer.a(value.a());
    }
  }
}
