// Stand-in for the channel-aggregation SDK (com.gzyouai.fengniao.sdk.framework), which cannot be
// had: every call is handed on to app.vsg3.com.vsgsdk.VsgSDK.
package com.gzyouai.fengniao.sdk.framework;

import android.app.Activity;

import app.vsg3.com.vsgsdk.VsgSDK;
import app.vsg3.com.vsgsdk.callback.VsgSDKCallback;
import app.vsg3.com.vsgsdk.model.VsgAchievementModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The aggregation SDK's entry points, each handed on to VsgSDK; answers come back through the
 * Pool* listeners. Channel id and channel parameters are not configured here and answer "".
 */
public class PoolSdkHelper {
    /** The user type every login reports; this channel has one kind of user. */
    private static final String USER_TYPE = "0";

    /** Whether the channel shows its own exit dialog; a run may switch it off for the game's own prompt. */
    public static boolean exitDialog = true;

    private static final AtomicLong sOrderSeq = new AtomicLong();
    /** openUID of the last successful login, "" before one. */
    private static volatile String sOpenUID = "";

    private PoolSdkHelper() {
    }

    /** A failure inside VsgSDK.onCreate is reported to the listener, not thrown. */
    public static void init(Activity activity, PoolInitListener listener) {
        try {
            VsgSDK.getInstance().onCreate(activity);
        } catch (RuntimeException e) {
            listener.onInitFailed(String.valueOf(e.getMessage()));
            return;
        }
        listener.onInitSuccess();
    }

    public static void setLogoutCallback(final PoolLogoutListener listener) {
        VsgSDK.getInstance().setLogoutCallBack(() -> listener.onLogoutSuccess());
    }

    /** The argument is the channel's login extra; this channel has none. */
    public static void login(String extra, final PoolLoginListener listener) {
        VsgSDK.getInstance().setLoginCallback(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                String openUID = o.optString("openUID", "");
                sOpenUID = openUID;
                PoolLoginInfo info = new PoolLoginInfo();
                info.setOpenID(openUID);
                info.setTimestamp(o.optString("timestamp", ""));
                info.setServerSign(o.optString("token", ""));
                info.setUserType(USER_TYPE);
                listener.onLoginSuccess(info);
            }

            @Override
            public void onFailure(JSONObject o) {
                listener.onLoginFailed(message(o));
            }
        });
        VsgSDK.getInstance().login();
    }

    /** Sends the pay info's fields plus openUID (last login) and a fresh game_trade_no. */
    public static void pay(PoolPayInfo info, final PoolPayListener listener) {
        JSONObject data = new JSONObject();
        try {
            data.put("openUID", sOpenUID);
            data.put("game_trade_no", "pool" + System.currentTimeMillis() + "-" + sOrderSeq.incrementAndGet());
            data.put("amount", info.getAmount());
            data.put("serverID", info.getServerID());
            data.put("serverName", info.getServerName());
            data.put("roleID", info.getRoleID());
            data.put("roleName", info.getRoleName());
            data.put("roleLevel", info.getRoleLevel());
            data.put("productID", info.getProductID());
            data.put("productName", info.getProductName());
            data.put("productDesc", info.getProductDesc());
            data.put("exchange", info.getExchange());
            data.put("custom", info.getCustom());
        } catch (JSONException e) {
            listener.onPayFailed(String.valueOf(e.getMessage()));
            return;
        }
        VsgSDK.getInstance().pay(data.toString(), new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                listener.onPaySuccess();
            }

            @Override
            public void onFailure(JSONObject o) {
                listener.onPayFailed(message(o));
            }
        });
    }

    public static void submitRoleData(PoolRoleInfo info, PoolRoleDataListener listener) {
        VsgAchievementModel model = new VsgAchievementModel();
        model.setRoleId(info.getRoleID());
        model.setRoleName(info.getRoleName());
        model.setServerID(info.getServerID());
        model.setServerName(info.getServerName());
        model.setLevel(toInt(info.getRoleLevel()));
        model.setRoleCTime(Long.toString(info.getRoleCTime()));
        model.setRoleLevelMTime(Long.toString(info.getRoleChangeTime()));
        model.setDataType(toInt(info.getCallType()));
        model.setOpenUID(sOpenUID);
        VsgSDK.getInstance().achievement(model);
        listener.onRoleDataSuccess();
    }

    public static boolean hasChannelCenter() {
        return true;
    }

    public static void openChannelCenter() {
        VsgSDK.getInstance().showBar();
    }

    public static boolean hasExitDialog() {
        return exitDialog;
    }

    public static void showExitDialog(final PoolExitDialogListener listener) {
        VsgSDK.getInstance().setExitAppCallback(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                listener.onExit();
            }

            @Override
            public void onFailure(JSONObject o) {
                listener.onCancel();
            }
        });
        VsgSDK.getInstance().exitApp();
    }

    public static void exitGame(PoolExitListener listener) {
        listener.onExit();
    }

    public static String getGameChannelId() {
        return "";
    }

    public static String getChannelParameter1() {
        return "";
    }

    public static String getChannelParameter2() {
        return "";
    }

    /** The answer's "msg", else its whole text. */
    private static String message(JSONObject o) {
        if (o == null) return "";
        String msg = o.optString("msg", "");
        return msg.isEmpty() ? o.toString() : msg;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A VsgSDKCallback whose onStart has nothing to do. */
    private abstract static class Callback implements VsgSDKCallback {
        @Override
        public void onStart() {
        }
    }
}
