package com.ixtavio.process.bridge.annotation;

/** Who calls a bridge target: the calling app. */
public interface IBridgeTargetIdentify {
    /**
     * BridgeBinder supplies PackageManager's name for the calling uid; this may be null.
     */
    String getCallerPackage();
}
