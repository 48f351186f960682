package com.heytap.nearx.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.PrefsUtil
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable
import org.json.JSONObject

/** TLS session reuse: on or off, and for which hosts. */
class TlsConfigEntity {
    @FieldIndex(1)
    var enable: String = ""

    @FieldIndex(2)
    var hosts: String = ""

    override fun toString(): String = JSONObject().put("enable", enable).put("hosts", hosts).toString()
}

/** The TLS reuse settings in force. */
object TlsReuseConfig {
    @Volatile
    var tlsConfigEntity: TlsConfigEntity? = null
}

/** The TLS reuse knobs' cloud-config service ("TlsReuseConfig"). */
interface TlsConfigService {
    fun getTlsConfig(): Observable<TlsConfigEntity>
}

/** Follows the cloud's TLS reuse settings and keeps the last ones. */
class TlsConfigLogic {
    val TAG = "TlsConfigLogic"

    fun saveTlsReuseCache(context: Context, entity: TlsConfigEntity?) {
        // A null entity clears the stored cache. Otherwise the JSON from toString is kept, with
        // CACHE passed as both names.
        if (entity == null) PrefsUtil.clear(context, CACHE) else PrefsUtil.putString(context, CACHE, CACHE, entity.toString())
    }

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl, context: Context?, logger: Logger) {
        // The service name must match the cloud key TlsReuseConfig. Each update goes to the
        // closure, together with this logic and the context.
        ctrl.createConfigService(TlsConfigService::class.java, "TlsReuseConfig", 1).getTlsConfig()
            .subscribe(TlsConfigLogicSetCloudConfigCtrlClosure2(logger, this, context))
    }

    private companion object {
        const val CACHE = "TlsReuseConfig"
    }
}
