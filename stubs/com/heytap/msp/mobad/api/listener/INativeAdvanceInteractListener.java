// Stand-in for the third-party ad SDK API (com.heytap.msp.mobad.api): only the types and members the project uses.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String message);
}
