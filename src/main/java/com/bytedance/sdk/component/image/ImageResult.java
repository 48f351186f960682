package com.bytedance.sdk.component.image;

/** What a request produced (a Bitmap when it loaded). */
public class ImageResult {
    private Object result;

    public ImageResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Not final: setResult replaces what later callers of getResult see.
     */
    public void setResult(Object result) {
        this.result = result;
    }
}
