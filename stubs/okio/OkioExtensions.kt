// Stand-in for the okio 2+ Kotlin extension functions (File.source(), File.sink(), Source.buffer(),
// Sink.buffer()). The build serves okio 1.17.6 (the network part's HTTP/3 code needs its 1.x
// calls), which has only the static Okio methods; these forward to them.
@file:JvmName("OkioExtensions")

package okio

import java.io.File

fun File.source(): Source = Okio.source(this)

/**
 * Takes no append flag, unlike okio 2's File.sink(append).
 */
fun File.sink(): Sink = Okio.sink(this)

fun Source.buffer(): BufferedSource = Okio.buffer(this)

fun Sink.buffer(): BufferedSink = Okio.buffer(this)
