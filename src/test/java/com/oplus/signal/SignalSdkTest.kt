/*
 * Robolectric tests of SignalSdk's link to the assistant service: binding, sending game info, the
 * log switch, release, the no-assistant and failure paths, the dock service intents, and small
 * helpers. FakeAssistant is an in-process ISignalInterface binder that Robolectric hands out for
 * the service's component, and it records what the SDK does to it. SignalSdk and SignalTree keep
 * their link state in static fields, so resetLink clears them by reflection before each test. run
 * drives a call on CoroutineUtils' scope while pumping the main looper, where Robolectric delivers
 * the bind.
 */
package com.oplus.signal

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.oplus.cosalog.UnitTestTree
import com.oplus.log.SignalTree
import com.oplus.signal.export.IAssistantCallback
import com.oplus.signal.export.ISignalInterface
import com.oplus.signal.export.ResponseWrap
import com.oplus.signal.util.CoroutineUtils
import com.oplus.signal.util.otherwise
import com.oplus.signal.util.runCatch
import com.oplus.signal.util.yes
import com.oplus.signal.util.yesAgain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class SignalSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = ComponentName("com.oplus.games", "com.oplus.signal.SignalService")

    /** The assistant's service, in process. */
    class FakeAssistant : ISignalInterface.Stub() {
        // Each sendGameInfo that reaches the fake, as package and JSON, in order.
        val sent = mutableListOf<Pair<String, String>>()
        // The last callback registered; the log test calls it directly.
        var callback: IAssistantCallback? = null
        var unregistered = 0
        // When set, sentGameInfor throws RemoteException as a dead binder would.
        var failSend = false

        override fun getServerVersionCode() = 3
        override fun isSupport() = true
        override fun registerAssistantCallback(callback: IAssistantCallback?): ResponseWrap {
            this.callback = callback
            return ResponseWrap(0)
        }

        override fun unregisterAssistantCallback(callback: IAssistantCallback?): ResponseWrap {
            unregistered++
            return ResponseWrap(0)
        }

        override fun sentGameInfor(gamePkg: String, json: String) {
            if (failSend) throw RemoteException("gone")
            sent += gamePkg to json
        }
    }

    @Before
    fun resetLink() {
        // Fields are set by name, so renaming one in SignalSdk makes this throw
        // NoSuchFieldException; a null receiver works because they are static.
        for ((name, value) in listOf("hasInit" to false, "isBind" to false, "isSupport" to null, "iService" to null)) {
            SignalSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        // SignalTree's dynamic flag is cleared too, so a log switch from one test does not reach
        // the next.
        SignalTree::class.java.getDeclaredField("dynamic").apply { isAccessible = true }.set(null, false)
    }

    /** Runs [block] off the main thread, as the app does, while the main looper delivers the binding. */
    private fun run(block: suspend CoroutineScope.() -> Unit) {
        // The block runs off the test thread, so the main looper can be idled here in the
        // meantime.
        val job = CoroutineUtils.runInCoroutineScopeJob(block)
        val deadline = System.currentTimeMillis() + 10_000
        // The main looper is idled every 10 ms until the job ends or 10 s pass; without idling, a
        // bind waiting on the main thread would never complete.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A job still running after 10 s fails the test here.
        assertTrue("the call finished", job.isCompleted)
    }

    private fun installAssistant(fake: FakeAssistant) {
        // Without an installed com.oplus.games package the SDK does not bind, as
        // withoutTheAssistantAppNothingBinds checks.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.oplus.games" })
        shadowOf(app).setComponentNameAndServiceForBindService(service, fake)
    }

    @Test
    fun sendsGameInfoThroughTheBoundAssistantThenReleases() {
        // On target SDK 34 the app sees the assistant's package only through the manifest's queries.
        assertTrue(java.io.File("src/main/AndroidManifest.xml").readText().contains("<package android:name=\"com.oplus.games\" />"))
        val fake = FakeAssistant()
        installAssistant(fake)
        run { SignalSdk.sendGameInfo(app, "Main", "{\"event\":\"launch\"}") }
        assertEquals(listOf("Main" to "{\"event\":\"launch\"}"), fake.sent)
        // The link stays bound after the send.
        assertTrue(SignalSdk.isBind)

        // The log switch arrives through the registered callback.
        SignalTree.refreshLog(false, false)
        // refreshLog(false, false) turns debug logging off first, so a later true can only have
        // come from the callback.
        assertFalse(SignalTree("main").isLoggable(null, Log.DEBUG))
        fake.callback!!.onLogStateChange(true, false)
        assertTrue(SignalTree("main").isLoggable(null, Log.DEBUG))
        // Switched off again so later tests start with debug logging off.
        SignalTree.refreshLog(false, false)

        run { SignalSdk.release() }
        // release unregisters the callback once and unbinds the one connection.
        assertEquals(1, fake.unregistered)
        assertFalse(SignalSdk.isBind)
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun withoutTheAssistantAppNothingBinds() {
        val fake = FakeAssistant()
        // The binding is registered but the package is not installed.
        shadowOf(app).setComponentNameAndServiceForBindService(service, fake)
        run {
            SignalSdk.sendGameInfo(app, "Main", "{}")
            SignalSdk.registerAssistantCallback()
        }
        assertTrue(fake.sent.isEmpty())
        // No callback registration reaches the fake either.
        assertNull(fake.callback)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun ipcFailuresAndUnansweredBindsGiveNull() {
        // failSend makes the IPC throw; the SDK must catch it, or the call would not finish and
        // the test would fail.
        val fake = FakeAssistant().apply { failSend = true }
        installAssistant(fake)
        run { SignalSdk.sendGameInfo(app, "Main", "{}") }
        assertTrue(fake.sent.isEmpty())

        // A bind that is never answered times out after 5 s (virtual time here).
        resetLink()
        shadowOf(app).declareComponentUnbindable(service)
        // runTest rather than run: the main looper is not pumped, and the bind can never succeed
        // anyway.
        runTest { SignalSdk.sendGameInfo(app, "Main", "{}") }
        assertFalse(SignalSdk.isBind)
    }

    @Test
    fun dockServiceStartsAndStops() {
        // startGameDockerService takes its context from SignalEnvironment.appContext, so that is
        // set first.
        SignalEnvironment.appContext = app
        SignalSdk.startGameDockerService()
        val started = shadowOf(app).nextStartedService
        assertEquals("com.oplus.games.gamedock.GameDockService", started.component!!.className)
        assertEquals("oplus.intent.action.GameDockService", started.action)
        // The start intent is expected to carry state 1 and the caller's package name.
        assertEquals(1, started.getIntExtra("state", 0))
        assertEquals(app.packageName, started.getStringExtra("package_name"))
        SignalSdk.stopGameDockerService()
        assertEquals("com.oplus.games.gamedock.GameDockService", shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun helpersChooseBranchesAndSwallowErrors() {
        // The first branch whose condition holds gives the value; otherwise runs only when none
        // did.
        assertEquals("b", yes(false) { "a" }.yesAgain({ true }) { "b" }.otherwise { "c" })
        assertEquals("a", yes(true) { "a" }.yesAgain({ false }) { "b" }.otherwise { "c" })
        assertEquals("c", yes(false) { "a" }.otherwise { "c" })
        // runCatch turns an exception into null.
        assertNull(runCatch("t", "f") { throw IllegalStateException("x") })

        val out = ByteArrayOutputStream()
        val old = System.out
        // System.out is swapped for a buffer and restored in finally, so a failure here does not
        // leave output captured.
        System.setOut(PrintStream(out, true))
        try {
            UnitTestTree().log(Log.DEBUG, null, "hello", null)
        } finally {
            System.setOut(old)
        }
        assertEquals("System [D] : hello", out.toString().trim())
    }
}
