// Stand-in for the network detector module (com.heytap.nearx.http.detector, not in the project):
// the type the networking centre registers it under.
package com.heytap.nearx.http.detector

class NetworkDetectorManager
