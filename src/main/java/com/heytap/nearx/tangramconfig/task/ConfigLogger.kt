/*
 * Lets code in this package use the log package's ConfigLogger under its short name.
 */
package com.heytap.nearx.tangramconfig.task

typealias ConfigLogger = com.heytap.nearx.tangramconfig.log.ConfigLogger
