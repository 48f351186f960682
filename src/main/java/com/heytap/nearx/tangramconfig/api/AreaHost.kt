package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.CloudConfigCtrl

/**
 * Where the config server is: attached to the controller when it initialises.
 */
interface AreaHost {
    /**
     * Gives the host the controller it serves when that controller initialises.
     */
    fun attach(cloudConfig: CloudConfigCtrl)
}
