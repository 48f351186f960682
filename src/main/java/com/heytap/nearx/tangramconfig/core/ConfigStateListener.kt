/*
 * Lets core code name the api package's state listener type ConfigStateListener.
 */
package com.heytap.nearx.tangramconfig.core

typealias ConfigStateListener = com.heytap.nearx.tangramconfig.api.ConfigStateListener
