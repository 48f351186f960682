// Stand-in for the packer runtime (its native library is absent): registers nothing, so the
// classes load and their native methods stay unbound.
package android.support.util;

public final class BrbI {
    private BrbI() {
    }

    public static void classes4Init0(int index) {
    }
}
