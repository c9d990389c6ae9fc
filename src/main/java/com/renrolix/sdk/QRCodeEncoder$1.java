package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class QRCodeEncoder$1
  implements Yx3xSDKCallback
{
  final QRCodeEncoder.Callback val$callback;
  
  QRCodeEncoder$1(QRCodeEncoder.Callback callback)
  {
    this.val$callback = callback;
  }
  
  @Override
  public final void onFailure(JSONObject response)
  {
    LogUtil.error("统计数据发送失败:" + response.toString());
  }
  
  @Override
  public final void onStart()
  {
    LogUtil.debug("开始提交成就数据");
  }
  
  @Override
  public final void onSuccess(JSONObject response)
  {
    // A null response is ignored without logging.
    if (response != null)
    {
      try
      {
        // The result code is read from the top-level response, but the data comes from inside
        // "content".
        int i = response.getInt("result");
        switch (i)
        {
        case 0:
          {
            LogUtil.debug("成就数据发送成功" + response);
            String content = response.getString("content");
            String data = DataDecoder.decode(new JSONObject(content).getString("data"));
            // onNotBound fires only when is_binding is 0 and a callback was given. A missing
            // is_binding throws and is only logged.
            if ((new JSONObject(data).getInt("is_binding") == 0) && (this.val$callback != null)) {
              this.val$callback.onNotBound();
            }
            break;
          }
        default:
          LogUtil.error("统计数据请求-数据错误, code:" + i + " | 数据:" + response.toString());
          break;
        }
      }
      catch (JSONException e)
      {
        LogUtil.error("成就提交请求解析错误:" + e.toString());
      }
    }
  }
}
