/*
 * Where one file goes: the signed address it is uploaded to and the public address it is then
 * served from.
 */
package com.alridex.veda.amazon;

public class S3SignedUrlModel {
    private String signed_url;
    private String public_url;

    public String getSigned_url() {
        return signed_url;
    }

    public String getPublic_url() {
        return public_url;
    }
}
