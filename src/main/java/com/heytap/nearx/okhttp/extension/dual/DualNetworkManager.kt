/*
 * Tracks one usable network each for Wi-Fi, secondary Wi-Fi and cellular, and binds sockets to
 * them. A single instance scans the networks present at construction. requestNetwork adds a
 * per-type observer to a shared observer group and asks the monitor for a system callback;
 * unregisterNetwork undoes both and clears the cached state. The setters record networks, and
 * bindSocket binds to the requested one after rechecking its capabilities. A failed bind flags the
 * type, so suggestNetwork redirects requests to DEFAULT until a later success, a non-null setter
 * call or an unregister.
 */
package com.heytap.nearx.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.Logger
import com.heytap.common.network.NetworkType
import com.heytap.nearx.okhttp3.Address
import java.lang.ref.WeakReference
import java.net.Socket

/**
 * The default arguments make the manager and its monitor share one observer group, so events the
 * monitor receives reach the main observers this manager adds.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class DualNetworkManager private constructor(
        val context: Context,
        private val networkObserverGroup: NetworkObserverGroup = NetworkObserverGroup(),
        private val networkMonitor: DualNetworkMonitor = DualNetworkMonitor(
                context,
                networkObserverGroup
        )
) {

    companion object {

        const val TAG = "DualNetworkManager"

        @Volatile
        private var sInstance: DualNetworkManager? = null

        @JvmStatic
        fun getInstance(context: Context): DualNetworkManager {
            // Double-checked locking: the volatile field lets the unlocked check skip the lock
            // once built, and the second check inside the lock stops two threads that both saw
            // null from building two instances.
            if (sInstance == null) {
                synchronized(DualNetworkManager::class.java) {
                    if (sInstance == null) {
                        // Only the application context is kept; the context passed to any later
                        // call is ignored.
                        sInstance = DualNetworkManager(
                                context.applicationContext
                        )
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun tryGetInstance(): DualNetworkManager? {
            // Returns null until getInstance has run once; it never creates the instance.
            return sInstance
        }
    }

    /**
     * Cached network per type, filled by initNetwork and the setters and cleared by unregister;
     * the unforced getters return it without rechecking capabilities.
     */
    @Volatile
    internal var cellularNet: Network? = null

    /**
     * Set when binding to this type threw; while set, suggestNetwork turns requests for the type
     * into DEFAULT.
     */
    @Volatile
    private var cellularBindFail = false

    /**
     * Non-null from requestNetwork until unregisterNetwork for the type; resetCellularObserver
     * uses the cellular one to decide whether to request again.
     */
    @Volatile
    private var cellularObserver: InnerNetworkObserver? = null

    @Volatile
    internal var wifiNet: Network? = null

    @Volatile
    private var wifiBindFail = false

    @Volatile
    private var wifiObserver: InnerNetworkObserver? = null

    @Volatile
    internal var subWifiNet: Network? = null

    @Volatile
    private var subWifiBindFail = false

    @Volatile
    private var subWifiObserver: InnerNetworkObserver? = null

    @Volatile
    internal var logger: Logger? = null

    @Volatile
    private var dualConfig: IDualConfig? = null

    init {
        // Runs after the constructor properties are set, so the monitor and group exist; it only
        // fills the cache and registers no callbacks.
        initNetwork(context)
    }

    @Synchronized
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getNetwork(type: NetworkType): Network? {
        // The cached network is revalidated on every call: if wifiNet is set but no longer reports
        // internet, WIFI is unsatisfied, observers get onLost for wifiNet and null is returned.
        val retNetwork = when (type) {
            NetworkType.WIFI -> wifiNet
            NetworkType.CELLULAR -> cellularNet
            NetworkType.SUB_WIFI -> subWifiNet
            else -> null
        }
        return if (isSatisfied(retNetwork, type)) {
            logger?.log(TAG, "candidate is available")
            retNetwork
        } else {
            // This method does not clear the cached field itself.
            when {
                NetworkType.CELLULAR == type && cellularNet != null -> {
                    innerCallOnLost(cellularNet, NetworkType.CELLULAR)
                }
                NetworkType.WIFI == type && wifiNet != null -> {
                    innerCallOnLost(wifiNet, NetworkType.WIFI)
                }
                NetworkType.SUB_WIFI == type && subWifiNet != null -> {
                    innerCallOnLost(subWifiNet, NetworkType.SUB_WIFI)
                }
            }

            null
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initNetwork(context: Context) {
        val connectivityManager: ConnectivityManager? = DualNetworkMonitor.getConnectivityManager(context)
        if (connectivityManager != null) {
            // Each network goes to the first type it satisfies, tried as WIFI, CELLULAR, SUB_WIFI;
            // if several satisfy one type, the last listed wins.
            for (network in connectivityManager.allNetworks) {
                if (isSatisfied(network, NetworkType.WIFI)) {
                    wifiNet = network
                } else if (isSatisfied(network, NetworkType.CELLULAR)) {
                    cellularNet = network
                } else if (isSatisfied(network, NetworkType.SUB_WIFI)) {
                    subWifiNet = network
                }
            }
        }
    }

    private fun innerCallOnLost(lostNet: Network?, type: NetworkType) {
        networkObserverGroup.onLost(lostNet, type)
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission", "WrongConstant")
    private fun isSatisfied(network: Network?, type: NetworkType): Boolean {
        // A null network satisfies no type, since every flag stays false.
        var isWifiSatisfied = false
        var isCellularSatisfied = false
        var isSubWifiSatisfied = false
        var isNotRoaming = true
        var isInternet = false
        if (network != null) {
            val buildVer = Build.VERSION.SDK_INT
            val connectivityManager: ConnectivityManager? = DualNetworkMonitor.getConnectivityManager(context)
            // With no capabilities returned, for example for a network that has gone, no type is
            // satisfied.
            val info = connectivityManager?.getNetworkCapabilities(network) ?: return false
            // the extra capability marks the secondary Wi-Fi network
            if (info.hasCapability(DualNetworkMonitor.CAPABILITY)) {
                isSubWifiSatisfied = true
                logger?.log(TAG,
                        "subwifi is isSatisfied: $isSubWifiSatisfied")
            } else {
                // Only a Wi-Fi network without the extra capability counts as WIFI, so one network
                // never satisfies both WIFI and SUB_WIFI.
                isWifiSatisfied = info.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                logger?.log(TAG, "wifi is isSatisfied: $isWifiSatisfied")
            }
            isCellularSatisfied = info.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            isInternet = info.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Below API 28 roaming is not checked and isNotRoaming stays true.
            if (buildVer >= Build.VERSION_CODES.P) {
                isNotRoaming = info.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
            }
        }
        // Internet is required for every type; roaming only rejects CELLULAR, so a roaming network
        // with internet on API 28+ can still pass as WIFI or SUB_WIFI.
        if (isInternet && (isNotRoaming || NetworkType.CELLULAR != type)) {
            return when (type) {
                NetworkType.CELLULAR -> isCellularSatisfied
                NetworkType.WIFI -> isWifiSatisfied
                NetworkType.SUB_WIFI -> isSubWifiSatisfied
                else -> false
            }
        }
        return false
    }

    @JvmOverloads
    fun isCellularAvailable(force: Boolean = false): Boolean {
        // Unforced this checks only the cached reference; force=true rechecks through getNetwork
        // and may fire onLost.
        return getCellularNetwork(force) != null
    }

    @JvmOverloads
    fun isSubWifiAvailable(force: Boolean = false): Boolean {
        return getSubWifiNetwork(force) != null
    }

    @JvmOverloads
    fun isWifiAvailable(force: Boolean = false): Boolean {
        return getWifiNetwork(force) != null
    }

    /**
     * The observer is added once; registerNetwork makes the system request once, until
     * unregisterNetwork.
     */
    @Synchronized
    private fun requestCellularNetwork() {
        if (cellularObserver == null)  {
            // The observer gets the manager only through a weak reference.
            cellularObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.CELLULAR
            )
            networkObserverGroup.addMainObserver(cellularObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.CELLULAR)
    }

    @Synchronized
    private fun requestSubWifiNetwork() {
        if (subWifiObserver == null)  {
            subWifiObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.SUB_WIFI
            )
            networkObserverGroup.addMainObserver(subWifiObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.SUB_WIFI)

    }

    @Synchronized
    private fun requestWifiNetwork() {
        if (wifiObserver == null)  {
            wifiObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.WIFI
            )
            networkObserverGroup.addMainObserver(wifiObserver!!)
        }
        networkMonitor.registerNetwork(NetworkType.WIFI)
    }

    @Synchronized
    private fun suggestNetwork(type: NetworkType): NetworkType {
        var suggestionType = type
        // Two causes fall back to DEFAULT: getNetwork finds nothing usable, or the last bind of
        // the type threw; for example WIFI with a valid wifiNet but wifiBindFail set returns
        // DEFAULT.
        if (getNetwork(type) == null) {
            suggestionType = NetworkType.DEFAULT
        }

        if ((NetworkType.CELLULAR == suggestionType && cellularBindFail) ||
                (NetworkType.WIFI == suggestionType && wifiBindFail) ||
                (NetworkType.SUB_WIFI == suggestionType && subWifiBindFail)) {
            suggestionType = NetworkType.DEFAULT
            logger?.log(TAG,
                    "request network $type fall back to default")
        }

        return suggestionType
    }

    private fun suggestNetwork(address: Address?) {
        if (address != null) {
            val network = address.network
            // DEFAULT addresses are left alone; others are only ever rewritten to the same type or
            // to DEFAULT.
            if (network != NetworkType.DEFAULT) {
                address.network = suggestNetwork(network)
            }
        }
    }

    @Synchronized
    private fun unregisterCellularNetwork() {
        // The system callback goes first, then the observer, cache and fail flag are reset, so a
        // later requestNetwork starts with a new observer and callback.
        networkMonitor.unregisterNetwork(NetworkType.CELLULAR)
        if (cellularObserver != null) networkObserverGroup.removeMainObserver(cellularObserver!!)
        cellularObserver = null
        cellularNet = null
        cellularBindFail = false
    }

    @Synchronized
    private fun unregisterSubWifiNetwork() {
        networkMonitor.unregisterNetwork(NetworkType.SUB_WIFI)
        if (subWifiObserver != null) networkObserverGroup.removeMainObserver(subWifiObserver!!)
        subWifiObserver = null
        subWifiNet = null
        subWifiBindFail = false
    }

    @Synchronized
    private fun unregisterWifiNetwork() {
        networkMonitor.unregisterNetwork(NetworkType.WIFI)
        if (wifiObserver != null) networkObserverGroup.removeMainObserver(wifiObserver!!)
        wifiObserver = null
        wifiNet = null
        wifiBindFail = false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun bindSocket(socket: Socket?, networkType: NetworkType): NetworkType {
        // Returns the type the socket was bound to: the requested one on success, otherwise
        // DEFAULT, meaning no bind was done here.
        var boundType = NetworkType.DEFAULT
        try {
            logger?.log(TAG,
                    "expected bind network: $networkType")
            // getNetwork runs under the manager lock and rejects unusable networks; the bind
            // itself runs outside the lock.
            val targetNetwork = getNetwork(networkType)
            if (targetNetwork != null) {
                targetNetwork.bindSocket(socket)
                boundType = networkType
                // A successful bind clears the fail flag, so suggestNetwork stops falling back for
                // this type.
                synchronized(this) {
                    when {
                        NetworkType.CELLULAR == networkType -> cellularBindFail = false
                        NetworkType.WIFI == networkType -> wifiBindFail = false
                        NetworkType.SUB_WIFI == networkType -> subWifiBindFail = false
                    }
                }
                logger?.log(TAG, "target network bind: $boundType")
            } else {
                logger?.log(TAG, "target network is null: $boundType")
            }

        } catch (throwable: Throwable) {
            // Any throwable from the lookup or the bind flags this type as failing until a later
            // success, a non-null setter call or an unregister.
            logger?.error(TAG,"bind socket error: $throwable")
            synchronized(this) {
                when {
                    NetworkType.CELLULAR == networkType -> cellularBindFail = true
                    NetworkType.WIFI == networkType -> wifiBindFail = true
                    NetworkType.SUB_WIFI == networkType -> subWifiBindFail = true
                }
            }
            boundType = NetworkType.DEFAULT
        }
        return boundType
    }

    internal fun getCellularNetwork(force: Boolean): Network? {
        // Unforced returns the cached field unchecked; forced goes through getNetwork.
        return if (force) getNetwork(NetworkType.CELLULAR) else cellularNet
    }

    internal fun getSubWifiNetwork(force: Boolean): Network? {
        return if (force) getNetwork(NetworkType.SUB_WIFI) else subWifiNet
    }

    internal fun getWifiNetwork(force: Boolean): Network? {
        return if (force) getNetwork(NetworkType.WIFI) else wifiNet
    }

    fun registerObserver(observer: INetworkObserver?) {
        logger?.log(TAG,
                "registerObserver: ${observer?.type}")
        // Null observers are ignored; these go through addObserver, separate from the main
        // observers this manager adds per requested type.
        if (observer != null) {
            networkObserverGroup.addObserver(observer)
        }

    }

    @Synchronized
    fun requestNetwork(type: NetworkType) {
        // Types other than WIFI, CELLULAR and SUB_WIFI are ignored.
        when (type) {
            NetworkType.WIFI -> requestWifiNetwork()
            NetworkType.CELLULAR -> requestCellularNetwork()
            NetworkType.SUB_WIFI -> requestSubWifiNetwork()
            else -> {
            }
        }
    }

    @Synchronized
    internal fun resetCellularObserver() {
        logger?.log(TAG, "resetCellularObserver")
        // Requests cellular again only if it was requested and not unregistered; the monitor skips
        // registering while its cellular callback is still set.
        if (cellularObserver != null) {
            requestCellularNetwork()
        }
    }

    @Synchronized
    internal fun setCellularNetwork(network: Network?) {
        // A null network clears the cache but keeps the fail flag; a non-null one also clears the
        // flag, so the new network is tried instead of being sent to DEFAULT.
        cellularNet = network
        if (network != null) {
            cellularBindFail = false
        }
    }

    fun setDualConfig(config: IDualConfig) {
        dualConfig = config
    }

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    @Synchronized
    internal fun setSubWifiNetwork(network: Network?) {
        subWifiNet = network
        if (network != null) {
            subWifiBindFail = false
        }
    }

    @Synchronized
    internal fun setWifiNetwork(network: Network?) {
        wifiNet = network
        if (network != null) {
            wifiBindFail = false
        }
    }

    @Synchronized
    fun unregisterNetwork(type: NetworkType) {
        when (type) {
            NetworkType.WIFI -> unregisterWifiNetwork()
            NetworkType.CELLULAR -> unregisterCellularNetwork()
            NetworkType.SUB_WIFI -> unregisterSubWifiNetwork()
            else -> {
            }
        }
    }

    fun unregisterObserver(observer: INetworkObserver?) {
        logger?.log(TAG,
                "unregisterObserver: ${observer?.type}")
        if (observer != null) {
            networkObserverGroup.removeObserver(observer)
        }
    }

    fun unregisterObservers() {
        networkObserverGroup.removeAll()
    }

}
