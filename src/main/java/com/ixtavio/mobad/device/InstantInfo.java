/*
 * Immutable message with five optional fields, a Boolean (tag 1), two Strings (tags 2 and 3) and
 * two Longs (tags 4 and 5), plus a builder and an adapter that totals, writes and reads it. Each
 * value type goes through one helper in all three adapter methods: c_3 for the Boolean, p_3 for
 * the Strings and i_3 for the Longs. The reader sets builder fields as tags arrive and finishes
 * with b(), which calls the same constructor as hand-built code. Null stands for an absent field
 * throughout.
 */
package com.ixtavio.mobad.device;

import com.heytap.nearx.protobuff.wire.b;
import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.f;
import com.heytap.nearx.protobuff.wire.g;

import java.io.IOException;

import okio.ByteString;

public final class InstantInfo extends b<InstantInfo, InstantInfo.InstantInfoBuilder> {
    public static final e<InstantInfo> ADAPTER = new InstantInfoAdapter();

    public static final Boolean DEFAULT_INSTALLED = Boolean.FALSE;

    public static final Long DEFAULT_FIRST_ACTIVE_TIME = 0l;

    /**
     * Aliases DEFAULT_FIRST_ACTIVE_TIME instead of repeating the literal, so both defaults are 0L
     * and editing the first one changes this one too.
     */
    public static final Long DEFAULT_DAY_FIRST_ACTIVE_TIME = DEFAULT_FIRST_ACTIVE_TIME;

    private static final long serialVersionUID = 0L;

    /**
     * 是否已安装
     */
    public final Boolean installed;

    /**
     * 版本号
     */
    public final String version;

    /**
     * SDK版本号
     */
    public final String sdkVersion;

    /**
     * 首次激活时间
     */
    public final Long firstActiveTime;

    /**
     * 当天首次激活
     */
    public final Long dayFirstActiveTime;

    public InstantInfo(Boolean installed, String version, String sdkVersion, Long firstActiveTime,
                       Long dayFirstActiveTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
        this.firstActiveTime = firstActiveTime;
        this.dayFirstActiveTime = dayFirstActiveTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (installed != null) builder.append(", installed=").append(installed);
        if (version != null) builder.append(", version=").append(version);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        if (firstActiveTime != null) {
            builder.append(", firstActiveTime=").append(firstActiveTime);
        }
        if (dayFirstActiveTime != null) {
            builder.append(", dayFirstActiveTime=").append(dayFirstActiveTime);
        }
        // Uses the same leading-separator step as the other messages. Installed true and version
        // "1" yield ", installed=true, version=1", whose first two characters become
        // "InstantInfo{", giving "InstantInfo{installed=true, version=1}".
        return builder.replace(0, 2, "InstantInfo{").append('}').toString();
    }

    public static final class InstantInfoBuilder extends b.a_2<InstantInfo,
            InstantInfo.InstantInfoBuilder> {
        /**
         * Builder fields start null and are public, so they can be assigned directly as well as
         * through the setters; unset ones reach the message as null.
         */
        public Boolean installed;

        public String version;

        public String sdkVersion;

        public Long firstActiveTime;

        public Long dayFirstActiveTime;

        /**
         * 是否已安装
         */
        public InstantInfo.InstantInfoBuilder setInstalled(Boolean installed) {
            this.installed = installed;
            return this;
        }

        /**
         * 首次激活时间
         */
        public InstantInfo.InstantInfoBuilder setFirstActiveTime(Long firstActiveTime) {
            this.firstActiveTime = firstActiveTime;
            return this;
        }

        /**
         * 版本号
         */
        public InstantInfo.InstantInfoBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * 当天首次激活
         */
        public InstantInfo.InstantInfoBuilder setDayFirstActiveTime(Long dayFirstActiveTime) {
            this.dayFirstActiveTime = dayFirstActiveTime;
            return this;
        }

        /**
         * SDK版本号
         */
        public InstantInfo.InstantInfoBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public InstantInfo b() {
            // Argument order must follow the constructor's parameter order. Swapping the two Long
            // times or the two Strings would still compile but would exchange their values.
            return new InstantInfo(installed,version,sdkVersion,firstActiveTime,dayFirstActiveTime,super.a());
        }
    }

    public static final class InstantInfoAdapter extends e<InstantInfo> {
        public InstantInfoAdapter() {
            super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED,
                  InstantInfo.class);
        }

        @Override
        public int a(InstantInfo value) {
            // A null field adds 0. With only version and sdkVersion set, the total is p_3.a(2,
            // version) + p_3.a(3, sdkVersion) + value.a().size(). The null checks and tags here
            // must match the writer below field for field.
            return (value.installed != null ? c_3.a(1,value.installed) : 0)+(value.version != null ? p_3.a(2,value.version) : 0)+(value.sdkVersion != null ? p_3.a(3,value.sdkVersion) : 0)+(value.firstActiveTime != null ? i_3.a(4,value.firstActiveTime) : 0)+(value.dayFirstActiveTime != null ? i_3.a(5,value.dayFirstActiveTime) : 0)+value.a().size();
        }

        @Override
        public void a(g writer, InstantInfo value) throws
                IOException {
            // Writes fields in ascending tag order, each only when non-null, with the same helper
            // and tag used in the total above.
            if (value.installed != null) c_3.a(writer,1,value.installed);
            if (value.version != null) p_3.a(writer,2,value.version);
            if (value.sdkVersion != null) p_3.a(writer,3,value.sdkVersion);
            if (value.firstActiveTime != null) i_3.a(writer,4,value.firstActiveTime);
            if (value.dayFirstActiveTime != null) i_3.a(writer,5,value.dayFirstActiveTime);
            // value.a() is written after all known fields, matching the last term of the total.
            writer.a(value.a());
        }

        @Override
        public InstantInfo a(f reader) throws
                IOException {
            InstantInfoBuilder builder=new InstantInfoBuilder();
            long token=reader.a();
            while (true) {
                int tag=reader.b();
                // The loop ends when reader.b() returns -1. A tag seen twice calls its setter
                // again, so the last occurrence wins.
                if (tag==-(1)) break;
                switch (tag) {
                    case 1:{
                        builder.setInstalled(c_3.a(reader));
                        break;
                    }
                    case 2:{
                        builder.setVersion(p_3.a(reader));
                        break;
                    }
                    case 3:{
                        builder.setSdkVersion(p_3.a(reader));
                        break;
                    }
                    case 4:{
                        builder.setFirstActiveTime(i_3.a(reader));
                        break;
                    }
                    case 5:{
                        builder.setDayFirstActiveTime(i_3.a(reader));
                        break;
                    }
                    default: {
                        // Tags other than 1 to 5 are read rather than matched. Their encoding
                        // comes from reader.c(), the value is read through that encoding's a(),
                        // and all three are passed to builder.a.
                        com.heytap.nearx.protobuff.wire.a_2 fieldEncoding=reader.c();
                        Object value=fieldEncoding.a().a(reader);
                        builder.a(tag, fieldEncoding, value);
                    }
                }
            }
            // Gives back the token taken before the loop, after every tag is consumed and before
            // the message is built.
            reader.a(token);
            return builder.b();
        }
    }
}
