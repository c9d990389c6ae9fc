package com.renrolix.sdk;

import android.text.TextUtils;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GaloisField256$1
  implements Yx3xSDKCallback
{
  final GaloisField256.Listener val$listener;
  
  GaloisField256$1(GaloisField256.Listener listener)
  {
    this.val$listener = listener;
  }
  
  @Override
  public final void onFailure(JSONObject response)
  {
    // onFinish is always delivered before onFailure or onLoggedIn.
    this.val$listener.onFinish();
    LogUtil.info("请求失败:" + response.toString());
    String str = "请求失败：网络操作出错";
    // These defaults reach the listener when the response lacks "result" or "msg". The parse error
    // is only printed.
    int i = -5000;
    try
    {
      i = response.getInt("result");
      str = response.getString("msg");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.val$listener.onFailure(i, str);
  }
  
  @Override
  public final void onStart()
  {
    this.val$listener.onStart();
  }
  
  @Override
  public final void onSuccess(JSONObject response)
  {
    this.val$listener.onFinish();
    try
    {
      JSONObject content = new JSONObject(response.getString("content"));
      LogUtil.info("=========>>>login result:" + content.toString());
      int i = content.getInt("result");
      switch (i)
      {
      case 0:
        {
          String data = DataDecoder.decode(content.getString("data"));
          LogUtil.info("orgData===: decoded");
          JSONObject json = new JSONObject(data);
          String token = json.getString("token");
          String username = json.getString("username");
          // Both token and username must be non-empty. Otherwise the login is reported as failure
          // -6000.
          if ((!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(username)))
          {
            if (json.has("pwd")) {
              this.val$listener.onAccountSaved(username, json.getString("pwd"));
            }
            if ((json.has("rand")) && (json.getInt("rand") == 1)) {}
            // A missing "is_identity" throws, which ends in failure -6000 rather than onLoggedIn.
            if (json.getInt("is_identity") == 0)
            {
              Long loginTime = SessionManager.getInstance().getRealNameNoticeTime(username);
              // A stored time of -1 is treated as no record. The first login only records the time
              // and sends no policy callback.
              if (loginTime.longValue() == -1L)
              {
                SessionManager.getInstance().saveRealNameNoticeTime(username);
              }
              else
              {
                // six hours in milliseconds
                Long limit = 21600000L;
                // The time is re-recorded and onPolicyChecked(false) is sent once more than six
                // hours have passed. For example, a login recorded seven hours ago qualifies, but
                // one recorded five hours ago does not.
                if ((loginTime.longValue() == -1L) || (System.currentTimeMillis() - loginTime.longValue() > limit.longValue()))
                {
                  SessionManager.getInstance().saveRealNameNoticeTime(username);
                  this.val$listener.onPolicyChecked(false);
                }
              }
            }
            this.val$listener.onLoggedIn(username, token);
            break;
          }
          this.val$listener.onFailure(-6000, "登录授权错误，请联系客服人员");
          break;
        }
      default:
        {
          String message = content.getString("msg");
          // A non-zero result passes the server's own code and message through.
          this.val$listener.onFailure(i, message);
          break;
        }
      }
    }
    catch (JSONException e)
    {
      LogUtil.error("请求解析错误:" + e.toString());
      // Any parse error in the success body ends as failure -6000.
      this.val$listener.onFailure(-6000, "数据解析错误，请联系客服人员");
    }
  }
}
