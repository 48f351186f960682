/*
 * An interface that declares no methods, so implementing it requires nothing.
 */
package com.bytedance.sdk.component.image;

public interface ImageDecoder {
}
