// Stand-in for the game-center SDK core (com.nearme.game.sdk), which is outside code.
package com.nearme.game.sdk.common.config;

public class Constants {
    /** 0 is the release environment; any other value turns on debug logging. */
    public static int ENV = 0;
}
