package com.heytap.common.iinterface

/** The networking centre's app context service (its key). */
interface IContextService
