package com.heytap.common.iinterface

import com.heytap.common.bean.UrlInfo

/** Parses a URL into scheme, host and port; null when it is not one. */
interface IUrlParse {
    /**
     * Callers must handle null; a string that is not a URL gives no UrlInfo.
     */
    fun parse(url: String): UrlInfo?
}
