/*
 * Encodes a string as a QR code through ZXing's Encoder and scales the module matrix into a
 * BitMatrix at least as large as requested, with a margin around it. The same file posts role data
 * with postRoleData. Its RoleDataCallback logs the outcome and, when a result-0 response's decoded
 * data has is_binding 0, calls Callback.onNotBound.
 */
package com.renrolix.sdk;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.renrolix.sdk.callback.Yx3xSDKCallback;
import com.renrolix.sdk.model.Yx3xAchievementModel;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public final class QRCodeEncoder
{
  private static BitMatrix renderMatrix(QRCode code, int width, int height)
  {
    ByteMatrix input = code.getMatrix();
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // four modules of quiet zone on each side
    int paddedWidth = inputWidth + 8;
    int paddedHeight = inputHeight + 8;
    // Requested sizes below the padded matrix are raised to it, so a request of 0x0 for a
    // 21-module code gives 29x29 at scale 1.
    int outputWidth = Math.max(width, paddedWidth);
    int outputHeight = Math.max(height, paddedHeight);
    // Whole-number scale: 21 modules into 200 pixels gives 200 / 29 = 6, leaving (200 - 126) / 2 =
    // 37 pixels before the first module.
    int multiple = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
    int leftPadding = (outputWidth - inputWidth * multiple) / 2;
    int outputY = (outputHeight - inputHeight * multiple) / 2;
    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    for (int inputY = 0; inputY < inputHeight; inputY++)
    {
      int outputX = leftPadding;
      int inputX = 0;
      while (inputX < inputWidth)
      {
        // Only matrix value 1 becomes a filled block of multiple by multiple pixels.
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
        inputX++;
        outputX += multiple;
      }
      outputY += multiple;
    }
    return output;
  }
  
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints)
    throws WriterException
  {
    if ((contents == null) || (contents.length() == 0)) {
      throw new IllegalArgumentException("Found empty contents");
    }
    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }
    // Zero sizes pass this check and are raised to the padded matrix size.
    if ((width < 0) || (height < 0)) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
    }
    ErrorCorrectionLevel defaultLevel = ErrorCorrectionLevel.L;
    ErrorCorrectionLevel level = null;
    if (hints != null) {
      level = (ErrorCorrectionLevel)hints.get(EncodeHintType.ERROR_CORRECTION);
    }
    if (level == null) {
      // Without a hint, or with a hints table lacking ERROR_CORRECTION, level L is used.
      level = defaultLevel;
    }
    // The hints table is passed through to Encoder as given, and may be null.
    QRCode code = Encoder.encode(contents, level, hints);
    return renderMatrix(code, width, height);
  }
  
  /**
   * Posts the role data; an answer that the account is not bound reaches callback.onNotBound.
   */
  static HttpRequest postRoleData(Yx3xAchievementModel model, Callback callback)
  {
    return HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.ROLE_DATA, ApiParams.getAchievementParams(model), new RoleDataCallback(callback));
  }
  
  public static abstract interface Callback
  {
    public abstract void onNotBound();
  }

  static final class RoleDataCallback
    implements Yx3xSDKCallback
  {
    final Callback callback;

    RoleDataCallback(Callback callback)
    {
      this.callback = callback;
    }

    @Override
    public final void onFailure(JSONObject response)
    {
      // Failure is only logged; the caller's Callback is never called.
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
          int result = response.getInt("result");
          switch (result)
          {
          case 0:
            {
              LogUtil.debug("成就数据发送成功" + response);
              String content = response.getString("content");
              // "content" is a JSON string whose "data" field goes through DataDecoder before
              // is_binding is read.
              String data = DataDecoder.decode(new JSONObject(content).getString("data"));
              // The callback may be null; the check is then skipped without error.
              if ((new JSONObject(data).getInt("is_binding") == 0) && (this.callback != null)) {
                this.callback.onNotBound();
              }
              break;
            }
          default:
            LogUtil.error("统计数据请求-数据错误, code:" + result + " | 数据:" + response.toString());
            break;
          }
        }
        catch (JSONException e)
        {
          // Any missing field in this chain is only logged, so onNotBound is not called.
          LogUtil.error("成就提交请求解析错误:" + e.toString());
        }
      }
    }
  }
}
