/*
 * Exposes the dual-network manager's context and Wi-Fi network internally.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.content.Context
import android.net.Network

internal fun DualNetworkManager.getContext(): Context = context

internal fun DualNetworkManager.getWifiNet(): Network? = wifiNet
