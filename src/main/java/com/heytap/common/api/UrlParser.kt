/*
 * Gives IUrlParse a second name here, adding no behaviour.
 */
package com.heytap.common.api

typealias UrlParser = com.heytap.common.iinterface.IUrlParse
