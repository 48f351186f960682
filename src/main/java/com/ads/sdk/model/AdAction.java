/*
 * Lists three ad action kinds, in this order: permission, privacy and introduce.
 */
package com.ads.sdk.model;

public enum AdAction {
    PERMISSION,
    PRIVACY,
    INTRODUCE
}
