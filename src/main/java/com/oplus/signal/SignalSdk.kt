/*
 * Links a client app to a bound AIDL service in another package and runs calls on it once the link
 * is up. Each suspend entry point goes through checkConnection. It returns null when support is
 * known to be false, runs the call at once when bound, or else parks a continuation in conList,
 * starts bindService and waits up to IPC_TIME_OUT. The ServiceConnection sets iService, reads the
 * server version, registers assCallback, sets isBind and wakes the waiters. sendGameInfo must run
 * first, because it stores the context that binding and the service intents read.
 */
package com.oplus.signal

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.oplus.log.SignalLog
import com.oplus.log.SignalTree
import com.oplus.signal.export.IAssistantCallback
import com.oplus.signal.export.ISignalInterface
import com.oplus.signal.util.Otherwise
import com.oplus.signal.util.TransformData
import com.oplus.signal.util.runCatch
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object SignalSdk {
    const val TAG = "SignalSdk"

    private const val KEY_PKG = "package_name"
    private const val KEY_CLIENT_VERSION = "aidl_version"
    private const val VALUE_CLIENT_VERSION = 1

    private const val targetPkg = "com.oplus.games"
    private const val serviceComponent = "com.oplus.signal.SignalService"
    private const val action = "android.intent.action.SignalSdk"

    /**
     * Guards init so that only the first context and log setup take effect.
     */
    @Volatile
    private var hasInit = false

    /**
     * Written on the binder callback thread and read from coroutines, hence volatile; it becomes
     * true only after the callback registration succeeds.
     */
    @Volatile
    internal var isBind = false

    /**
     * Null means not yet decided; initSupport caches a decided value, and false makes every later
     * checkConnection return null.
     */
    private var isSupport: Boolean? = null

    /**
     * Stays 0 until a connection; becomes 1 when asInterface yields null.
     */
    private var serverVersionCode: Int = 0

    private const val IPC_TIME_OUT = 5_000L

    internal var iService: ISignalInterface? = null

    /**
     * Copy-on-write, so the binder thread can iterate while coroutines add new waiters.
     */
    internal val conList = CopyOnWriteArrayList<CancellableContinuation<Unit?>>()

    internal val con = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, b: IBinder) {
            runCatching {
                iService = ISignalInterface.Stub.asInterface(b)
                serverVersionCode = iService?.serverVersionCode ?: 1
                // If this throws, isBind stays false and the waiters are woken with null instead
                // of Unit.
                iService?.registerAssistantCallback(assCallback)
                isBind = true
            }.let { re ->
                SignalLog.i(TAG, "onServiceConnected $re, serverVersionCode: $serverVersionCode")
                conList.forEach {
                    // Waiters already cancelled, for example by the timeout in checkConnection,
                    // are skipped.
                    if (it.isActive) {
                        // A failed connection wakes the waiters with null
                        it.resumeWith(if (re.isSuccess) re else Result.success(null))
                        TransformData(Unit)
                    } else {
                        Otherwise
                    }
                }
                conList.clear()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            SignalLog.i(TAG, "onServiceDisconnected")
            // isSupport and serverVersionCode are kept, so the next checkConnection rebinds
            // through the timeout path.
            isBind = false
            iService = null
        }
    }

    internal val assCallback = object : IAssistantCallback.Stub() {
        override fun onLogStateChange(isQELogOn: Boolean, isQELogOnMTK: Boolean) {
            Log.i(TAG, "onLogStateChange isQELogOn: $isQELogOn, isQELogOnMTK: $isQELogOnMTK")
            SignalTree.refreshLog(isQELogOn, isQELogOnMTK)
        }
    }

    /**
     * Returns function's result, or null when support is false, the bind times out, or function
     * throws.
     */
    private suspend fun <T> checkConnection(function: () -> T): T? {
        SignalLog.i(TAG, "constructConnection isBind: $isBind")
        return when {
            isSupport == false -> {
                SignalLog.w(TAG, "checkConnection isSupport is false!")
                null
            }
            isBind -> {
                checkConnectionTryDoOnBind(function)
            }
            else -> {
                withTimeoutOrNull(IPC_TIME_OUT) {
                    // The continuation is queued before bindService so the connection callback,
                    // which may arrive on another thread, finds it.
                    suspendCancellableCoroutine<Unit?> {
                        conList.add(it)
                        bindGameService()
                    }
                }.also {
                    SignalLog.i(TAG, "constructConnection score: $it, isBind: $isBind")
                }.let { score ->
                    if (score == null && !isBind) {
                        SignalLog.e(TAG, "bind game signal service timeout!")
                        null
                    } else {
                        checkConnectionTryDoOnBind(function)
                    }
                }
            }
        }
    }

    /**
     * Any exception from the service call, such as a remote failure, is logged and turned into
     * null.
     */
    private fun <T> checkConnectionTryDoOnBind(function: () -> T?) = try {
        function()
    } catch (e: Exception) {
        SignalLog.e(TAG, "constructConnection tryDoOnBind error.", e)
        null
    }

    private fun init(context: Context) {
        if (hasInit.not()) {
            SignalEnvironment.appContext = context
            // Logs are tagged with the process name on Android P and later, and with the package
            // name on older versions.
            SignalLog.initLog(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else context.packageName)
            hasInit = true
        }
    }

    /**
     * Not installed gives false. Otherwise the service is asked, and an unknown answer (null)
     * counts as supported.
     */
    private suspend fun initSupport(): Boolean {
        isSupport?.let {
            return it
        }
        val installAssApk = isInstallAssApk(SignalEnvironment.appContext)
        isSupport = when {
            installAssApk.not() -> {
                false
            }
            else -> {
                // A null here leaves isSupport null, so the next initSupport call asks the service
                // again.
                checkConnection(SignalSdkInitSupportClosure2)
            }
        }
        SignalLog.i(TAG, "isSupport $isSupport, installAssApk: $installAssApk")
        // Example: after a bind timeout isSupport is null, so this returns true, while the cache
        // stays empty.
        return isSupport ?: true
    }

    private fun isInstallAssApk(context: Context?): Boolean {
        return try {
            // A missing package throws and yields false; a null context gives null, which also
            // yields false.
            context?.packageManager?.getPackageInfo(targetPkg, 0)
        } catch (e: Exception) {
            SignalLog.e(TAG, "isInstallAccApk Exception:$e")
            return false
        } != null
    }

    /**
     * Returns at once when already bound. Otherwise it binds with an explicit component and
     * action, and its extras carry the caller's package and client version 1.
     */
    fun bindGameService() {
        Log.d(TAG, "bindGameService isBind: $isBind")
        if (isBind) {
            return
        }
        val intent = Intent()
        intent.component =
            ComponentName(targetPkg, serviceComponent)
        intent.action = action
        val extra = Bundle()
        extra.putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
        extra.putInt(KEY_CLIENT_VERSION, VALUE_CLIENT_VERSION)
        intent.putExtras(extra)
        // Exceptions from bindService, and a false return, are only logged; waiters then run out
        // at the timeout.
        val score = runCatching {
            SignalEnvironment.appContext?.bindService(
                intent,
                con,
                Context.BIND_AUTO_CREATE
            )
        }
        SignalLog.i(TAG, "bindGameService score: $score")
    }

    /**
     * Unregisters the callback over the live link before unbinding; does nothing when not bound.
     */
    suspend fun release() {
        SignalLog.i(TAG, "release isBind: $isBind")
        if (isBind.not()) {
            return
        }
        unregisterAssistantCallback()
        unbindService()
    }

    /**
     * Initialization -> Opens the communication link between the APP
     * and the game assistant -> This method must be called first before
     * other methods.
     * @param context Need to pass in global Context or application context
     */
    suspend fun sendGameInfo(
        context: Context,
        gameName: String,
        json: String
    ) {
        SignalLog.i(TAG, "sendGameInfo $gameName, json: $json")
        // init must come before initSupport, because isInstallAssApk reads the stored application
        // context.
        init(context)
        initSupport()
        checkConnection(SignalSdkSendGameInfoClosure2(gameName, json))
    }

    /**
     * Starts the dock service in the games package, sending the caller's package and a state of 1.
     */
    fun startGameDockerService() {
        Log.d(TAG, "startGameDockerService")
        val intent = Intent()
        intent.component = ComponentName(
            targetPkg,
            "com.oplus.games.gamedock.GameDockService"
        )
        intent.action = "oplus.intent.action.GameDockService"
        val extra = Bundle()
        extra.putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
        extra.putInt("state", 1)
        intent.putExtras(extra)
        val score = runCatching {
            SignalEnvironment.appContext?.startService(intent)
        }
        SignalLog.i(TAG, "startGameDockerService score: $score")
    }

    fun stopGameDockerService() {
        Log.d(TAG, "stopGameDockerService")
        val intent = Intent()
        intent.component = ComponentName(
            targetPkg,
            "com.oplus.games.gamedock.GameDockService"
        )
        intent.action = "oplus.intent.action.GameDockService"
        val extra = Bundle()
        extra.putString(KEY_PKG, SignalEnvironment.appContext?.packageName ?: "")
        extra.putInt("state", 1)
        intent.putExtras(extra)
        val score = runCatching {
            SignalEnvironment.appContext?.stopService(intent)
        }
        SignalLog.i(TAG, "stopGameDockerService score: $score")
    }

    /**
     * Does nothing unless bound; errors from the unbind closure go to runCatch.
     */
    fun unbindService() {
        SignalLog.i(TAG, "unbindService isBind: $isBind")
        if (isBind) {
            TransformData(runCatch(TAG, "unbindService", SignalSdkUnbindServiceClosure1x1))
        } else {
            Otherwise
        }
    }

    /**
     * Waits for a connection if needed, and returns nothing whether or not it succeeds.
     */
    suspend fun registerAssistantCallback() {
        checkConnection(SignalSdkRegisterAssistantCallbackClosure2)
    }

    suspend fun unregisterAssistantCallback() {
        checkConnection(SignalSdkUnregisterAssistantCallbackClosure2)
    }
}
