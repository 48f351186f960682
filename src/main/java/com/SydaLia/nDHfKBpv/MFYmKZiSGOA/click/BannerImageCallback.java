/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

public class BannerImageCallback {
}
