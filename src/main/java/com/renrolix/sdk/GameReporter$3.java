package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GameReporter$3
  implements Yx3xSDKCallback
{
  final int val$type;
  final Long val$userId;
  final int val$retryCount;
  
  GameReporter$3(int type, Long userId, int retryCount)
  {
    this.val$type = type;
    this.val$userId = userId;
    this.val$retryCount = retryCount;
  }
  
  @Override
  public final void onFailure(JSONObject res)
  {
    try
    {
      int i = res.getInt("result");
      LogUtil.info("reportLoginCalback============:" + res.getString("msg") + "status:" + i);
    }
    catch (JSONException e)
    {
      LogUtil.error("reportLoginCalback onFailure()========上报时间登录成功解析错误:" + e.toString());
    }
    // This retries with the count raised by one after every failure, even when the failure body
    // cannot be parsed. Any retry limit is up to reportLogin.
    GameReporter.reportLogin(this.val$type, this.val$userId, this.val$retryCount + 1);
  }
  
  @Override
  public final void onStart() {}
  
  @Override
  public final void onSuccess(JSONObject res)
  {
    LogUtil.info("reportLoginCalback============json:" + res);
    try
    {
      JSONObject res1 = new JSONObject(res.getString("content"));
      int i = res1.getInt("result");
      res1.getString("msg");
      // A success response never triggers a retry, even with a non-zero result. Only result 0 has
      // its data decoded and logged.
      if (i == 0)
      {
        String str = DataDecoder.decode(res1.getString("data"));
        LogUtil.info("reportLoginCalback============orgData:" + str);
      }
      return;
    }
    catch (JSONException e)
    {
      LogUtil.error("reportLoginCalback onSuccess()=====上报时间登录成功解析错误:" + e.toString());
    }
  }
}
