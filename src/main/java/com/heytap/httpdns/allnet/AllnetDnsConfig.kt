/*
 * Holds the settings for the allnet DNS lookup: an on/off switch, a region, app credentials and an
 * optional callback.
 */
package com.heytap.httpdns.allnet

data class AllnetDnsConfig(
        /**
         * 是否启用
         */
        val enable: Boolean,
        /**
         * 请求的应用区域
         */
        val region: String,
        val appId: String = "",
        val appSecret: String = "",
        /**
         * 自定义域名解析时的回调方法（可选）
         */
        val extDnsCallback: ExtDnsCallback? = null
)
