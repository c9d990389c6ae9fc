// Stand-in for the game's user-system framework (com.veltevio.jni.usersystem), which the game's
// native engine host provides and which is not rebuilt here: the constants of its JNI bridge.
package com.veltevio.jni.usersystem;

/**
 * Names shared by the plug-in and native: what was done, how it went, how a purchase is paid.
 */
public interface UserSystemConfig {

    enum USAction {
        kActionInit,
        kActionLogin,
        kActionSwitchAccount,
        kActionPay
    }

    enum USStatusCode {
        kStatusSuccess,
        kStatusFail
    }

    enum USPayType {
    }
}
