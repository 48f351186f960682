package com.heytap.nearx.okhttp.extension.gslbconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable

/** The GSLB commands from the cloud config ("GSLB"). */
interface GslbUpdate {
    /**
     * Emits the GSLB entries from the cloud config as one list.
     */
    fun getGlsbOb(): Observable<List<GslbEntity>>
}

/** GSLB commands ("cmd,version[,args];…") for a URL. */
class GslbEntity {
    @FieldIndex(1)
    var url: String = ""

    @FieldIndex(2)
    var gslbValue: String = ""
}
