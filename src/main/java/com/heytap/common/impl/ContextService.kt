package com.heytap.common.impl

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IContextService

/** The app context, as a networking centre service. */
class ContextService(val context: Context, val logger: Logger) : IContextService
