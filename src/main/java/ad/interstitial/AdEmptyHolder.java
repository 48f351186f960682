/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package ad.interstitial;

public final class AdEmptyHolder {
}
