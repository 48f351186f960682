/*
 * Defines an immutable device-information message made of nested id, OS, screen and status
 * messages, several string, Boolean and Integer fields, and a map from String to TokenControl,
 * together with a mutable Builder and an Adapter that sizes, writes and reads it. New instances
 * come from Builder.b(), and c() copies an instance back into a fresh Builder. The Adapter uses
 * field numbers 1 to 14 in the same order in its size, write and read methods, so a field's number
 * has to be changed in all three at once. Decoding fills a Builder tag by tag and then calls b(),
 * handing unmatched tags to the builder.
 */
package com.ixtavio.mobad.device;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

/**
* 设备信息
 */
public final class DevInfo extends com.heytap.nearx.protobuff.wire.b<DevInfo, DevInfo.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Shared Adapter instance. The constructor hands it to the superclass, and the Adapter below
   * calls the nested types' own ADAPTER constants in the same way.
   */
  public static final com.heytap.nearx.protobuff.wire.e<DevInfo> ADAPTER =
      new Adapter();

  public static final Boolean DEFAULT_TOURIST_MODE = Boolean.FALSE;

  public static final Integer DEFAULT_MINORS_MODE = 0;

  /**
   * Initialized from DEFAULT_MINORS_MODE, and the next constant is initialized from this one, so
   * all three equal 0. Static initializers run in declaration order and Java rejects a forward
   * reference by simple name, so this chain must keep its order.
   */
  public static final Integer DEFAULT_MINORS_MODE_ENABLE = DEFAULT_MINORS_MODE;

  public static final Integer DEFAULT_MINORS_MODE_AGE_RANGE = DEFAULT_MINORS_MODE_ENABLE;

  /**
   * 设备id
   */
  public final DevId devId;

  /**
   * 设备os信息
   */
  public final DevOs devOs;

  /**
   * 设备屏幕信息
   */
  public final DevScreen devScreen;

  /**
   * 设备状态
   */
  public final DevStatus devStatus;

  public final String model;

  /**
   * 请求方userAgent
   */
  public final String ua;

  public final String brand;

  public final String bootMark;

  public final String updateMark;

  public final Boolean touristMode;

  public final Integer minorsMode;

  public final Integer minorsModeEnable;

  public final Integer minorsModeAgeRange;

  /**
   * Handled differently from the other fields: toString prints it only when it is non-empty, the
   * Adapter sizes and writes it without a null check, and decoding merges into it with putAll.
   */
  public final Map<String, TokenControl> tokenControlInfo;

  /**
   * Builder.b() calls this with every field in declaration order and passes super.a() as
   * unknownFields. unknownFields goes to the superclass along with ADAPTER.
   */
  public DevInfo(DevId devId, DevOs devOs, DevScreen devScreen, DevStatus devStatus, String model, String ua, String brand, String bootMark, String updateMark, Boolean touristMode, Integer minorsMode, Integer minorsModeEnable, Integer minorsModeAgeRange, Map<String, TokenControl> tokenControlInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.devId = devId;
    this.devOs = devOs;
    this.devScreen = devScreen;
    this.devStatus = devStatus;
    this.model = model;
    this.ua = ua;
    this.brand = brand;
    this.bootMark = bootMark;
    this.updateMark = updateMark;
    this.touristMode = touristMode;
    this.minorsMode = minorsMode;
    this.minorsModeEnable = minorsModeEnable;
    this.minorsModeAgeRange = minorsModeAgeRange;
    // Unlike the other fields, which are stored as passed, the map is run through a.b.b together
    // with its field name before it is stored.
    this.tokenControlInfo = com.heytap.nearx.protobuff.wire.a.b.b("tokenControlInfo", tokenControlInfo);
  }

  /**
   * Copies every field into a new Builder so that a caller can change some of them and call b()
   * for a new instance. The map goes through a.b.a with its field name, and builder.a(a()) carries
   * this instance's a() value onto the builder.
   */
  public Builder c() {
    Builder builder = new Builder();
    builder.devId = devId;
    builder.devOs = devOs;
    builder.devScreen = devScreen;
    builder.devStatus = devStatus;
    builder.model = model;
    builder.ua = ua;
    builder.brand = brand;
    builder.bootMark = bootMark;
    builder.updateMark = updateMark;
    builder.touristMode = touristMode;
    builder.minorsMode = minorsMode;
    builder.minorsModeEnable = minorsModeEnable;
    builder.minorsModeAgeRange = minorsModeAgeRange;
    builder.tokenControlInfo = com.heytap.nearx.protobuff.wire.a.b.a("tokenControlInfo", tokenControlInfo);
    builder.a(a());
    return builder;
  }

  /**
   * Each present field is appended with a leading ", ". For example, if only model is "X" and the
   * map is empty, the text is ", model=X" and becomes "DevInfo{model=X}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (devId != null) builder.append(", devId=").append(devId);
    if (devOs != null) builder.append(", devOs=").append(devOs);
    if (devScreen != null) builder.append(", devScreen=").append(devScreen);
    if (devStatus != null) builder.append(", devStatus=").append(devStatus);
    if (model != null) builder.append(", model=").append(model);
    if (ua != null) builder.append(", ua=").append(ua);
    if (brand != null) builder.append(", brand=").append(brand);
    if (bootMark != null) builder.append(", bootMark=").append(bootMark);
    if (updateMark != null) builder.append(", updateMark=").append(updateMark);
    if (touristMode != null) builder.append(", touristMode=").append(touristMode);
    if (minorsMode != null) builder.append(", minorsMode=").append(minorsMode);
    if (minorsModeEnable != null) builder.append(", minorsModeEnable=").append(minorsModeEnable);
    if (minorsModeAgeRange != null) builder.append(", minorsModeAgeRange=").append(minorsModeAgeRange);
    // The map is shown only when it is non-empty, whereas every other field is shown whenever it
    // is non-null.
    if (!tokenControlInfo.isEmpty()) builder.append(", tokenControlInfo=").append(tokenControlInfo);
    // Replacing the first two characters swaps the first field's leading ", " for the prefix. If
    // nothing was appended, replace clamps its end to the empty length and the result is
    // "DevInfo{}".
    return builder.replace(0, 2, "DevInfo{").append('}').toString();
  }

  /**
   * Mutable counterpart whose public fields can be set directly or through the setters, each of
   * which returns this for chaining. b() reads all of the fields at once.
   */
  public static final class Builder extends com.heytap.nearx.protobuff.wire.b.a_2<DevInfo, Builder> {
    public DevId devId;

    public DevOs devOs;

    public DevScreen devScreen;

    public DevStatus devStatus;

    public String model;

    public String ua;

    public String brand;

    public String bootMark;

    public String updateMark;

    public Boolean touristMode;

    public Integer minorsMode;

    public Integer minorsModeEnable;

    public Integer minorsModeAgeRange;

    public Map<String, TokenControl> tokenControlInfo;

    public Builder() {
      // The map must exist before decoding starts, because the reader's tag-14 case calls putAll
      // on this field instead of calling the setter.
      tokenControlInfo = com.heytap.nearx.protobuff.wire.a.b.b();
    }

    /**
     * 设备id
     */
    public Builder setDevId(DevId devId) {
      this.devId = devId;
      return this;
    }

    /**
     * 设备os信息
     */
    public Builder setDevOs(DevOs devOs) {
      this.devOs = devOs;
      return this;
    }

    /**
     * 设备屏幕信息
     */
    public Builder setDevScreen(DevScreen devScreen) {
      this.devScreen = devScreen;
      return this;
    }

    /**
     * 设备状态
     */
    public Builder setDevStatus(DevStatus devStatus) {
      this.devStatus = devStatus;
      return this;
    }

    public Builder setModel(String model) {
      this.model = model;
      return this;
    }

    /**
     * 请求方userAgent
     */
    public Builder setUa(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder setBrand(String brand) {
      this.brand = brand;
      return this;
    }

    public Builder setBootMark(String bootMark) {
      this.bootMark = bootMark;
      return this;
    }

    public Builder setUpdateMark(String updateMark) {
      this.updateMark = updateMark;
      return this;
    }

    public Builder setTouristMode(Boolean touristMode) {
      this.touristMode = touristMode;
      return this;
    }

    public Builder setMinorsMode(Integer minorsMode) {
      this.minorsMode = minorsMode;
      return this;
    }

    public Builder setMinorsModeEnable(Integer minorsModeEnable) {
      this.minorsModeEnable = minorsModeEnable;
      return this;
    }

    public Builder setMinorsModeAgeRange(Integer minorsModeAgeRange) {
      this.minorsModeAgeRange = minorsModeAgeRange;
      return this;
    }

    /**
     * Replaces the whole map after passing it to a.b.a. Decoding does not call this setter; it
     * merges into the existing map.
     */
    public Builder setTokenControlInfo(Map<String, TokenControl> tokenControlInfo) {
      com.heytap.nearx.protobuff.wire.a.b.a(tokenControlInfo);
      this.tokenControlInfo = tokenControlInfo;
      return this;
    }

    public DevInfo b() {
      // Arguments follow the constructor's parameter order. Adding a field therefore means
      // updating this call, c(), the constructor, toString and all three Adapter methods together.
      return new DevInfo(devId, devOs, devScreen, devStatus, model, ua, brand, bootMark, updateMark, touristMode, minorsMode, minorsModeEnable, minorsModeAgeRange, tokenControlInfo, super.a());
    }
  }

  /**
   * Converts DevInfo to and from the encoded form. Nested messages are delegated to their own
   * ADAPTER constants, and scalars use p_3 for String fields, c_3 for the Boolean field and d_3
   * for Integer fields.
   */
  public static final class Adapter extends com.heytap.nearx.protobuff.wire.e<DevInfo> {
    /**
     * Built from p_3, the same adapter the String fields use, for the keys and
     * TokenControl.ADAPTER for the values, matching the Map<String, TokenControl> type.
     */
    private final com.heytap.nearx.protobuff.wire.e<Map<String, TokenControl>> tokenControlInfoAdapter = com.heytap.nearx.protobuff.wire.e.a(com.heytap.nearx.protobuff.wire.e.p_3, TokenControl.ADAPTER);

    public Adapter() {
      super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED, DevInfo.class);
    }

    @Override
    public int a(DevInfo value) {
      // Adds one term per non-null field, using that field's number, plus the map term, which is
      // always included, plus value.a().size(). For example, with only model and touristMode set,
      // the sum is p_3's term for tag 5, c_3's term for tag 10, the map term for tag 14, and that
      // size. The null guards match the ones in the write method.
      return (value.devId != null ? DevId.ADAPTER.a(1, value.devId) : 0)
          + (value.devOs != null ? DevOs.ADAPTER.a(2, value.devOs) : 0)
          + (value.devScreen != null ? DevScreen.ADAPTER.a(3, value.devScreen) : 0)
          + (value.devStatus != null ? DevStatus.ADAPTER.a(4, value.devStatus) : 0)
          + (value.model != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(5, value.model) : 0)
          + (value.ua != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(6, value.ua) : 0)
          + (value.brand != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(7, value.brand) : 0)
          + (value.bootMark != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(8, value.bootMark) : 0)
          + (value.updateMark != null ? com.heytap.nearx.protobuff.wire.e.p_3.a(9, value.updateMark) : 0)
          + (value.touristMode != null ? com.heytap.nearx.protobuff.wire.e.c_3.a(10, value.touristMode) : 0)
          + (value.minorsMode != null ? com.heytap.nearx.protobuff.wire.e.d_3.a(11, value.minorsMode) : 0)
          + (value.minorsModeEnable != null ? com.heytap.nearx.protobuff.wire.e.d_3.a(12, value.minorsModeEnable) : 0)
          + (value.minorsModeAgeRange != null ? com.heytap.nearx.protobuff.wire.e.d_3.a(13, value.minorsModeAgeRange) : 0)
          + tokenControlInfoAdapter.a(14, value.tokenControlInfo)
          + value.a().size();
    }

    @Override
    public DevInfo a(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      // Delegates to b(reader), which does the actual decoding.
      return b(reader);
    }

    @Override
    public void a(com.heytap.nearx.protobuff.wire.g writer, DevInfo value) throws IOException {
      // Writes known fields in field-number order, skipping null ones, then the map, and then
      // value.a() last.
      if (value.devId != null) DevId.ADAPTER.a(writer, 1, value.devId);
      if (value.devOs != null) DevOs.ADAPTER.a(writer, 2, value.devOs);
      if (value.devScreen != null) DevScreen.ADAPTER.a(writer, 3, value.devScreen);
      if (value.devStatus != null) DevStatus.ADAPTER.a(writer, 4, value.devStatus);
      if (value.model != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 5, value.model);
      if (value.ua != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 6, value.ua);
      if (value.brand != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 7, value.brand);
      if (value.bootMark != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 8, value.bootMark);
      if (value.updateMark != null) com.heytap.nearx.protobuff.wire.e.p_3.a(writer, 9, value.updateMark);
      if (value.touristMode != null) com.heytap.nearx.protobuff.wire.e.c_3.a(writer, 10, value.touristMode);
      if (value.minorsMode != null) com.heytap.nearx.protobuff.wire.e.d_3.a(writer, 11, value.minorsMode);
      if (value.minorsModeEnable != null) com.heytap.nearx.protobuff.wire.e.d_3.a(writer, 12, value.minorsModeEnable);
      if (value.minorsModeAgeRange != null) com.heytap.nearx.protobuff.wire.e.d_3.a(writer, 13, value.minorsModeAgeRange);
      // Called without a null check, like the map term in the size method.
      tokenControlInfoAdapter.a(writer, 14, value.tokenControlInfo);
      writer.a(value.a());
    }

    /**
     * Reads tags until reader.b() returns -1 and routes each one to its setter. A field number
     * that appears twice is set twice, so the last value read wins; for example, two tag-6 values
     * leave ua holding the second.
     */
    public DevInfo b(com.heytap.nearx.protobuff.wire.f reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here is passed back to reader.a after the loop, so the two calls
      // bracket the whole read.
      long token = reader.a();
      for (int tag; (tag = reader.b()) != -1;) {
        switch (tag) {
          case 1: builder.setDevId(DevId.ADAPTER.a(reader)); break;
          case 2: builder.setDevOs(DevOs.ADAPTER.a(reader)); break;
          case 3: builder.setDevScreen(DevScreen.ADAPTER.a(reader)); break;
          case 4: builder.setDevStatus(DevStatus.ADAPTER.a(reader)); break;
          case 5: builder.setModel(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 6: builder.setUa(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 7: builder.setBrand(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 8: builder.setBootMark(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 9: builder.setUpdateMark(com.heytap.nearx.protobuff.wire.e.p_3.a(reader)); break;
          case 10: builder.setTouristMode(com.heytap.nearx.protobuff.wire.e.c_3.a(reader)); break;
          case 11: builder.setMinorsMode(com.heytap.nearx.protobuff.wire.e.d_3.a(reader)); break;
          case 12: builder.setMinorsModeEnable(com.heytap.nearx.protobuff.wire.e.d_3.a(reader)); break;
          case 13: builder.setMinorsModeAgeRange(com.heytap.nearx.protobuff.wire.e.d_3.a(reader)); break;
          // Merges each tag-14 entry into the map with putAll. Repeated entries therefore
          // accumulate, and a key that is already present takes the newer value.
          case 14: builder.tokenControlInfo.putAll(tokenControlInfoAdapter.a(reader)); break;
          default: {
            // An unmatched tag is not dropped: its encoding comes from reader.c(), its value is
            // read through that encoding's a() adapter, and the tag, encoding and value are all
            // handed to builder.a.
            com.heytap.nearx.protobuff.wire.a_2 fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
          }
        }
      }
      // Closes the bracket opened with the token before b() builds the instance.
      reader.a(token);
      return builder.b();
    }
  }
}
