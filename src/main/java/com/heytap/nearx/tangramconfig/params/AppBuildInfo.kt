package com.heytap.nearx.tangramconfig.params

/** The app's channel, build number and region, as the networking centre hands them on. */
class AppBuildInfo(val channelId: String, val builderNum: String, val region: String)
