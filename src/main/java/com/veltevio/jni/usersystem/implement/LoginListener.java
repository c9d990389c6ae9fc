/*
 * Receives login results from PoolSdkHelper.login and reports them to native code as JSON through
 * UserSystemCallback. It remembers the open ID of the last successful login. A later success with
 * a different ID is treated as an account switch made inside the SDK, not as a login.
 * UserSystem.logout and AccountListener reset that memory with an empty string.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolLoginInfo;
import com.gzyouai.fengniao.sdk.framework.PoolLoginListener;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener implements UserSystemConfig, PoolLoginListener {
    private Activity mActivity;
    /**
     * Open ID from the latest successful login; the empty string means none is remembered.
     */
    private String mOpenId = "";

    private static LoginListener sInstance = null;
    public static LoginListener getInstance(){
        if(sInstance == null) sInstance = new LoginListener();
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOpenId(String openId) {

        mOpenId = openId;
    }

    public void onLoginSuccess(PoolLoginInfo data) {
        String userType = data.getUserType();
        String timestamp = data.getTimestamp();
        String serverSign = data.getServerSign();
        String openId = data.getOpenID();

        UserSystem.LogE(" usersystem 登录成功 " +
                " userType = " + userType +
                "; timestamp = " + timestamp +
                "; serverSign = " + serverSign +
                "; openId = " + openId+"; mOpenId = " +  mOpenId);
        try{
            // Example: a stored "" or "A" with an incoming "A" takes the login path, while a
            // stored "A" with an incoming "B" sends a switch-account message instead, with no
            // login payload.
            if(mOpenId.equals("") || mOpenId.equals(openId)){
                JSONObject msg = new JSONObject();
                msg.put("user_type", userType);
                // A missing or empty timestamp is sent as "1", so the field is never blank.
                if (timestamp == null ||timestamp.isEmpty()){
                    timestamp = "1";
                }
                msg.put("time_stamp", timestamp);
                msg.put("server_sign", serverSign);
                msg.put("open_id", openId);
                String gci = PoolSdkHelper.getGameChannelId();
                // The game channel ID falls back to "1" in the same way.
                if (gci == null || gci.isEmpty()){
                    gci = "1";
                }
                msg.put("game_channel_id", gci);

                // 渠道参数
                msg.put("game_channel_params1",PoolSdkHelper.getChannelParameter1());
                msg.put("game_channel_params2",PoolSdkHelper.getChannelParameter2());

                // 我方参数
                msg.put("us_type", "xwyx");
                UserSystem.LogE("on login success:" + msg.toString());

                UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogin, UserSystemConfig.USStatusCode.kStatusSuccess, msg.toString());
            }else{
                UserSystem.LogE(" usersystem 通过SDK直接切换账号，回到登陆界面 -- ");
                UserSystemConfig.USStatusCode status = UserSystemConfig.USStatusCode.kStatusSuccess;
                JSONObject msg = new JSONObject();
                msg.put("us_type", "xwyx");
                UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionSwitchAccount,status,  msg.toString());

            }

            // Runs after either branch, so after a switch from A to B the next success from B is
            // reported as a normal login; a JSONException skips it and leaves the old ID in place.
            LoginListener.getInstance().setOpenId(openId);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * A failed login is sent to native code as the same successful switch-account message a logout
     * sends; the failure text only goes to the log.
     */
    public void onLoginFailed(String msg) {
        UserSystem.LogE(" usersystem 登录失败  = " + msg);
        UserSystemConfig.USStatusCode status = UserSystemConfig.USStatusCode.kStatusSuccess;
        JSONObject msg1 = new JSONObject();
        try {
            msg1.put("us_type", "xwyx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionSwitchAccount, status, msg1.toString());
        UserSystem.LogE(" usersystem on SwitchAccount success");
    }
}
