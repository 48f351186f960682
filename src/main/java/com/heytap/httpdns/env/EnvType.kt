/*
 * The server environments; only RELEASE uses the release server URLs.
 */
package com.heytap.httpdns.env

enum class EnvType { RELEASE, TEST, DEV }
