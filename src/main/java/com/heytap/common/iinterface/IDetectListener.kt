package com.heytap.common.iinterface

/** Hears network detection results (its key). */
interface IDetectListener
