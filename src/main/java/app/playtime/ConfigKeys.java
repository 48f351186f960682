/*
 * Holds string constants that are each computed once, when the class is initialized, by turning a
 * byte array and an integer key into text. Three routines do this: the class's own native decrypt,
 * Base64DecryptUtils and HexDecryptUtils. All fields are static final and run in textual order
 * after the static block. So the first access to any constant runs every decode call once, and a
 * failure in any one of them fails initialization of the whole class.
 */
package app.playtime;

import android.support.util.BrbI;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ConfigKeys {
    static {
        // Static initializers run in textual order, so this call completes before the first
        // decrypt call in the field initializers below.
        BrbI.classes4Init0(941);
    }

    /**
     * Returns raw bytes; the fields wrap the result in new String, which decodes with the platform
     * default charset.
     */
    private static native byte[] decrypt(byte[] data, Integer key);

    public static final String A_LIM_V = new String(decrypt(new byte[] {  }, Integer.valueOf(207)));
    public static final String A_CB_V = new String(decrypt(new byte[] {  }, Integer.valueOf(192)));
    public static final String A_RNAME_V = new String(decrypt(new byte[] {  }, Integer.valueOf(235)));
    public static final String A_VER_V = new String(decrypt(new byte[] {  }, Integer.valueOf(81)));
    public static final String A_NOTIY_V = new String(decrypt(new byte[] {  }, Integer.valueOf(116)));
    public static final String A_LN_V = new String(decrypt(new byte[] {  }, Integer.valueOf(148)));
    /**
     * Unlike its neighbours, this constant goes through Base64DecryptUtils with a primitive int
     * key rather than the native decrypt.
     */
    public static final String A_LN_V_1 = new String(Base64DecryptUtils.decrypt(new byte[] {  }, 237));
    public static final String K_LN_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(62)));
    public static final String K_MM_T_O = new String(decrypt(new byte[] {  }, Integer.valueOf(82)));
    public static final String K_CB_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(64)));
    public static final String K_GO_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(29)));
    public static final String K_RN_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(50)));
    public static final String K_AI_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(203)));
    public static final String K_VER_H_S = new String(decrypt(new byte[] {  }, Integer.valueOf(53)));
    public static final String A_PR_V = new String(decrypt(new byte[] {  }, Integer.valueOf(192)));
    /**
     * The result is assigned directly, so this routine already yields a String without a new
     * String wrapper.
     */
    public static final String KEY_FIRST_LAUNCH_APP = HexDecryptUtils.decrypt(new byte[] {  }, 233);
    public static final String KEY_FIRST_LAUNCH_FLAG = Base64DecryptUtils.decrypt(new byte[] {  }, 80);
}
