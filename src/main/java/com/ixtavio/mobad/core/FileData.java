package com.ixtavio.mobad.core;

/** A file of an ad: where it is. */
public class FileData {
    /**
     * Kept as given. Nothing here checks it for null or for its form.
     */
    public final String url;

    public FileData(String url) {
        this.url = url;
    }
}
