/*
 * Copies the android.os.Build fields and the app's version name into a new TbExceptionInfo, one
 * setter per value.
 */
package talteza.android.library.utils;

import android.content.Context;
import android.os.Build;

import talteza.android.library.function.uncaughtexception.TbExceptionInfo;

/**
 * 设备信息
 */
public class PhoneUtil {

	/** 设备的Build基础参数和应用版本 */
	public static TbExceptionInfo getDeviceInfo(Context context) {
		TbExceptionInfo info = new TbExceptionInfo();
		info.setBoard(Build.BOARD);
		info.setBrand(Build.BRAND);
		info.setCpuAbi(Build.CPU_ABI);
		info.setCpuAbi2(Build.CPU_ABI2);
		info.setDevice(Build.DEVICE);
		info.setDisplay(Build.DISPLAY);
		info.setFingerprint(Build.FINGERPRINT);
		info.setHardware(Build.HARDWARE);
		info.setHost(Build.HOST);
		// Build.ID goes into the hostId field.
		info.setHostId(Build.ID);
		info.setManufacturer(Build.MANUFACTURER);
		info.setModel(Build.MODEL);
		info.setProduct(Build.PRODUCT);
		// The radio version comes from a method call, not from a static field.
		info.setRadio(Build.getRadioVersion());
		info.setSerial(Build.SERIAL);
		info.setTags(Build.TAGS);
		info.setType(Build.TYPE);
		// Build.UNKNOWN is the constant Android uses for an unknown build property, not a value
		// read from the device.
		info.setUnkonwn(Build.UNKNOWN);
		// Only the version needs the context. It comes from AppUtil.
		info.setVersion(AppUtil.getCurrentVersionName(context));
		return info;
	}
}
