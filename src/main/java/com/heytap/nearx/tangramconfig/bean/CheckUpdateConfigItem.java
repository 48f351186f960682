/*
 * This request entry names one config code with the version and config version the client holds.
 * Its builder assembles one field by field.
 */
package com.heytap.nearx.tangramconfig.bean;

/** One config the client asks about, with the versions it holds. */
public final class CheckUpdateConfigItem {
    public final String config_code;
    public final Integer version;
    public final Integer config_version;

    public CheckUpdateConfigItem(String config_code, Integer version, Integer config_version) {
        this.config_code = config_code;
        this.version = version;
        this.config_version = config_version;
    }

    @Override
    public String toString() {
        // Used for logging; fields that were never set print as null.
        return "CheckUpdateConfigItem{config_code=" + config_code + ", version=" + version
            + ", config_version=" + config_version + "}";
    }

    /**
     * Fields left unset stay null and pass straight to the constructor.
     */
    public static final class Builder {
        public String config_code;
        public Integer version;
        public Integer config_version;

        public CheckUpdateConfigItem build() {
            return new CheckUpdateConfigItem(config_code, version, config_version);
        }
    }
}
