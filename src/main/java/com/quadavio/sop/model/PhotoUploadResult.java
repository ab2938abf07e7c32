/*
 * Two public fields: index is 0 and filename null until filled.
 */
package com.quadavio.sop.model;

/**
 * The answer of a photo upload: the index sent and the stored file name.
 */
public class PhotoUploadResult {
    public int index;
    public String filename;
}
