// Stand-in for the cloud-config test environment (outside code, not in the project). It is only
// read in the debug environment (CloudEnv.TEST): the config server URL, the key that signs test
// config bundles, and bundled test resources from the classpath. No test server or key is known
// here, so the values are settings a host or test gives.
package com.heytap.env

import java.io.FileNotFoundException
import java.io.InputStream

object TestEnv {

    @Volatile
    var url: String = ""

    @Volatile
    var signatureKey: String = ""

    fun cloudConfigUrl(): String = url

    fun cloudConfigSignatureKey(): String = signatureKey

    fun cloudConfigResource(name: String): InputStream =
        TestEnv::class.java.classLoader?.getResourceAsStream(name) ?: throw FileNotFoundException(name)
}
