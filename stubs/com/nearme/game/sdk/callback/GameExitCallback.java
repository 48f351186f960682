// Stand-in for the game-center SDK core (com.nearme.game.sdk), which is outside code.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
