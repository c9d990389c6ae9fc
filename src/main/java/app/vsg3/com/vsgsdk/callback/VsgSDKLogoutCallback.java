/*
 * The single hook a game implements to hear of a logout.
 */
package app.vsg3.com.vsgsdk.callback;

public interface VsgSDKLogoutCallback {
    void logout();
}
