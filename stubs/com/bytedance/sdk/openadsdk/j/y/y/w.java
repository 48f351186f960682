// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses.
package com.bytedance.sdk.openadsdk.j.y.y;

/** A bridge adapter base, shaped as {@link ss}. */
public abstract class w extends ss {
}
