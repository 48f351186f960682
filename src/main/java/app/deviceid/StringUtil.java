package app.deviceid;

public final class StringUtil {

    /** "" for null; otherwise trimmed, without the quotes Android puts around an SSID. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String value = text.trim();
        // Trimming comes first, so " \"HomeNet\" " becomes HomeNet. A single quote of length 1 is
        // kept as it is.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }
}
