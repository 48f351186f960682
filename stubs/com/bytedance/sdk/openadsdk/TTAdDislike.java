// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

/** The user's "not interested" choice on an ad. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
