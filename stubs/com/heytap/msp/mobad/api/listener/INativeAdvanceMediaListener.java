// Stand-in for the third-party ad SDK API (com.heytap.msp.mobad.api): only the types and members the project uses.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String message);
}
