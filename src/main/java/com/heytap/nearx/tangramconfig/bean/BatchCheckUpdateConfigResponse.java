package com.heytap.nearx.tangramconfig.bean;

import java.util.List;

/** The server's answer to a check: error code 200 when it went through, and one entry a product. */
public final class BatchCheckUpdateConfigResponse {
    /**
     * Boxed, so it may be null; product holds one entry for each product.
     */
    public final Integer error_code;
    public final List<CheckUpdateConfigResponse> product;

    public BatchCheckUpdateConfigResponse(Integer error_code, List<CheckUpdateConfigResponse> product) {
        this.error_code = error_code;
        this.product = product;
    }
}
