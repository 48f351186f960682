/*
 * Gives ConfigNetwork the name HttpClient, which the downloader uses; both names refer to one
 * interface.
 */
package com.heytap.nearx.tangramconfig.http

typealias HttpClient = com.heytap.nearx.tangramconfig.net.ConfigNetwork
