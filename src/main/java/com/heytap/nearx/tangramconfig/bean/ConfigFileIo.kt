/*
 * Thin Okio helpers for config files and streams; each second name forwards to the first.
 */
package com.heytap.nearx.tangramconfig.bean

import java.io.File
import java.io.InputStream
import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSource
import okio.Okio
import okio.Sink
import okio.Source

/** File and stream I/O of stored configs. */
object ConfigFileIo {
    /**
     * Creates any missing parent directories first, so writing a config into a new folder does not
     * fail for lack of one.
     */
    fun sink(file: File): Sink {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        return Okio.sink(file)
    }

    fun openSink(file: File): Sink = sink(file)

    fun source(file: File): Source = Okio.source(file)

    fun openSource(file: File): Source = source(file)

    fun inputSource(input: InputStream): Source = Okio.source(input)

    /**
     * Decompresses gzip data as it is read from the source.
     */
    fun gzipSource(source: Source): Source = GzipSource(source)

    fun bufferedSink(sink: Sink): BufferedSink = Okio.buffer(sink)

    fun bufferSink(sink: Sink): BufferedSink = bufferedSink(sink)

    fun bufferedSource(source: Source): BufferedSource = Okio.buffer(source)

    fun bufferSource(source: Source): BufferedSource = bufferedSource(source)
}
