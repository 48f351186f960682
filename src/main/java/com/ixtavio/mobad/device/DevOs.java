/*
 * Holds three optional version strings for the device operating system as an immutable message,
 * with a Builder that assembles it and an Adapter that sizes, writes and reads it. Field numbers 1
 * to 3 are shared by the size, write and read methods, and a null field is neither counted nor
 * written. Decoding fills a Builder and then calls b().
 */
package com.ixtavio.mobad.device;

import java.io.IOException;

import okio.ByteString;

/**
* 设备操作系统信息
 */
public final class DevOs extends com.heytap.nearx.protobuff.wire.b<DevOs, DevOs.Builder> {
  private static final long serialVersionUID = 0L;

  public static final com.heytap.nearx.protobuff.wire.e<DevOs> ADAPTER =
      new Adapter();

  /**
   * 设备操作系统版本
   */
  public final String osVer;

  /**
   * 设备rom版本
   */
  public final String romVer;

  /**
   * 设备安卓版本
   */
  public final String anVer;

  public DevOs(String osVer, String romVer, String anVer, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.osVer = osVer;
    this.romVer = romVer;
    this.anVer = anVer;
  }

  /**
   * Each present field is appended with a leading ", ", which replace then turns into the prefix.
   * For example, with only romVer set to "R" the result is "DevOs{romVer=R}", and with nothing set
   * it is "DevOs{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (osVer != null) builder.append(", osVer=").append(osVer);
    if (romVer != null) builder.append(", romVer=").append(romVer);
    if (anVer != null) builder.append(", anVer=").append(anVer);
    return builder.replace(0, 2, "DevOs{").append('}').toString();
  }

  public static final class Builder extends com.heytap.nearx.protobuff.wire.b.a_2<DevOs, Builder> {
    public String osVer;

    public String romVer;

    public String anVer;

    /**
     * 设备操作系统版本
     */
    public Builder setOsVer(String osVer) {
      this.osVer = osVer;
      return this;
    }

    /**
     * 设备rom版本
     */
    public Builder setRomVer(String romVer) {
      this.romVer = romVer;
      return this;
    }

    /**
     * 设备安卓版本
     */
    public Builder setAnVer(String anVer) {
      this.anVer = anVer;
      return this;
    }

    /**
     * Passes super.a() as unknownFields, so whatever the builder collected through its a() calls
     * reaches the new instance's superclass.
     */
    public DevOs b() {
      return new DevOs(osVer, romVer, anVer, super.a());
    }
  }

  public static final class Adapter extends com.heytap.nearx.protobuff.wire.e<DevOs> {
    public Adapter() {
      super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED, DevOs.class);
    }

    @Override
    public int a(DevOs value) {
      // Counts only the non-null strings, each through p_3 with its field number, and adds
      // value.a().size(). The guards match the ones in the write method.
      return (value.osVer != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(1, value.osVer) : 0)
          + (value.romVer != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(2, value.romVer) : 0)
          + (value.anVer != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(3, value.anVer) : 0)
          + value.a().size();
    }

    @Override
    public DevOs a(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      return b(reader);
    }

    @Override
    public void a(com.heytap.nearx.protobuff.wire.g writer, DevOs value) throws IOException {
      if (value.osVer != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 1, value.osVer);
      if (value.romVer != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 2, value.romVer);
      if (value.anVer != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 3, value.anVer);
      // Written after the known fields, mirroring the final term of the size method.
      writer.a(value.a());
    }

    /**
     * Loops until reader.b() returns -1. A repeated tag calls its setter again, so the last value
     * wins, and unmatched tags are read through their encoding's adapter and handed to builder.a.
     */
    public DevOs b(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.a();
      for (int tag; (tag = reader.b()) != -1;) {
        switch (tag) {
          case 1: builder.setOsVer(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 2: builder.setRomVer(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 3: builder.setAnVer(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          default: {
            com.heytap.nearx.protobuff.wire.a_2 fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
          }
        }
      }
      // Passes back the token taken before the loop, so that the bracket closes before b() builds
      // the instance.
      reader.a(token);
      return builder.b();
    }
  }
}
