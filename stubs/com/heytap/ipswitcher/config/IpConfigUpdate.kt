// Stand-in for the IPv6 switcher module's cloud-config service type (com.heytap.ipswitcher).
package com.heytap.ipswitcher.config

interface IpConfigUpdate
