// Stand-in for the engine player (com.unity3d.player): the engine is not part of this program.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    /**
     * Never set here, so it stays null; Unity's activity creates it in onCreate.
     */
    protected UnityPlayer mUnityPlayer;
}
