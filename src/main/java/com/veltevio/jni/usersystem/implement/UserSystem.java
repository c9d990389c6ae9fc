/*
 * Connects the native user system, through UserSystemBase, to PoolSdkHelper for login, pay, role
 * data, user center and exit. initSDK hands the base class's activity to every listener singleton,
 * then initialises the SDK with InitListener, which afterwards answers checkInit. Most entry
 * points do nothing until that answer is true. Results come back through the listener singletons,
 * not through return values. extraAPI routes numeric codes from native code to exit and to role
 * data upload.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.gzyouai.fengniao.sdk.framework.PoolPayInfo;
import com.gzyouai.fengniao.sdk.framework.PoolRoleInfo;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;

import org.json.JSONException;

public class UserSystem extends UserSystemBase {

    /**
     * Listeners receive the activity before PoolSdkHelper.init is called with InitListener. An
     * exception from init or setLogoutCallback is only logged, and checkInit then reports whatever
     * InitListener recorded.
     */
    public void initSDK() {
        InitListener.getInstance().setCurrentActivity(mActivity);
        AccountListener.getInstance().setCurrentActivity(mActivity);
        LoginListener.getInstance().setCurrentActivity(mActivity);
        PayListener.getInstance().setCurrentActivity(mActivity);
        ExitListener.getInstance().setCurrentActivity(mActivity);
        ExitDialogListener.getInstance().setCurrentActivity(mActivity);
        RoleDataListener.getInstance().setCurrentActivity(mActivity);
        try {
            PoolSdkHelper.init(mActivity, InitListener.getInstance());
            PoolSdkHelper.setLogoutCallback(AccountListener.getInstance());
            LogE("usersystem init success");
        } catch (Exception e) {
            e.printStackTrace();
            LogE("usersystem init fail");
        }
    }

    public boolean checkInit(){
        return InitListener.getInstance().isInit();
    }

    /**
     * When the SDK is not initialised, this call only starts init again and does not log in, so
     * the caller has to call login again later; the result of a real login arrives in
     * LoginListener.
     */
    public void login() {
        if(!checkInit()){
           PoolSdkHelper.init(mActivity, InitListener.getInstance());
        }else{
            try {
                super.login();
                PoolSdkHelper.login("", LoginListener.getInstance());
                // This log line only means the request was handed over; success or failure comes
                // later through LoginListener.
                LogE("usersystem login success");
            } catch (Exception e) {
                e.printStackTrace();
                LogE("usersystem login fail");
            }
        }
    }

    /**
     * Logout makes no SDK call; it only forgets the stored open ID, so the next login is reported
     * as a login, not a switch.
     */
    public void logout() {
        if (checkInit()) {
            LoginListener.getInstance().setOpenId("");
            LogE("usersystem logout");
        }
    }

    public boolean hasUserCenter() {
        if (!checkInit()) return false;
        LogE("usersystem hasUserCenter");
        return PoolSdkHelper.hasChannelCenter();
    }

    public void openUserCenter() {
        if (checkInit()) {
            PoolSdkHelper.openChannelCenter();
            LogE("usersystem openChannelCenter");
        }
    }

	public USPayType[] getSupportPayType() {
        return null;
    }

	/**
	 * Converts ProductInfo into PoolPayInfo field by field, turning numbers into strings by
	 * concatenation. The result comes back through PayListener, and any exception is only logged.
	 */
	public void purchase(ProductInfo product, USPayType type) {
        if (checkInit()) {
            try {
				PoolPayInfo poolPayInfo = new PoolPayInfo();
				poolPayInfo.setAmount(""+product.itemInfo.amount);
				poolPayInfo.setServerID(""+product.roleInfo.zoneID);
				poolPayInfo.setServerName(""+product.roleInfo.zoneName);
				poolPayInfo.setRoleID(product.roleInfo.roleID);
				poolPayInfo.setRoleName(product.roleInfo.roleName);
                poolPayInfo.setRoleLevel(""+product.roleInfo.roleLevel);
                poolPayInfo.setProductID(""+product.itemInfo.productID);
                poolPayInfo.setProductName(product.itemInfo.productName);
                poolPayInfo.setProductDesc(product.itemInfo.description);
                // Exchange is a fixed value, not taken from the product.
                poolPayInfo.setExchange("10");
                // Concatenation with "" turns a null notifyParams into the text "null".
                poolPayInfo.setCustom(""+product.itemInfo.notifyParams);

                PoolSdkHelper.pay(poolPayInfo, PayListener.getInstance());
                LogE("usersystem pay success:" + product.itemInfo.notifyURL + " " +
                        product.itemInfo.productName + " " + product.itemInfo.amount + " " +
                        product.itemInfo.gold + " " + product.roleInfo.roleName + " " + product.roleInfo.zoneID +
                        " " + product.itemInfo.notifyParams);
            } catch (Exception e) {
                e.printStackTrace();
                LogE("usersystem pay fail");
            }
        }
    }

    @Override
    public void update(String s) {
        super.update(s);
    }

    public void switchAccount() {
        if (!checkInit()) return;
    }

    public void changeAccount() {
        if (!checkInit()) return;
    }



    /**
     * Uses the channel's own exit dialog when PoolSdkHelper has one, otherwise the local
     * confirmation dialog; nothing happens before init.
     */
    public void exit() {
        if (checkInit()) {
            if (PoolSdkHelper.hasExitDialog()) {
                try {
                    PoolSdkHelper.showExitDialog(ExitDialogListener.getInstance());
                    LogE("usersystem showExitDialog success");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogE("usersystem showExitDialog fail");
                }
            } else {
                showGameExitTips();
            }
        }
    }

    public void uploadUserData(int type, String data) {
        if (!checkInit()) return;
		PoolRoleInfo poolRoleInfo = new PoolRoleInfo();
		// Example: type 100002 becomes call type "1", 100001 becomes "2" and 100003 becomes "3";
		// any other type returns without submitting.
		if (type == 100002)
			poolRoleInfo.setCallType("1");
		else if(type == 100001)
			poolRoleInfo.setCallType("2");
		else if(type == 100003)
			poolRoleInfo.setCallType("3");
		else
			return;
		try {
			// JSON parse errors and a createTime that is not a decimal long both land in the catch
			// below, and nothing is submitted.
			ProductInfo.RoleInfo roleInfo = ProductInfo.RoleInfo.parse(data);
			poolRoleInfo.setRoleID(""+roleInfo.roleID);
			poolRoleInfo.setRoleLevel(""+roleInfo.roleLevel);
			poolRoleInfo.setRoleSex(""+roleInfo.sex);
			poolRoleInfo.setRoleName(""+roleInfo.roleName);
			poolRoleInfo.setServerID(""+roleInfo.zoneID);
			poolRoleInfo.setServerName(""+roleInfo.zoneName);
			poolRoleInfo.setCustom("");
			poolRoleInfo.setRoleCTime(Long.parseLong(roleInfo.createTime));
			poolRoleInfo.setPartyName(""+roleInfo.partyName);
			poolRoleInfo.setRoleType("" + roleInfo.career);
			// The change time is also filled from createTime, so both times sent are the same.
			poolRoleInfo.setRoleChangeTime(Long.parseLong(roleInfo.createTime));
			poolRoleInfo.setVipLevel("" + roleInfo.vipLevel);
			poolRoleInfo.setDiamond("" + roleInfo.balance);
			poolRoleInfo.setMoneyType("元宝");
			PoolSdkHelper.submitRoleData(poolRoleInfo, RoleDataListener.getInstance());
			LogE("usersystem submitRoleData success");
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			LogE("usersystem submitRoleData fail");
		}
    }

    public void uploadBuyItemData(String data) {
        if (!checkInit()) return;
    }

	/**
	 * The log line runs even before init; exit and the upload methods each check init themselves.
	 * Example: 100002 reaches uploadUserData and is sent with call type "1", while 100005 reaches
	 * it and is dropped there.
	 */
	public void extraAPI(int type, String data) {
        LogE("usersystem extraAPI: flag=" + type + "msg=" + data);

        // 100009: exit, 100008: ignored, 100007: buy item, others: role data
        if(type == 100009){
            exit();
        }else if(type != 100008){
            if (type == 100007) {
                uploadBuyItemData(data);
            }else{
                uploadUserData(type, data);
            }
        }
    }

    /**
     * The positive button only closes the dialog. The negative one closes it and asks
     * PoolSdkHelper to exit through ExitListener, logging any exception.
     */
    private void showGameExitTips() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setPositiveButton("继续游戏",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("退出游戏",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
				    PoolSdkHelper.exitGame(ExitListener.getInstance());
					LogE("usersystem showGameExitTips success");
				} catch (Exception e) {
					e.printStackTrace();
					LogE("usersystem showGameExitTips fail");
				}

			}
		}).setMessage("确定要退出游戏吗?").create().show();
    }

}
