package com.heytap.nearx.tangramconfig.api

/** Marks a converter of stored rows. */
interface ConverterMarker
