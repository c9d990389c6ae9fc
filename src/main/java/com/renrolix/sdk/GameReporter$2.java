package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GameReporter$2
  implements Yx3xSDKCallback
{
  @Override
  public final void onFailure(JSONObject res)
  {
    try
    {
      int i = res.getInt("result");
      LogUtil.info("gameEndReport:onFailure============:" + res.getString("msg") + "status:" + i);
      return;
    }
    catch (JSONException e)
    {
      LogUtil.error("gameEndReport==========上报时间请求解析错误:" + e.toString());
    }
  }
  
  @Override
  public final void onStart() {}
  
  @Override
  public final void onSuccess(JSONObject res)
  {
    try
    {
      JSONObject res1 = new JSONObject(res.getString("content"));
      int i = res1.getInt("result");
      res1.getString("msg");
      // On result 0 the game id is cleared. The decoded data is only logged.
      if (i == 0)
      {
        String str = DataDecoder.decode(res1.getString("data"));
        LogUtil.info("gameEndReport:onSuccess============orgData:" + str);
        GameReporter.setGameId(null);
        return;
      }
    }
    catch (JSONException e)
    {
      LogUtil.error("gameEndReport=====上报时间请求解析错误:" + e.toString());
    }
  }
}
