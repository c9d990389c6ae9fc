package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GameReporter$1
  implements Yx3xSDKCallback
{
  @Override
  public final void onFailure(JSONObject res)
  {
    try
    {
      // A failure carries result and msg itself. If either is missing, only an error is logged.
      int i = res.getInt("result");
      LogUtil.info("gameStartReport============:" + res.getString("msg") + "status:" + i);
      return;
    }
    catch (JSONException e)
    {
      LogUtil.error("gameStartReport========上报时间请求解析错误:" + e.toString());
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
      // Only result 0 is acted on. Any other result is silently ignored.
      if (i == 0)
      {
        String str = DataDecoder.decode(res1.getString("data"));
        LogUtil.info("gameStartReport============orgData:" + str);
        // The game id and debug flag change only when the decoded data is non-null.
        if (str != null)
        {
          res = new JSONObject(str);
          GameReporter.setGameId(String.valueOf(res.get("id")));
          str = res.getString("sdkdebug");
          // Debug mode is on only for the exact string "1". Any other value turns it off.
          SdkConfig2.sdkDebug = str.equals("1");
          return;
        }
      }
    }
    catch (JSONException e)
    {
      LogUtil.error("gameStartReport=====上报时间请求解析错误:" + e.toString());
    }
  }
}
