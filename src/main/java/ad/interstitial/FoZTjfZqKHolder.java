/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ad.interstitial;

public class FoZTjfZqKHolder {
}
