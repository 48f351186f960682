package com.heytap.common.iinterface

/** The networking centre's domain switcher (its key). */
interface IDomainSwitcher
