/*
 * Converts images between files, Bitmap objects, byte arrays and Base64 strings, and scales
 * bitmaps while keeping their aspect ratio. bitmapToString decodes a file, shrinks it to fit a 120
 * by 120 box through the file overload of createScaledBitmapDependingOnRatio, compresses it to PNG
 * and Base64-encodes it with MiGBase64. stringToBitmap runs the reverse path. The methods differ
 * on failure. bitmapToString returns an empty string, fileToString and stringToBitmap return null,
 * getBitmapFromDiskWithLowResolution returns null, and bitmapToByteArray lets the exception reach
 * the caller.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {


	// ============================================================================
	// Constants
	// ============================================================================
	private static final int DEFAULT_WIDTH = 120;
	/**
	 * Together with DEFAULT_WIDTH, this is the 120 by 120 box the file overload scales images
	 * into.
	 */
	private static final int DEFAULT_HEIGHT = 120;
	
	
	
	// ============================================================================
	// Methods
	// ============================================================================

	/**
	 * Convert a bitmap file to base 64 string.
	 * 
	 * @param bmUrl The path from bitmap is.
	 * @return String in base 64 format from bitmap.
	 */
	public static String bitmapToString(String bmUrl)
	{
		String strReturn = null;
		
		try
		{
			File bitmapFile = new File(bmUrl);
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = false;
	        options.inPreferredConfig = Bitmap.Config.RGB_565;
	        options.inDither = true;

			// The longer side becomes 120 pixels. For example, a 400 by 300 file becomes 120 by
			// 90.
			Bitmap bm = createScaledBitmapDependingOnRatio(bitmapFile);
	        
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			// PNG is lossless, so the quality value 50 does not change the output.
			bm.compress(Bitmap.CompressFormat.PNG, 50, baos); //bm is the bitmap object   
			byte[] byteArrayImage = baos.toByteArray();

			strReturn = MiGBase64.encodeToString(byteArrayImage, false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Every failure lands here, including a file that does not decode, where the null
			// bitmap fails on its first use. The caller gets an empty string, not null.
			strReturn = new String();
		}

		return strReturn;
	}

	/**
	 * Read a file's content as a UTF-8 string.
	 *
	 * @param bmUrl The path from file is.
	 * @return The file content, or null if it could not be read.
	 */
	public static String fileToString(String bmUrl)
	{
		String strReturn = null;

		try
		{
			File file = new File(bmUrl);
			// Any exception from reading the file or converting it to text leaves the result null.
			byte[] byteArrayImage = IOUtils.readFile(file);

			strReturn = new String(byteArrayImage, "UTF-8");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return strReturn;
	}
	
	/**
	 * Decodes at full size with no scaling. There is no catch, so a path that does not decode
	 * raises an exception to the caller.
	 */
	public static byte[] bitmapToByteArray(String bmUrl){
		File bitmapFile = new File(bmUrl);
		Bitmap bm = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		bm.compress(Bitmap.CompressFormat.PNG, 50, baos); //bm is the bitmap object   
		byte[] byteArrayImage = baos.toByteArray();
		
		return byteArrayImage;
	}
	
	/**
	 * Obtain a bitmap object from base64 string.
	 * 
	 * @param encodedString The string to be converted.
	 * @return A bitmap object from string.
	 */
	public static Bitmap stringToBitmap(String encodedString)
	{		
		Bitmap bitmap = null;
		
		try
		{	
			// A string that is not valid Base64, or bytes that do not decode to an image, leave
			// the result null.
			byte[] encodeByte = MiGBase64.decode(encodedString);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}
		
		return bitmap;
	}
	
	/**
	 * Returns a preview decoded at one eighth of each dimension. For example, a 4000 by 3000 image
	 * becomes 500 by 375, which is one sixty-fourth of the pixels. A missing file is logged and
	 * null is returned.
	 */
	public static Bitmap getBitmapFromDiskWithLowResolution(String strUrl) {
		Bitmap bitmap = null;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 8;
		
		FileInputStream fis = null;
		try {          	 
			fis = new FileInputStream(strUrl);
			bitmap = BitmapFactory.decodeStream(fis, null, opts);
		} catch (FileNotFoundException e) {
			LogUtils.e(e);

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// Nothing more to do if closing fails.
				}
			}
		}
		
		return bitmap;
	}

	/**
	 * Reads the file-path column of the first row the query returns for the URI. The query must
	 * yield at least one row.
	 */
	public static String getPath(Activity act, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = act.managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Fits the image into the 120 by 120 box. Landscape: 400 by 300 gives a ratio of 0.75 and a
	 * result of 120 by 90. Portrait or square: 300 by 600 gives a ratio of 0.5 and a result of 60
	 * by 120, and a square image becomes 120 by 120.
	 */
	public static Bitmap createScaledBitmapDependingOnRatio(File bitmapFile){
		Bitmap mBitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());

		int iBitmapWidth = mBitmap.getWidth();
		int iBitmapHeight = mBitmap.getHeight();

		int iAvailableWidth = DEFAULT_WIDTH;
		int iAvailableHeigth = DEFAULT_HEIGHT;

		Bitmap bitmap = null;

		if (iBitmapWidth > iBitmapHeight){
			float ratio = (1f * iBitmapHeight / iBitmapWidth) * 1f;
			bitmap = Bitmap.createScaledBitmap(mBitmap, iAvailableWidth, (int)(iAvailableWidth * ratio), false);
		}
		else{
			float ratio = (1f * iBitmapWidth / iBitmapHeight) * 1f;
			bitmap = Bitmap.createScaledBitmap(mBitmap, (int)(iAvailableHeigth * ratio), iAvailableHeigth, false);
		}

		return bitmap;
	}

	/**
	 * Portrait or square images with widthAdjusting false are fitted to availableHeight, and every
	 * other case is fitted to availableWidth. For example, 200 by 400 with 300 by 100 available
	 * gives 50 by 100. With widthAdjusting true it gives 300 by 600, which can exceed the
	 * available height.
	 */
	public static Bitmap createScaledBitmapDependingOnRatio(Bitmap mBitmap, int availableWidth, int availableHeight, boolean widthAdjusting){
		int iBitmapWidth = mBitmap.getWidth();
		int iBitmapHeight = mBitmap.getHeight();

		int iAvailableWidth = availableWidth;
		int iAvailableHeigth = availableHeight;

		Bitmap bitmap = null;

		// Portrait (or square) images fit the available height unless width adjusting is requested
		if (iBitmapWidth <= iBitmapHeight && !widthAdjusting){
			float ratio = (1f * iBitmapWidth / iBitmapHeight) * 1f;

			System.out.println(String.format("Bitmap(%s, %s) %s - Available(%s, %s) - Final (%s, %s)",
					iBitmapWidth, iBitmapHeight, ratio, iAvailableWidth, iAvailableHeigth, iAvailableWidth, (int)(iAvailableWidth * ratio)));

			bitmap = Bitmap.createScaledBitmap(mBitmap, (int)(iAvailableHeigth * ratio), iAvailableHeigth, false);
		}
		else{
			float ratio = (1f * iBitmapHeight / iBitmapWidth) * 1f;

			System.out.println(String.format("Bitmap(%s, %s) %s - Available(%s, %s) - Final (%s, %s)",
					iBitmapWidth, iBitmapHeight, ratio, iAvailableWidth, iAvailableHeigth, iAvailableWidth, (int)(iAvailableWidth * ratio)));

			bitmap = Bitmap.createScaledBitmap(mBitmap, iAvailableWidth, (int)(iAvailableWidth * ratio), false);
		}

		return bitmap;
	}
}
