/*
 * Forwards a game package name and its JSON event payload to the bound service; errors are logged
 * and give null.
 */
package com.oplus.signal

import com.oplus.signal.util.runCatch

/**
 * 传递游戏相关触发事件
 *
 */
internal class SignalSdkSendGameInfoClosure2(private val gamePkg: String, private val json: String) : () -> Unit? {
    override fun invoke(): Unit? {
        return runCatch("SignalSdk", "sendGameInfo") {
            SignalSdk.iService?.sentGameInfor(gamePkg, json)
        }
    }
}
