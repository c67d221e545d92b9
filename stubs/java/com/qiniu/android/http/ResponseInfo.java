/*
 * Stand-in for the Qiniu cloud-upload SDK's ResponseInfo (see UploadManager): the HTTP status of
 * one upload and its error text, if any.
 */
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
