/*
 * Static bitmap helpers for JPEG-encoding a Bitmap into an in-memory stream, choosing an
 * inSampleSize for scaled decoding, reading a whole stream into bytes, and decoding a byte array.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtil {
	public static InputStream toInputStream(Bitmap bitmap) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 into memory, so any transparency in the source is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

		return new ByteArrayInputStream(bos.toByteArray());

	}

	/**
	 * 计算要加载的图片的缩放比例，如要加载图片的宽高比目标图片的宽高大，则进行缩放，否则不进行缩放
	 * @param options 加载后的图片信息
	 * @param reqWidth 目标图片宽度
	 * @param reqHeight 目标图片高度
	 * @return 要加载的图片的缩放比例
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // 原图片的宽高
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	 
	    // Sampling applies only when a side exceeds its target, and the larger rounded ratio wins.
	    // For example, 4000x3000 into 1000x1000 gives a width ratio of 4 and a height ratio of 3,
	    // so the result is 4.
	    if (height > reqHeight || width > reqWidth) {
	         // 计算出实际宽高和目标宽高的比率
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        // 选择宽和高中较大的比率作为inSampleSize的值
	        inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
	    }
		LogUtil.logObject("BitmaoUtil.calculateInSampleSize  " + inSampleSize);
	    return inSampleSize;
	}
	
	/**
	 * 读取资源
	 * @param inputStream 输入流
	 * @return 输入流读取的字节数据
	 * @throws Exception
	 */
	public static byte[] readBytes(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until read returns -1. The caller's input stream is closed
		// afterwards, so it cannot be reused.
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] data = bos.toByteArray();
		bos.close();
		inputStream.close();
		return data;
	}
	
	public static Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		// Returns null for null bytes. With null options, the bytes are decoded at full size.
		if (bytes != null) {
			if (options != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						options);
			} else {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return bitmap;
	}
}
