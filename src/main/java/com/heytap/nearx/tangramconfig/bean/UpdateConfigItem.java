package com.heytap.nearx.tangramconfig.bean;

import okio.ByteString;

/**
 * One config in the server's answer: its code, versions, type (1 rows, 2 file, 3 directory),
 * whether it downloads on Wi-Fi only, and either its signed content inline or where to download it.
 */
public final class UpdateConfigItem {
    /**
     * Every field is boxed or a reference and may be null when the server leaves it out.
     */
    public final String config_code;
    public final Integer version;
    public final Integer config_version;
    public final Integer type;
    public final Integer download_under_wifi;
    /**
     * The item carries either its signed content inline or a download location in url.
     */
    public final ByteString content;
    public final String url;

    public UpdateConfigItem(String config_code, Integer version, Integer config_version, Integer type,
                            Integer download_under_wifi, ByteString content, String url) {
        this.config_code = config_code;
        this.version = version;
        this.config_version = config_version;
        this.type = type;
        this.download_under_wifi = download_under_wifi;
        this.content = content;
        this.url = url;
    }

    @Override
    public String toString() {
        return "UpdateConfigItem{config_code=" + config_code + ", version=" + version + ", config_version="
            + config_version + ", type=" + type + ", download_under_wifi=" + download_under_wifi + ", url=" + url
            + ", content=" + (content == null ? "null" : content.size() + " bytes") + "}";
    }
}
