/*
 * Receives the JSON outcome of an SDK request, plus a start notice.
 */
package app.vsg3.com.vsgsdk.callback;

import org.json.JSONObject;

public interface VsgSDKCallback {
    void onFailure(JSONObject object);

    void onSuccess(JSONObject object);

    void onStart();
}
