/*
 * A plain holder for device details in public fields: Build properties, an IMEI and an id, plus
 * screen size, language, time zone, network and memory figures. Nothing here fills the fields, so
 * every field starts as null (or false for lowMemory) until a caller sets it. Sizes and memory
 * figures are kept as text, not numbers, so callers must parse them before doing arithmetic.
 */
package talteza.android.library.entity;

/**
 * 设备信息
 *
 */
public class DeviceInfo {

	/** 编号 */
	public Long id;

	/** 手机串号 */
	public String imei;

	// 编号--------------Build基础参数信息----------------//
	/** 主板 */
	public String board;
	/** 品牌 */
	public String brand;
	/** cpu指令集 */
	public String cpuAbi;
	/** cpu指令集2 */
	public String cpuAbi2;
	/** 设备参数 */
	public String device;
	/** 显示屏参数 */
	public String display;
	/** 唯一编号 */
	public String fingerprint;
	/** 硬件名 */
	public String hardware;
	/** HOST */
	public String host;
	/** 修订版本列表 */
	public String hostId;
	/** 是否是DEBUG版本 */
	public String isDebuggable;
	/** 硬件厂商 */
	public String manufacturer;
	/** 型号 */
	public String model;
	/** 手机产品名 */
	public String product;
	/** radio版本号 */
	public String radio;
	/** 硬件序列号 */
	public String serial;
	/** 描述标签 */
	public String tags;
	/** TYPE */
	public String type;
	/** 未知 */
	public String unkonwn;

	// 编号--------------额外获取信息----------------//
	/** 屏幕宽度 */
	public String width;
	/** 屏幕高度 */
	public String height; 
	/** 语言类型 */
	public String langType;
	/** 时区 */
	public String timeZone;
	/** 网络信息 */
	public String netInfo;
	/** 当期可用内存（MB） */
	public String availMem;
	/** 总内存(MB) */
	public String totalMem;
	/** 内存报警阀值 */
	public String threshold;
	/** 是否处于低内存状态[报警状态] */
	public boolean lowMemory;

	/**
	 * Builds a single-line dump of every field for logging.
	 */
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null field prints as null with no
		// quotes, while a string holding the text "null" prints as 'null'; id and lowMemory print
		// bare.
		return "DeviceInfo{id=" + id + ", imei='" + imei + "', board='" + board + "', brand='" + brand
				+ "', cpuAbi='" + cpuAbi + "', cpuAbi2='" + cpuAbi2 + "', device='" + device + "', display='"
				+ display + "', fingerprint='" + fingerprint + "', hardware='" + hardware + "', host='" + host
				+ "', hostId='" + hostId + "', isDebuggable='" + isDebuggable + "', manufacturer='"
				+ manufacturer + "', model='" + model + "', product='" + product + "', radio='" + radio
				+ "', serial='" + serial + "', tags='" + tags + "', type='" + type + "', unkonwn='" + unkonwn
				+ "', width='" + width + "', height='" + height + "', langType='" + langType + "', timeZone='"
				+ timeZone + "', netInfo='" + netInfo 
				+ "', availMem='" + availMem + "', totalMem='" + totalMem + "', threshold='" + threshold + "', lowMemory=" + lowMemory 
				+ "}";
	}

}
