/*
 * A predicate that is true only for a non-null pair holding a non-null domain unit entity and a
 * non-empty IP list.
 */
package com.heytap.httpdns.combine

import com.heytap.httpdns.domainUnit.DomainUnitEntity
import okhttp3.httpdns.IpInfo

internal object HasDomainUnitIps :
    (Pair<DomainUnitEntity?, List<IpInfo>>?) -> Boolean {
    override fun invoke(p1: Pair<DomainUnitEntity?, List<IpInfo>>?): Boolean {
        return p1?.first != null &&
            p1.second?.isNotEmpty() ?: false
    }
}
