// Stand-in for the Qupai SDK's QupaiUploadListener (com.duanqu.qupai.upload); the SDK spells onUploadComplte so.
package com.duanqu.qupai.upload;

public interface QupaiUploadListener {

    /** Bytes of the task's files sent so far, out of totalBytes (never 0). */
    void onUploadProgress(String uuid, long uploadedBytes, long totalBytes);

    /** The upload failed: errorCode is the HTTP status, or -1 when no answer came. */
    void onUploadError(String uuid, int errorCode, String message);

    /** The upload finished: responseCode is the HTTP status, responseMessage the id the server gave the video. */
    void onUploadComplte(String uuid, int responseCode, String responseMessage);
}
