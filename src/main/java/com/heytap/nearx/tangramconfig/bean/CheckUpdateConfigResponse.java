package com.heytap.nearx.tangramconfig.bean;

import java.util.List;

/** The answer for one product: its version and the configs that changed. */
public final class CheckUpdateConfigResponse {
    public final Integer product_version;
    /**
     * Both fields may be null; check before use.
     */
    public final List<UpdateConfigItem> item;

    public CheckUpdateConfigResponse(Integer product_version, List<UpdateConfigItem> item) {
        this.product_version = product_version;
        this.item = item;
    }
}
