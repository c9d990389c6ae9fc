package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GF256Poly$1
  implements Yx3xSDKCallback
{
  final GF256Poly val$poly;
  final String val$key;
  
  GF256Poly$1(GF256Poly poly, String key)
  {
    this.val$poly = poly;
    this.val$key = key;
  }
  
  @Override
  public void onFailure(JSONObject response)
  {
    // The busy flag is cleared on both outcomes so that the next report can start.
    GF256Poly.setBusy(false);
  }
  
  @Override
  public void onStart() {}
  
  @Override
  public void onSuccess(JSONObject response)
  {
    try
    {
      // A key moves from pending to reported only on result 0. Otherwise it stays pending.
      if ((response != null) && (response.getInt("result") == 0))
      {
        synchronized (GF256Poly.getReportedKeys(GF256Poly.getInstance()))
        {
          GF256Poly.getReportedKeys(this.val$poly).add(this.val$key);
          GF256Poly.getPendingKeys(this.val$poly).remove(this.val$key);
        }
      }
    }
    catch (JSONException e) {}
    GF256Poly.setBusy(false);
  }
}
