/*
 * A plain mutable holder for one result: the business type, a success flag, a numeric code and a
 * message, all set by the constructor.
 */
package com.nearme.game.sdk.monitor.model;

/**
 * One monitored request result.
 */
public class MonitorData {
    public int buzType;
    public boolean success;
    public int code;
    public String msg;

    public MonitorData(int buzType, boolean success, int code, String msg) {
        this.buzType = buzType;
        this.success = success;
        this.code = code;
        this.msg = msg;
    }
}
