package com.game.sdk.login;

public class SdkLoginManager {
}
