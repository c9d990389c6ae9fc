/*
 * Callback interface that delivers a JSON result on failure or on success, plus a start notice.
 */
package com.renrolix.sdk.callback;

import org.json.JSONObject;

public interface Yx3xSDKCallback {
    void onFailure(JSONObject object);

    void onSuccess(JSONObject object);

    void onStart();
}
