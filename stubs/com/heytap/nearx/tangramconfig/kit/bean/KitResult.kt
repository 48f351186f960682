// Stand-in for the config kit service's result (see KitManager): the product version it reports.
package com.heytap.nearx.tangramconfig.kit.bean

class KitResult(val productVersion: String?)
