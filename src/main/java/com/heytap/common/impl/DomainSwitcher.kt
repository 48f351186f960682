package com.heytap.common.impl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDomainSwitcher

/** The app's HeyTap id and whether every request carries the GSLB key. */
class DomainSwitcher(
    val context: Context,
    val logger: Logger,
    val heyTapId: String,
    val allUseGslbKey: Boolean,
    val sharedPreferences: SharedPreferences
) : IDomainSwitcher
