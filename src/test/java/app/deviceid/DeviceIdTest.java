/*
 * Robolectric tests for the device-id classes. They check id fetching from a faked maker service,
 * reading a provider column, finding and parsing entries of an APK signing block, a set of tasks
 * and probes, and the input-method and Wi-Fi lookups. Background work is awaited by draining the
 * main looper in a polling loop.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The classes under test read their context from AppContext, so it is set before each
        // test.
        AppContext.getInstance().setContext(app);
    }

    /** A maker's id service, in process: answers the id request with a fixed id. */
    private static Binder idService(String id) {
        // Ignores the transaction code and the request data. Every call gets a no-exception marker
        // followed by the given string, so a client that checks for an exception and then reads a
        // string gets the id.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }

    private static void awaitOnMain(Supplier<Boolean> done) throws InterruptedException {
        // Polls for up to 5 seconds, idling the main looper each round so that posted work runs.
        // It returns quietly on timeout, leaving the assertion that follows to fail.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void noIdWithoutAMatchingMakerOrAbove32() {
        // The manager fetches only up to SDK 32; the tests run on 35.
        assertNull(new DeviceIdManager(app).getDeviceId());
        // Starting from "unset" proves that the callback ran and passed null, rather than never
        // running.
        AtomicReference<String> id = new AtomicReference<>("unset");
        new DeviceIdentifier(id::set).fetchId(app);
        assertNull(id.get());
    }

    @Test
    public void boundIdServicesDeliverTheId() throws Exception {
        // A maker whose (hidden) name matches routes to the id service on the fetch thread.
        ShadowBuild.setManufacturer("");
        // Robolectric hands this binder to any bind for the empty component name, so the bind
        // request connects to the fake service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), idService("ID-42"));
        AtomicReference<String> fetched = new AtomicReference<>();
        new DeviceIdentifier(fetched::set).fetchId(app);
        // Idling the main looper lets results posted to it arrive before the check.
        awaitOnMain(() -> "ID-42".equals(fetched.get()));
        assertEquals("ID-42", fetched.get());

        // The binding client waits for its connection before reading the id.
        AtomicReference<String> id = new AtomicReference<>();
        // Runs on its own thread because the client waits for its connection. The test thread must
        // stay free to idle the main looper that delivers that connection.
        new Thread(() -> new ServiceBindingClient(app).fetchIdFromBinding(id::set)).start();
        awaitOnMain(() -> id.get() != null);
        assertEquals("ID-42", id.get());
    }

    @Test
    public void providerColumnZeroIsRead() {
        // One row with one empty-named column. The reader takes column 0, and a null cursor gives
        // null.
        MatrixCursor cursor = new MatrixCursor(new String[]{""});
        cursor.addRow(new Object[]{"1234567"});
        assertEquals("1234567", new ProviderQueryClient(app).readStringColumn(cursor));
        assertNull(new ProviderQueryClient(app).readStringColumn(null));
    }

    @Test
    public void signingBlockIsFoundAndItsEntriesParsed() throws Exception {
        byte[] channel = "channel=store".getBytes(StandardCharsets.UTF_8);
        // Each entry is an 8-byte length, a 4-byte id and its value. 8+4+13 for the channel text
        // plus 8+4+2 for the second entry gives 39 bytes.
        int pairs = 8 + 4 + channel.length + 8 + 4 + 2;
        // The block size counts the entries, the trailing 8-byte size and the 16-byte ending,
        // 39+8+16 = 63, but not the leading size field.
        long blockSize = pairs + 8 + 16;
        // The buffer holds 32 bytes of filler, the leading size, the block and a 22-byte trailer:
        // 32+8+63+22 = 125 bytes, all written little-endian.
        ByteBuffer apk = ByteBuffer.allocate(32 + 8 + (int) blockSize + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.position(32);
        apk.putLong(blockSize);
        // Each entry's length covers its id plus its value, here 4+13 = 17.
        apk.putLong(4 + channel.length).putInt(0x71777777).put(channel);
        apk.putLong(4 + 2).putInt(0x7109871a).put(new byte[]{1, 2});
        // The block closes with its size repeated and two fixed longs that mark its end.
        apk.putLong(blockSize).putLong(2334950737559900225L).putLong(3617552046287187010L);
        // This is 32+8+63 = 103, the offset right after the block.
        int centralDir = apk.position();
        // The trailer's offset field records 103, so the reader can walk back from there to the
        // block.
        apk.putInt(101010256).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("signed", ".apk");
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(apk.array());
            ApkUtils.Pair<ByteBuffer, Long> block = ApkUtils.readSigningBlock(out.getChannel());
            // The second value is where the block starts: the leading size field at offset 32.
            assertEquals(32L, (long) block.second);
            Map<Integer, ByteBuffer> entries = ApkUtils.parseEntries(block.first);
            // Both entries come back keyed by their ids.
            assertEquals(2, entries.size());
            ByteBuffer value = entries.get(0x71777777);
            byte[] text = new byte[value.remaining()];
            value.get(text);
            assertEquals("channel=store", new String(text, StandardCharsets.UTF_8));
        }
        // The file mode is a hidden string, so the whole read ends in its failure path.
        assertTrue(ApkUtils.readEntryStrings(file.getPath()).isEmpty());
    }

    @Test
    public void tasksAndProbesDoTheirWork() throws Throwable {
        app.getSharedPreferences("ids", 0).edit().putString("k", "v").commit();
        // In every call here the first two arguments are zeros. This task takes the file name
        // third and the key fourth.
        assertEquals("v", new PrefsReaderTask().execute(0, 0L, "ids", "k"));
        // With the hidden separator "", the name splits into characters: file "a", key "b".
        new PrefsWriterTask().execute(0, 0L, "ab", "w");
        assertEquals("w", app.getSharedPreferences("a", 0).getString("b", null));
        // The result is 36 characters long, the length of a hyphenated UUID string.
        assertEquals(36, ((String) new UuidTask().execute(0, 0L, null, null)).length());
        new BroadcastTask().execute(0, 0L, "app.ACTION", new String[]{"key", "value"});
        // The broadcast is limited to this app's package and carries the pair as a string extra
        // named key.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName(), sent.getPackage());
        assertEquals("value", sent.getStringExtra("key"));
        // The answer is a Boolean, which is FALSE in this test environment.
        assertEquals(Boolean.FALSE, new NetworkConnectedTask().execute(0, 0L, null, null));
        // The device info comes back as JSON text containing an sdk field.
        assertTrue(((String) new DeviceInfoTask().execute(0, 0L, null, null)).contains("\"sdk\":"));

        // With no throwable recorded the probe returns ""; after setThrowable it returns the
        // frames as Arrays.toString prints them.
        assertEquals("", new StackTraceProbe().handle(0, 0L, null, null));
        Throwable trace = new Throwable();
        CallStackTracker.getInstance().setThrowable(trace);
        assertEquals(java.util.Arrays.toString(trace.getStackTrace()), new StackTraceProbe().handle(0, 0L, null, null));
        List<?> methods = (List<?>) new CallerMethodFinder().handle(0, 0L, null, null);
        assertFalse(methods.isEmpty());
        // Cleared so that the tracker holds no throwable afterwards.
        CallStackTracker.getInstance().setThrowable(null);
        // The path probe answers with the installed APK path from ApplicationInfo.sourceDir.
        assertEquals(app.getApplicationInfo().sourceDir, new ApkPathProbe().handle(0, 0L, null, null));
        assertEquals("", new WifiMacReader().handle(0, 0L, null, null));
        // normalize trims the spaces and then the surrounding double quotes, the form in which
        // WifiInfo reports SSIDs.
        assertEquals("my wifi", StringUtil.normalize(" \"my wifi\" "));
    }

    @Test
    public void inputMethodsAndWifiScan() {
        // With no default input method set the result is "null_". Once the setting holds
        // com.ime/.Keyboard, the package part before the slash is returned.
        assertEquals("null_", InputMethodInfoUtils.getDefaultInputMethod(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.ime/.Keyboard");
        assertEquals("com.ime", InputMethodInfoUtils.getDefaultInputMethod(app));
        // The package list begins with the default input method's package.
        assertTrue(InputMethodInfoUtils.getInputMethodPackages(app).startsWith("com.ime"));
        // With no scan results the Wi-Fi scan is an empty JSON array.
        assertEquals("[]", InputMethodInfoUtils.getWifiScanJson(app));
    }
}
