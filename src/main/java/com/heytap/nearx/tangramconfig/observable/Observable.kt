package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A config query's result that tells its subscribers now and again each time the config changes.
 */
class Observable<T>(private val source: () -> T?) {
    /**
     * Copy-on-write, so a subscribe during a refresh doesn't disturb the running loop.
     */
    private val subscribers = CopyOnWriteArrayList<Pair<(T) -> Unit, ((Throwable) -> Unit)?>>()

    fun subscribe(onNext: (T) -> Unit) = subscribe(onNext, null)

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?) {
        val subscriber = onNext to onError
        subscribers += subscriber
        // A new subscriber gets the current value at once, and no one else does.
        emit(listOf(subscriber))
    }

    /** Runs the query again and hands the result to every subscriber. */
    fun refresh() = emit(subscribers)

    private fun emit(targets: List<Pair<(T) -> Unit, ((Throwable) -> Unit)?>>) {
        val value = try {
            source()
        } catch (t: Throwable) {
            targets.forEach { it.second?.invoke(t) }
            return
        }
        // A null result reaches no one. Errors reach only subscribers that gave an onError.
        if (value != null) targets.forEach { it.first(value) }
    }
}
