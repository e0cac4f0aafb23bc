// Stand-in for the Qupai SDK's auth callback (com.duanqu.qupai.auth): hears how AuthService.startAuth ended.
package com.duanqu.qupai.auth;

public interface AuthListener {

    void onAuthError(int errorCode, String message);

    /** responseMessage is the access token that uploads carry. */
    void onAuthComplete(int responseCode, String responseMessage);
}
