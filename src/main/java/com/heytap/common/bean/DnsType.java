package com.heytap.common.bean;

/** How a host's addresses were looked up: the system (0), HTTP DNS (1) or all-net DNS (2). */
public enum DnsType {
    TYPE_LOCAL(0),
    TYPE_HTTP(1),
    TYPE_HTTP_ALLNET(2);

    /**
     * The number the store's dns_type column holds and is queried by.
     */
    public final int value;

    DnsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
