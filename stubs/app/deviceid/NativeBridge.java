// Stand-in for the packer's native string bridge (its library is absent): every hidden value comes back as an empty string.
package app.deviceid;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static Object a(int id, int method, long times, String name, Object data) {
        return "";
    }

    public static Object invoke(int id, int method, long times, String name, Object data) {
        return "";
    }
}
