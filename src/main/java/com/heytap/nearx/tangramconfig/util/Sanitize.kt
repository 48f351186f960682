package com.heytap.nearx.tangramconfig.util

/** The text with every character a file name can't safely hold replaced by '_'. */
fun String.sanitize(): String = replace(Regex("[^A-Za-z0-9_-]"), "_")
