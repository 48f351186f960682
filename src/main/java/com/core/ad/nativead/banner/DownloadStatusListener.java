/*
 * An empty public class with no fields or methods of its own.
 */
package com.core.ad.nativead.banner;

public class DownloadStatusListener {
}
