/*
 * Makes the model's server-match conditions class reachable under the condition package.
 */
package com.heytap.nearx.tangramconfig.condition

typealias ConfigVersion = com.heytap.nearx.tangramconfig.model.ConfigVersion
