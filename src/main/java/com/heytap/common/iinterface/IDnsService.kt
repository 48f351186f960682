package com.heytap.common.iinterface

/** The networking centre's DNS service (its key). */
interface IDnsService
