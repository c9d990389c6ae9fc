/*
 * Renders text as a QR bitmap and composes a 600x800 registration poster. The poster holds the new
 * account name, password, registration time, a site address and a QR code of that address, and is
 * saved through FileUtil.saveBitmap under a name built from the user name. createRegisterPoster
 * draws lines from the top down, moving a y cursor by each line's measured height plus a fixed
 * gap. It calls createQrCode for the code image.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.SimpleDateFormat;
import java.util.Hashtable;

public class PosterUtil {
	
	public static Bitmap createQrCode(String text, int width, int height) {
		Bitmap qrBitmap = null;
		try {
			// Null or empty text returns null before any encoding.
			if (text == null || "".equals(text) || text.length() < 1) {
				return null;
			}

			BitMatrix matrix = null;
			Hashtable hst = new Hashtable();
			// The CHARACTER_SET hint asks the encoder for UTF-8, so non-ASCII text is encoded as
			// UTF-8.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			matrix = new QRCodeEncoder().encode(text,
					BarcodeFormat.QR_CODE, width, height, hst);
			// Pixels are row-major at index y*width+x, so in a 300x300 code the module at x=10,
			// y=2 lands at 610. Set bits become black and the rest white; an encoding error is
			// printed and null is returned.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = Color.BLACK;
					} else {
						pixels[y * width + x] = Color.WHITE;
					}
				}
			}
			qrBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return qrBitmap;
	}

	public static void createRegisterPoster(Context context,String userName,String password) {
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] contents = new String[] {"恭喜您注册成功",
										  "请妥善保管您的账号信息，您的账号如下：",
										  "账号："+userName,
										  "密码："+password,
										  "现帐号为游客帐号，为避免帐号丢失等安全问题,", 
										  "建议您完善升级帐号。",
										  "注册时间："+timeFormat.format(System.currentTimeMillis()),
										  "官方网站地址：",
										  "http://www.samplestudio.example",
										  "右边为官网二维码："};

		int picWidth = 600;
		int picHeight = 800;
		Bitmap titleIcon = BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResourceId(context, "mipmap", "yx3x_title_3xyx"));
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setTextSize(25);
		Rect bounds = new Rect();
		Bitmap bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The paint is white only while the title icon is drawn at (5,5); text starts in black.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(titleIcon,5,5, p);
		p.setColor(Color.BLACK);

		int x = (picWidth - bounds.width()) / 2;
		// drawText takes y as the baseline, and the first baseline sits 100 px below the bottom of
		// the icon.
		int y = titleIcon.getHeight()+5+100;
		p.getTextBounds(contents[0], 0, contents[0].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[0], x, y, p);

		y = y+bounds.height()+20;
		p.getTextBounds(contents[1], 0, contents[1].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[1], x, y, p);

		// The account and password lines are red.
		p.setColor(Color.RED);
		y = y+bounds.height()+50;
		p.getTextBounds(contents[2], 0, contents[2].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[2], x, y, p);

		y = y+bounds.height()+20;
		p.getTextBounds(contents[3], 0, contents[3].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[3], x, y, p);

		p.setColor(Color.BLACK);
		y = y+bounds.height()+50;
		p.getTextBounds(contents[4], 0, contents[4].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[4], x, y, p);

		y = y+bounds.height()+20;
		p.getTextBounds(contents[5], 0, contents[5].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[5], x, y, p);

		y = y+bounds.height()+50;
		// 二维码与注册时间一行顶部对齐
		int qrTop = y;
		p.getTextBounds(contents[6], 0, contents[6].length(), bounds);
        x = (picWidth - bounds.width()) / 2;
        canvas.drawText(contents[6], x, y, p);

		// The last three lines are left-aligned at x 30, beside the QR code, which fills x 300 to
		// 600.
		y = y+bounds.height()+80;
		p.getTextBounds(contents[7], 0, contents[7].length(), bounds);
        canvas.drawText(contents[7], 30, y, p);

		y = y+bounds.height()+20;
		p.getTextBounds(contents[8], 0, contents[8].length(), bounds);
        canvas.drawText(contents[8], 30, y, p);

		y = y+bounds.height()+20;
		p.getTextBounds(contents[9], 0, contents[9].length(), bounds);
        canvas.drawText(contents[9], 30, y, p);

        // The code encodes the address line, contents[8], at 300x300 px.
        Bitmap poster = createQrCode(contents[8],300,300);

		p.setColor(Color.WHITE);
		// Drawn after the text, so it covers any text in x 300 to 600 below qrTop.
		canvas.drawBitmap(poster,300,qrTop, p);

		StringBuffer photoString = new StringBuffer();
		photoString.append(FileUtil.getRootDir());
		photoString.append("/samplestudio/");
		photoString.append(userName);
		photoString.append(".jpg");
		// The path is the root directory, a fixed folder, the user name and ".jpg", so the same
		// user name maps to the same file.
		String filePath = photoString.toString();
        canvas.save();
        FileUtil.saveBitmap(context, bitmap, filePath);
		
	}
}
