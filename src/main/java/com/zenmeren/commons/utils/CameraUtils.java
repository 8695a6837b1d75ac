/*
 * Changes the camera display orientation and checks whether flash is usable. The orientation
 * method is looked up by name with reflection and then invoked.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class CameraUtils {

	/**
	 * Does nothing if no such method exists. Errors thrown by the invocation are printed and
	 * swallowed.
	 */
	public static void changeCameraOrientation(Camera camera, int rotation) {

		Method rotateMethod = findChangeOrientationMethod(camera);
		if (rotateMethod != null) {
			try {
				rotateMethod.invoke(camera, rotation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches on the name alone, among the public methods, and returns the first one found.
	 */
	public static Method findChangeOrientationMethod(Camera camera) {
		Method[] methods = camera.getClass().getMethods();
		for (Method m : methods) {
			if (m.getName().equals("setDisplayOrientation")) {
				return m;
			}
		}
		return null;
	}

	/**
	 * True only when the device reports a flash feature and the current flash mode is non-empty
	 * and not off.
	 */
	public static boolean isFlashAvailable(Context ctx, Camera camera) {
		String mFlashMode = camera.getParameters().getFlashMode();
		boolean hasFlash = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		if(hasFlash && !StringUtils.isEmpty(mFlashMode) && !mFlashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF))
			return true;
		return false;
	}
}
