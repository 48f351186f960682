/*
 * Checks and groups GSLB entries pushed from cloud config, then hands each URL's combined value to
 * the HTTP DNS GSLB handler. setCloudConfigCtrl subscribes once per instance, and every emitted
 * list then passes through checkList, mergeList and handleGslbCmd in that order.
 */
package com.heytap.nearx.okhttp.extension.gslbconfig

import com.heytap.common.component.DnsComponent
import com.heytap.httpdns.HttpDnsCore
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.CopyOnWriteArrayList

class GslbLogic {

    @Volatile
    private var hasInit: Boolean = false

    /**
     * Keeps an entry only if every ';'-separated group splits on ',' into values that parse as
     * Long. "1,2;3" is kept and "1,a" is dropped; an empty value is dropped too, because
     * "".toLong() throws.
     */
    fun checkList(list: List<GslbEntity>): List<GslbEntity> {
        val ls = ArrayList<GslbEntity>()
        for (gslbEntity in list) {
            try {
                val subStr = gslbEntity.gslbValue.split(";")
                for (entity in subStr) {
                    val subStrAgain = entity.split(",")
                    for (entity2 in subStrAgain) {
                        // every value must be numeric, otherwise the entry is skipped
                        entity2.toLong()
                    }
                }
                ls.add(gslbEntity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ls
    }

    /**
     * If no DnsComponent is registered, each loop pass does nothing.
     */
    fun handleGslbCmd(list: List<GslbEntity>, heyCenter: HeyCenter) {
        val components = mergeList(checkList(list))
        for (gslbEntity in components) {
            (heyCenter.getComponent(DnsComponent::class.java) as HttpDnsCore?)?.getGslbHandler()
                ?.handleGslbHeader(gslbEntity.url, gslbEntity.gslbValue)
        }
    }

    /**
     * Joins the values of entries with the same url using ';', in input order:
     * (a,"1"),(b,"2"),(a,"3") becomes (a,"1;3"),(b,"2"). The first entry for a url is changed in
     * place, so the caller's objects change too.
     */
    fun mergeList(list: List<GslbEntity>): List<GslbEntity> {
        var mergeList = CopyOnWriteArrayList<GslbEntity>()
        for (gslbEntity in list) {
            if (mergeList.size == 0) {
                mergeList.add(gslbEntity)
            } else {
                var merged = false
                for (entiryMS in mergeList) {
                    if (gslbEntity.url == entiryMS.url) {
                        entiryMS.gslbValue = entiryMS.gslbValue + ";" + gslbEntity.gslbValue
                        merged = true
                    }
                }
                if (!merged) {
                    mergeList.add(gslbEntity)
                }
            }
        }
        return mergeList
    }


    /**
     * The flag is set inside the lock before subscribing, so later or concurrent calls return
     * without subscribing again.
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, heyCenter: HeyCenter) {
        if (!hasInit) {
            synchronized(this) {
                if (hasInit) return
                hasInit = true
            }
            cloudConfigCtrl.create(GslbUpdate::class.java)
                .getGlsbOb().subscribe {
                    handleGslbCmd(it, heyCenter)
                }
        }
    }

}
