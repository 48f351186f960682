/*
 * Holds one key's network statistics as plain mutable Long counters and times, all zero until set.
 */
package com.heytap.nearx.okhttp.extension.hubble

/** The network statistics of one key (host and network): counters, total and extreme times. */
class HubbleEntity {
    /**
     * The push strategy logs this key together with call_cnt, connect_cnt and dns_cnt before the
     * dao drops all rows.
     */
    var key: String = ""

    var dns_cnt: Long = 0L
    var dns_fail_cnt: Long = 0L
    var dns_suc_cnt: Long = 0L
    var dns_tm: Long = 0L
    var dns_max_tm: Long = 0L
    var dns_min_tm: Long = 0L
    var connect_cnt: Long = 0L
    var connect_fail_cnt: Long = 0L
    var connect_suc_cnt: Long = 0L
    var connect_session_cnt: Long = 0L
    var connect_tm: Long = 0L
    var connect_max_tm: Long = 0L
    var connect_min_tm: Long = 0L
    var connect_300ms_cnt: Long = 0L
    var connect_500ms_cnt: Long = 0L
    var connect_1s_cnt: Long = 0L
    var connect_3s_cnt: Long = 0L
    var header_cnt: Long = 0L
    var header_suc_cnt: Long = 0L
    var header_tm: Long = 0L
    var call_cnt: Long = 0L
    var call_suc_cnt: Long = 0L
    var call_tm: Long = 0L
    var call_300ms_cnt: Long = 0L
    var call_500ms_cnt: Long = 0L
    var call_1s_cnt: Long = 0L
    var call_3s_cnt: Long = 0L
}
