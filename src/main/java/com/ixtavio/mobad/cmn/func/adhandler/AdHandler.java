/*
 * Holds the context, the position id and the request parameters for one ad position; the
 * constructor only stores them.
 */
package com.ixtavio.mobad.cmn.func.adhandler;

import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.template.AdRequestParams;

/** Carries out an ad's click action for one position. */
public class AdHandler {
    private final AdContext adContext;
    private final String posId;
    private final AdRequestParams requestParams;

    public AdHandler(AdContext adContext, String posId, AdRequestParams requestParams) {
        this.adContext = adContext;
        this.posId = posId;
        this.requestParams = requestParams;
    }
}
