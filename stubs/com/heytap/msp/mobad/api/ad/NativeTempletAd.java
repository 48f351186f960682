// Stand-in for the third-party ad SDK API (com.heytap.msp.mobad.api): only the types and members the project uses.
package com.heytap.msp.mobad.api.ad;

public class NativeTempletAd {
}
