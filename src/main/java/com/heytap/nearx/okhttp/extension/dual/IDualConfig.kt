package com.heytap.nearx.okhttp.extension.dual

/** The host's settings for using two networks at once. */
interface IDualConfig
