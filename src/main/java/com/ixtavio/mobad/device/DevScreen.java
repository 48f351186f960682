/*
 * Holds the screen height, width and pixel density as nullable boxed numbers in an immutable
 * message, with a Builder and an Adapter. Height and width go through d_3 and density through n_3
 * in the size, write and read methods alike, under field numbers 1 to 3. Null fields are skipped
 * when sizing and writing, and decoding fills a Builder before calling b().
 */
package com.ixtavio.mobad.device;

import java.io.IOException;

import okio.ByteString;

/**
* 设备屏幕信息
 */
public final class DevScreen extends com.heytap.nearx.protobuff.wire.b<DevScreen, DevScreen.Builder> {
  private static final long serialVersionUID = 0L;

  public static final com.heytap.nearx.protobuff.wire.e<DevScreen> ADAPTER =
      new Adapter();

  public static final Integer DEFAULT_HEIGHT = 0;

  /**
   * Initialized from DEFAULT_HEIGHT, so both are 0. It must stay below DEFAULT_HEIGHT, because
   * static initializers run in declaration order and Java rejects a forward reference by simple
   * name.
   */
  public static final Integer DEFAULT_WIDTH = DEFAULT_HEIGHT;

  public static final Float DEFAULT_DENSITY = 0.0F;

  /**
   * 高
   */
  public final Integer height;

  /**
   * 宽
   */
  public final Integer width;

  /**
   * 像素密度
   */
  public final Float density;

  public DevScreen(Integer height, Integer width, Float density, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.height = height;
    this.width = width;
    this.density = density;
  }

  /**
   * Builds ", field=value" parts and then swaps the first ", " for the prefix. For example, height
   * 1920, width 1080 and density 3.0 give "DevScreen{height=1920, width=1080, density=3.0}", and
   * an empty message gives "DevScreen{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (height != null) builder.append(", height=").append(height);
    if (width != null) builder.append(", width=").append(width);
    if (density != null) builder.append(", density=").append(density);
    return builder.replace(0, 2, "DevScreen{").append('}').toString();
  }

  public static final class Builder extends com.heytap.nearx.protobuff.wire.b.a_2<DevScreen, Builder> {
    public Integer height;

    public Integer width;

    public Float density;

    /**
     * 高
     */
    public Builder setHeight(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 宽
     */
    public Builder setWidth(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 像素密度
     */
    public Builder setDensity(Float density) {
      this.density = density;
      return this;
    }

    /**
     * Passes super.a() as unknownFields, so whatever reached builder.a while decoding is handed to
     * the new instance.
     */
    public DevScreen b() {
      return new DevScreen(height, width, density, super.a());
    }
  }

  public static final class Adapter extends com.heytap.nearx.protobuff.wire.e<DevScreen> {
    public Adapter() {
      super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED, DevScreen.class);
    }

    @Override
    public int a(DevScreen value) {
      // Density uses n_3 where height and width use d_3. Each field's adapter here must be the
      // same one that the write method and the matching read case use.
      return (value.height != null ? com.heytap.nearx.protobuff.wire.e.d_3.a(1, value.height) : 0)
          + (value.width != null ? com.heytap.nearx.protobuff.wire.e.d_3.a(2, value.width) : 0)
          + (value.density != null ? com.heytap.nearx.protobuff.wire.e.n_3.a(3, value.density) : 0)
          + value.a().size();
    }

    @Override
    public DevScreen a(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      return b(reader);
    }

    @Override
    public void a(com.heytap.nearx.protobuff.wire.g writer, DevScreen value) throws IOException {
      if (value.height != null) com.heytap.nearx.protobuff.wire.e.d_3.a(writer, 1, value.height);
      if (value.width != null) com.heytap.nearx.protobuff.wire.e.d_3.a(writer, 2, value.width);
      if (value.density != null) com.heytap.nearx.protobuff.wire.e.n_3.a(writer, 3, value.density);
      writer.a(value.a());
    }

    /**
     * Reads tags until -1 and routes 1, 2 and 3 to their setters, with the last occurrence of a
     * tag winning. Any other tag is read through its encoding's adapter and handed to builder.a.
     */
    public DevScreen b(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.a();
      for (int tag; (tag = reader.b()) != -1;) {
        switch (tag) {
          case 1: builder.setHeight(com.heytap.nearx.protobuff.wire.e.d_3.a(reader)); break;
          case 2: builder.setWidth(com.heytap.nearx.protobuff.wire.e.d_3.a(reader)); break;
          case 3: builder.setDensity(com.heytap.nearx.protobuff.wire.e.n_3.a(reader)); break;
          default: {
            com.heytap.nearx.protobuff.wire.a_2 fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
          }
        }
      }
      // Closes the read bracketed by the token taken before the loop, and only then builds the
      // instance.
      reader.a(token);
      return builder.b();
    }
  }
}
