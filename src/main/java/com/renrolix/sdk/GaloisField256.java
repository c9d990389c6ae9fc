/*
 * Provides arithmetic in a 256-element field from exponent and logarithm tables built by repeated
 * doubling with a reduction constant, and supplies GF256Poly with its zero polynomial and
 * monomials. Addition is XOR, while multiplication and inversion go through the tables. The same
 * file declares LoginListener and LoginCallback, which turns a login server response into listener
 * calls: onFinish first, then onLoggedIn or onFailure, possibly preceded by onAccountSaved or
 * onPolicyChecked.
 */
package com.renrolix.sdk;

import android.text.TextUtils;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GaloisField256
{
  /**
   * Two shared fields that differ only in the constant XORed in when doubling reaches 256.
   */
  public static final GaloisField256 dataMatrixField = new GaloisField256(301);
  public static final GaloisField256 qrField = new GaloisField256(285);
  /**
   * expTable[i] is the value after i doublings; it has 256 entries so that inverse can read index
   * 255.
   */
  private final int[] expTable;
  private final int[] logTable;
  private final GF256Poly onePoly;
  private final GF256Poly zeroPoly;
  
  private GaloisField256(int primitive)
  {
    this.expTable = new int[256];
    this.logTable = new int[256];
    int value = 1;
    int j = 0;
    while (j < 256)
    {
      this.expTable[j] = value;
      int shifted = value << 1;
      value = shifted;
      // Doubling that reaches 256 is reduced: 128 doubles to 256, which is then XORed with the
      // constant to bring it back under 256.
      if (shifted >= 256)
      {
        value = shifted ^ primitive;
      }
      j += 1;
    }
    int i = 0;
    // Stopping before index 255 keeps each recorded logarithm in 0 to 254.
    while (i < 255)
    {
      this.logTable[this.expTable[i]] = i;
      i += 1;
    }
    // Built after the tables; length-1 arrays mean the GF256Poly constructor never calls zero()
    // while zeroPoly is still null.
    this.zeroPoly = new GF256Poly(this, new int[]{ 0 });
    this.onePoly = new GF256Poly(this, new int[]{ 1 });
  }
  
  static int add(int a, int b)
  {
    // XOR serves as both addition and subtraction, since a ^ a is 0.
    return a ^ b;
  }
  
  final GF256Poly buildMonomial(int degree, int coefficient)
  {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return this.zeroPoly;
    }
    // Only the first slot is set, e.g. degree 2 and coefficient 5 give {5, 0, 0}, that is 5x^2.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GF256Poly(this, coefficients);
  }
  
  final int exp(int a)
  {
    return this.expTable[a];
  }
  
  final int inverse(int a)
  {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // log(a) plus 255 minus log(a) is 255; e.g. a = 2 has log 1 and maps to expTable[254].
    return this.expTable[(255 - this.logTable[a])];
  }
  
  final int log(int a)
  {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return this.logTable[a];
  }
  
  final int multiply(int a, int b)
  {
    if ((a == 0) || (b == 0)) {
      return 0;
    }
    int logA = this.logTable[a];
    int logB = this.logTable[b];
    int sum = logA + logB;
    // Folds the sum of logs back below 255: a sum of 300 gives 1 + 44 = 45, and the largest sum
    // 508 gives 253.
    return this.expTable[(sum >>> 8 & 0xFF) + (sum & 0xFF)];
  }
  
  final GF256Poly zero()
  {
    return this.zeroPoly;
  }
  
  public static abstract interface LoginListener
  {
    public abstract void onAccountSaved(String username, String password);
    
    public abstract void onCancel();
    
    public abstract void onFailure(int code, String message);
    
    public abstract void onFinish();
    
    public abstract void onLoggedIn(String username, String token);
    
    public abstract void onPolicyChecked(boolean checked);
    
    public abstract void onStart();
  }

  static final class LoginCallback
    implements Yx3xSDKCallback
  {
    final LoginListener listener;

    LoginCallback(LoginListener listener)
    {
      this.listener = listener;
    }

    @Override
    public final void onFailure(JSONObject response)
    {
      // onFinish is sent before either failure or success handling.
      this.listener.onFinish();
      LogUtil.info("请求失败:" + response.toString());
      String message = "请求失败：网络操作出错";
      // Defaults stay if parsing fails; when "result" parses but "msg" is missing, the code is
      // updated while the message keeps its default.
      int code = -5000;
      try
      {
        code = response.getInt("result");
        message = response.getString("msg");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      this.listener.onFailure(code, message);
    }

    @Override
    public final void onStart()
    {
      this.listener.onStart();
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
      this.listener.onFinish();
      try
      {
        // The "content" field holds a JSON object encoded as a string, so it is parsed a second
        // time.
        JSONObject content = new JSONObject(response.getString("content"));
        LogUtil.info("=========>>>login result:" + content.toString());
        int result = content.getInt("result");
        switch (result)
        {
        case 0:
          {
            // The "data" field is passed through DataDecoder and the output parsed as JSON.
            String data = DataDecoder.decode(content.getString("data"));
            LogUtil.info("orgData===: decoded");
            JSONObject json = new JSONObject(data);
            String token = json.getString("token");
            String username = json.getString("username");
            // An empty token or username falls through to the -6000 failure below.
            if ((!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(username)))
            {
              // onAccountSaved runs before the remaining checks, so it can fire even when a later
              // missing field turns the call into onFailure.
              if (json.has("pwd")) {
                this.listener.onAccountSaved(username, json.getString("pwd"));
              }
              if ((json.has("rand")) && (json.getInt("rand") == 1)) {}
              // A missing "is_identity" throws JSONException and ends in onFailure instead of
              // onLoggedIn.
              if (json.getInt("is_identity") == 0)
              {
                Long loginTime = SessionManager.getInstance().getRealNameNoticeTime(username);
                // The code treats -1 as no stored notice time for this user; that first case only
                // stores the time, with no listener call.
                if (loginTime.longValue() == -1L)
                {
                  SessionManager.getInstance().saveRealNameNoticeTime(username);
                }
                else
                {
                  // six hours in milliseconds
                  Long limit = 21600000L;
                  // Stored seven hours ago gives 25,200,000 ms, over the limit, so the time is
                  // refreshed and onPolicyChecked(false) is sent.
                  if ((loginTime.longValue() == -1L) || (System.currentTimeMillis() - loginTime.longValue() > limit.longValue()))
                  {
                    SessionManager.getInstance().saveRealNameNoticeTime(username);
                    this.listener.onPolicyChecked(false);
                  }
                }
              }
              // Reached whatever the identity status, once token and username are non-empty.
              this.listener.onLoggedIn(username, token);
              break;
            }
            this.listener.onFailure(-6000, "登录授权错误，请联系客服人员");
            break;
          }
        default:
          {
            // Any nonzero result is passed on with the server's message; a missing "msg" goes to
            // the catch below.
            String message = content.getString("msg");
            this.listener.onFailure(result, message);
            break;
          }
        }
      }
      catch (JSONException e)
      {
        LogUtil.error("请求解析错误:" + e.toString());
        this.listener.onFailure(-6000, "数据解析错误，请联系客服人员");
      }
    }
  }
}
