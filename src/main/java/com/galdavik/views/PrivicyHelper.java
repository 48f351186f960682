/*
 * Shows a privacy consent dialog once per app version and remembers acceptance in preferences.
 * check compares the stored accepted flag and version code with the running app's version code,
 * calling the confirm listener directly on a match and showing the dialog otherwise. The dialog's
 * text turns two phrases into colored, enlarged links that open the SDK's user agreement and
 * privacy policy. Confirming stores the version and flag, while cancel only dismisses, so
 * listeners must be set before check, which may call confirm at once.
 */
package com.galdavik.views;

import app.net.Logger;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ads.sdk.NativeGameSdk;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.PreferenceUtils;
import com.galdavik.utils.VersionUtils;
import com.galdavik.utils.ResourceUtils;

public class PrivicyHelper {

    private Context act;
    private OnSweetClickListener mCancelClickListener, mConfirmClickListener;
    /**
     * Preference keys: the accepted flag and the app version code it was accepted under.
     */
    private static final String SP_PRIVACY = "sp_privacy";
    private static final String SP_VERSION_CODE = "sp_privacy_version_code";
    private static boolean isCheckPrivacy;
    /**
     * Static, so shared by all instances; currentVersionCode is only set in check, so confirm
     * saves the value from the latest check in this process, or 0 if none ran.
     */
    private static long currentVersionCode;
    private static long versionCode;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() { // 检测
        currentVersionCode = VersionUtils.getAppVersionCode(act);
        // Defaults of 0 and false when nothing is stored, so a first run always shows the dialog.
        versionCode = (long) PreferenceUtils.get(act, SP_VERSION_CODE, 0L);
        // 根据是否阅读隐私协议标识和版本号进行逻辑处理
        isCheckPrivacy = (boolean) PreferenceUtils.get(act, SP_PRIVACY, false);
        // Example: accepted under version 5, app now at 6, so 5 != 6 and the dialog shows again.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        } else {
            showPrivacy();
        }
    }

    public void showPrivacy() {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 66);
        Logger.logVerbose(tag, Base64DecryptUtils.decrypt(new byte[]{}, 83));
        showPrivacy(true);
    }

    public void showPrivacy(boolean key) {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 72);
        Logger.logVerbose(tag, HexDecryptUtils.decrypt(new byte[]{}, 244));

        PrivacyDialog dialog = new PrivacyDialog(act);
        // The views exist right after construction because PrivacyDialog's constructor already set
        // the content view.
        final TextView mContentTV = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 175)));
        final TextView mCancelTV = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 3)));
        final TextView mConfirmTV = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 94)));
        dialog.show();

        String all = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 179)));
        String sGNService = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 137)));
        String sGNPrivacy = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 60)));
        // 设置文字颜色
        int indexGNService = all.indexOf(sGNService);
        // Each span covers [index, index + length) in the full text, so both phrases are expected
        // to appear in it.
        int lastIndexGNPrivacy = all.indexOf(sGNPrivacy);
        SpannableString ss = new SpannableString(all);
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 185)))), indexGNService, indexGNService + sGNService.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 0)))), lastIndexGNPrivacy, lastIndexGNPrivacy + sGNPrivacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置文字大小
        ss.setSpan(new AbsoluteSizeSpan(18, true), indexGNService, indexGNService + sGNService.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), lastIndexGNPrivacy, lastIndexGNPrivacy + sGNPrivacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置跳转
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                NativeGameSdk.getInstance().openUserAgreement();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, indexGNService, indexGNService + sGNService.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                NativeGameSdk.getInstance().openPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, lastIndexGNPrivacy, lastIndexGNPrivacy + sGNPrivacy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置颜色
        mContentTV.setHighlightColor(0);
        mContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTV.setText(ss);

        Display display = ((WindowManager) act.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 231))).getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 1080x2340 display gives a width of 864 and y of -351, moving the dialog up
        // from its default position.
        params.width = (int) (0.8 * display.getWidth());
        params.y = -(int) (0.15 * display.getHeight());
        dialog.getWindow().setAttributes(params);

        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored, so the next check shows the dialog again.
                dialog.dismiss();
                if (mCancelClickListener != null)
                    mCancelClickListener.onClick();
            }
        });
        // 点击确定监听
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the preferences are written; storing both values makes
                // check skip the dialog until the version code changes.
                if (mConfirmClickListener != null)
                    mConfirmClickListener.onClick();
                dialog.dismiss();

                /**
                 * 版本 & 隐私保护
                 **/
                PreferenceUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                PreferenceUtils.put(act, SP_PRIVACY, true);

            }
        });

    }


    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        // Setters return this so they can be chained before check.
        this.mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * Dialog点击监听
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
