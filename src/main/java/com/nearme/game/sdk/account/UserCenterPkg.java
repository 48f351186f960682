/*
 * Keeps a comma-separated list of package names in the "heytap_configs" preferences: init fetches
 * it with request code 40011, and getUserPkgs reads it back.
 */
package com.nearme.game.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.InternalSDKApi;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.plugin.framework.LogUtils;

public class UserCenterPkg {

    private static final String CONIFG_NAME = "heytap_configs";
    private static final String KEY_USER_PKG = "usercenterPkgs";

    public String[] getUserPkgs(Context context) {
        String str = context.getSharedPreferences(CONIFG_NAME, Context.MODE_PRIVATE).getString(KEY_USER_PKG, "");
        // With nothing stored the result is an empty array; otherwise "a,b" splits into ["a",
        // "b"].
        if (TextUtils.isEmpty(str)) return new String[]{};
        return str.split(",");
    }

    public static void init(final Context context) {
        InternalSDKApi.getInstance().doGeneralRequest(40011,
                null, new ApiCallback() {
                    @Override
                    public void onSuccess(final String resultMsg) {
                        LogUtils.log("UserCenterPkg", "resultMsg:" + resultMsg);
                        // An empty reply or a failure leaves the previously stored list unchanged.
                        if (!TextUtils.isEmpty(resultMsg)) {
                            context.getSharedPreferences(CONIFG_NAME, Context.MODE_PRIVATE).edit().
                                    putString(KEY_USER_PKG, resultMsg).apply();
                        }
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                    }
                }

        );
    }
}
