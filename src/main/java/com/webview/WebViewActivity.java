/*
 * An Activity subclass that overrides nothing, so it keeps Activity's default behaviour.
 */
package com.webview;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
