// Stand-in for the engine player (com.unity3d.player): the engine is not part of this program.
package com.unity3d.player;

/**
 * Empty, unlike Unity's class, which has UnitySendMessage and currentActivity.
 */
public class UnityPlayer {
}
