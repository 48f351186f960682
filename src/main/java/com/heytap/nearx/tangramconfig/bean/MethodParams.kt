package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.param.ParameterHandler

/** A parsed service method: its config code and a handler per parameter (null when none). */
class MethodParams(
    val configCode: String,
    val parameterHandlers: Array<ParameterHandler<Any?>?>?
)
