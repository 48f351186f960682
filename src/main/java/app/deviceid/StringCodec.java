package app.deviceid;

/** The same function as {@link StringDecoder}, under the name the Wi-Fi probe uses. */
public class StringCodec extends StringDecoder {
}
