/*
 * Fans network events out through two copy-on-write lists, so observers can be added or removed
 * while an event is being delivered without breaking the iteration.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.net.Network
import com.heytap.common.network.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands a network event to the manager's observer of that type (one per type), then to every
 * registered observer with the type it resolved to; an event the manager's observer drops goes no
 * further.
 */
class NetworkObserverGroup : INetworkObserver {
    private val mainObservers = CopyOnWriteArrayList<InnerNetworkObserver>()
    private val observers = CopyOnWriteArrayList<INetworkObserver>()

    override val type: NetworkType = NetworkType.DEFAULT

    fun addMainObserver(observer: InnerNetworkObserver) {
        // Only one main observer per type is kept; a second one with the same type is ignored and
        // does not replace the first.
        if (mainObservers.none { it.getType() == observer.getType() }) {
            mainObservers.add(observer)
        }
    }

    fun removeMainObserver(observer: InnerNetworkObserver) {
        // Removal matches by type, so the main observer of that type goes even if it is a
        // different instance from the one passed.
        mainObservers.removeAll { it.getType() == observer.getType() }
    }

    fun addObserver(observer: INetworkObserver) {
        // addIfAbsent stops the same observer from being registered twice and so getting each
        // event twice.
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: INetworkObserver) {
        observers.remove(observer)
    }

    fun removeAll() {
        mainObservers.clear()
        observers.clear()
    }

    override fun onAvailable(network: Network?, type: NetworkType) {
        resolve(type) { it.onAvailable(network, type) }?.let { realType -> observers.forEach { it.onAvailable(network, realType) } }
    }

    override fun onLost(network: Network?, type: NetworkType) {
        resolve(type) { it.onLost(network, type) }?.let { realType -> observers.forEach { it.onLost(network, realType) } }
    }

    private fun resolve(type: NetworkType, event: (InnerNetworkObserver) -> NetworkType?): NetworkType? {
        var realType: NetworkType? = type
        // addMainObserver allows one per type, so at most one main observer runs, and its return
        // value becomes realType. If none matches, the incoming type passes through unchanged. If
        // it returns null, for example to drop a WIFI event, the plain observers get nothing.
        mainObservers.filter { it.getType() == type }.forEach { realType = event(it) }
        return realType
    }
}
