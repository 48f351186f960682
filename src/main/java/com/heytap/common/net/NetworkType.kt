/*
 * Lets the network package's NetworkType enum be named from this package.
 */
package com.heytap.common.net

typealias NetworkType = com.heytap.common.network.NetworkType
