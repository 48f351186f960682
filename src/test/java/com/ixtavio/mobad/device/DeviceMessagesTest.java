/*
 * Checks that the device protobuf messages survive a Wire encode and decode, keep tags they do not
 * declare, and carry a map field through a round trip and into a derived builder. Each test builds
 * messages with their builders, encodes them, decodes the bytes, and compares fields or toString
 * output. A changed field tag, type or adapter therefore shows up as a mismatch here.
 */
package com.ixtavio.mobad.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.util.Map;

import okio.Buffer;
import okio.ByteString;

public class DeviceMessagesTest {

    @Test
    public void messagesRoundTripThroughTheirAdapters() throws Exception {
        // romVer is left unset here so the later null check can show that an absent optional field
        // decodes to null, not to an empty string.
        DevOs os = new DevOs.Builder().setOsVer("14").setAnVer("34").b();
        DevScreen screen = new DevScreen.Builder().setWidth(1080).setHeight(2400).setDensity(2.75f).b();
        InstantIds ids = new InstantIds.InstantIdsBuilder().setOrigin("o").setSecret("s").b();
        InstantInfo info = new InstantInfo.InstantInfoBuilder().setInstalled(true).setFirstActiveTime(1700000000000L).b();
        InteractionSensor sensor = new InteractionSensor.InteractionSensorBuilder().setTiltAngle(35).setBidirectionalTilt(false).b();

        byte[] osBytes = DevOs.ADAPTER.encode(os);
        assertEquals(DevOs.ADAPTER.a(os), osBytes.length);
        DevOs osBack = DevOs.ADAPTER.decode(osBytes);
        assertEquals("DevOs{osVer=14, anVer=34}", osBack.toString());
        assertNull(osBack.romVer);
        // The expected text puts height before width although the builder set width first, so
        // toString follows the message's own field order rather than the order of setter calls.
        assertEquals("DevScreen{height=2400, width=1080, density=2.75}", DevScreen.ADAPTER.decode(DevScreen.ADAPTER.encode(screen)).toString());
        assertEquals(ids.toString(), InstantIds.ADAPTER.decode(ids.b()).toString());
        // The casts unbox the decoded fields so that assertEquals compares primitives instead of
        // facing a boxed and an unboxed argument.
        assertEquals(1700000000000L, (long) InstantInfo.ADAPTER.decode(info.b()).firstActiveTime);
        InteractionSensor sensorBack = InteractionSensor.ADAPTER.decode(sensor.b());
        assertEquals(35, (int) sensorBack.tiltAngle);
        assertEquals(false, sensorBack.isBidirectionalTilt);
        assertEquals("DevOs{}", new DevOs.Builder().b().toString());
    }

    @Test
    public void unknownTagsAreKeptAndWrittenAgain() throws Exception {
        Buffer extra = new Buffer();
        ProtoWriter writer = new ProtoWriter(extra);
        // Tags 9 and 10 are written by hand with ProtoWriter, one varint and one length-delimited,
        // so DevOs meets fields it has no setter for.
        writer.writeTag(9, FieldEncoding.VARINT);
        writer.writeVarint32(77);
        writer.writeTag(10, FieldEncoding.LENGTH_DELIMITED);
        // The prefix 2 is the UTF-8 length of "hi"; a wrong prefix would make the parser read past
        // or short of the field.
        writer.writeVarint32(2);
        writer.writeBytes(ByteString.encodeUtf8("hi"));
        byte[] unknown = extra.readByteArray();
        byte[] known = DevOs.ADAPTER.encode(new DevOs.Builder().setOsVer("14").b());
        // Known fields go first and the two foreign tags after them, so re-encoding matches the
        // whole array only if the decoded message keeps both kinds in this order.
        byte[] both = new Buffer().write(known).write(unknown).readByteArray();

        DevOs decoded = DevOs.ADAPTER.decode(both);
        assertEquals("14", decoded.osVer);
        assertEquals(ByteString.of(unknown), decoded.a());
        assertArrayEquals(both, decoded.b());
        // A message with no known fields carries everything as unknown fields.
        assertArrayEquals(unknown, DevId.ADAPTER.decode(unknown).b());
    }

    @Test
    public void mapFieldAndCopyBuilder() throws Exception {
        // One map value is decoded from raw bytes and the other is built empty, so the round trip
        // must keep both entries and their exact bytes.
        TokenControl control = TokenControl.ADAPTER.decode(new byte[]{8, 1});
        DevInfo info = new DevInfo.Builder().setModel("Pixel").setMinorsMode(1)
                .setDevId(new DevId.Builder().b()).setTokenControlInfo(Map.of("a", control, "b", new TokenControl.Builder().b())).b();
        DevInfo back = DevInfo.ADAPTER.decode(info.b());
        assertEquals(2, back.tokenControlInfo.size());
        assertArrayEquals(new byte[]{8, 1}, back.tokenControlInfo.get("a").b());
        assertEquals("Pixel", back.model);

        // Only model changes in the derived message, so the map and minorsMode are expected to
        // carry over unchanged from back.
        DevInfo copy = back.c().setModel("Other").b();
        assertEquals("Other", copy.model);
        assertEquals(back.tokenControlInfo, copy.tokenControlInfo);
        assertEquals(1, (int) copy.minorsMode);
    }
}
