/*
 * Describes a GET request for game-id resources whose query carries the package name and signature
 * given at construction, and hands the caller's callback back through callback().
 */
package com.nearme.game.sdk.monitor.net.request;

/**
 * 获取gameid通用请求
 */
public class GameIdResourceRequest extends Request {

    public static final String GAME_ID_URL = "https://isdk.gamesdk.example/gamesdk/v2/resource";

    private String pkg;
    private String sign;
    private Callback callback;

    public GameIdResourceRequest(String pkg, String sign, Callback callback) {
        this.pkg = pkg;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public Callback callback() {
        return callback;
    }

    @Override
    public String method() {
        return "GET";
    }

    @Override
    public String url() {
        // Values are appended as given: pkg "a.b" and sign "x" yield GAME_ID_URL followed by
        // "?pkgName=a.b&sign=x".
        StringBuffer sb = new StringBuffer(GAME_ID_URL);
        sb.append("?pkgName=").append(pkg);
        sb.append("&sign=").append(sign);
        return sb.toString();
    }


}
