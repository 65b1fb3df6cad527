/*
 * A bean for one recorded exception, reached only through getters and setters. It holds who was
 * logged in, the phone's IMEI, the same nineteen Build fields that DeviceInfo has (with the same
 * names), the error text, handling and deletion markers, the phone number, the carrier, when the
 * error happened and when it was saved, and the app version. Flags such as isDeal, isDele and
 * isDebuggable are Strings, so they hold whatever text the caller chooses rather than a boolean.
 * If a device field is renamed, DeviceInfo should be renamed to match so the two stay aligned.
 */
package talteza.android.library.function.uncaughtexception;

import java.util.Date;

import talteza.android.library.base.BaseBean;

/**
 * 异常信息实体
 */
public class TbExceptionInfo extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	
	/** 序号 */
	private Long id ;
	
	/** 登录ID */
	private Long loginId;
	
	/** 登录类型 */
	private String loginType;
	
	/** IMEI */
	private String imei;
	
	/** 编号--------------Build基础参数信息---------------- */
	/** 主板 */
	private String board;
	/** 品牌 */
	private String brand;
	/** cpu指令集 */
	private String cpuAbi;
	/** cpu指令集2 */
	private String cpuAbi2;
	/** 设备参数 */
	private String device;
	/** 显示屏参数 */
	private String display;
	/** 唯一编号 */
	private String fingerprint;
	/** 硬件名 */
	private String hardware;
	/** HOST */
	private String host;
	/** 修订版本列表 */
	private String hostId;
	/** 是否是DEBUG版本 */
	private String isDebuggable;
	/** 硬件厂商 */
	private String manufacturer;
	/** 型号 */
	private String model;
	/** 手机产品名 */
	private String product;
	/** radio版本号 */
	private String radio;
	/** 硬件序列号 */
	private String serial;
	/** 描述标签 */
	private String tags;
	/** TYPE */
	private String type;
	/** 未知 */
	private String unkonwn;
	
	/** 错误详细信息 */
	private String errorMessage;
	
	/** 是否处理 */
	private String isDeal;
	
	/** 处理人姓名 */
	private String dealName;
	
	/** 手机用户号码 */
	private String phoneUser;
	
	/** 运营商 */
	private String providersName;

	/** 异常发生的时间*/
	private Date errorTime;
	
	/** 异常信息保存的时间*/
	private Date saveTime;
	
	/** APP版本 */
	private String version;
	
	/** 是否删除 */
	private String isDele;
	

	/**
	 * Getters are listed in alphabetical order by field name, and the setters below follow the
	 * same order; keep that order when adding a field.
	 */
	public String getBoard() {
		return board;
	}

	public String getBrand() {
		return brand;
	}

	public String getCpuAbi() {
		return cpuAbi;
	}

	public String getCpuAbi2() {
		return cpuAbi2;
	}

	public String getDealName() {
		return dealName;
	}

	public String getDevice() {
		return device;
	}

	public String getDisplay() {
		return display;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the stored Date object itself, so changing the returned Date changes this record.
	 */
	public Date getErrorTime() {
		return errorTime;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public String getHardware() {
		return hardware;
	}

	public String getHost() {
		return host;
	}

	public String getHostId() {
		return hostId;
	}

	/**
	 * Null until setId is called, because nothing here assigns a default.
	 */
	public Long getId() {
		return id;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Returns the stored text as is; no fixed set of values is enforced here.
	 */
	public String getIsDeal() {
		return isDeal;
	}

	public String getIsDebuggable() {
		return isDebuggable;
	}

	public String getIsDele() {
		return isDele;
	}

	/**
	 * Boxed Long, so an unset login id reads as null rather than 0.
	 */
	public Long getLoginId() {
		return loginId;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getPhoneUser() {
		return phoneUser;
	}

	public String getProduct() {
		return product;
	}

	public String getProvidersName() {
		return providersName;
	}

	public String getRadio() {
		return radio;
	}

	public Date getSaveTime() {
		return saveTime;
	}

	public String getSerial() {
		return serial;
	}

	public String getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public String getUnkonwn() {
		return unkonwn;
	}

	public String getVersion() {
		return version;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCpuAbi(String cpuAbi) {
		this.cpuAbi = cpuAbi;
	}

	public void setCpuAbi2(String cpuAbi2) {
		this.cpuAbi2 = cpuAbi2;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that Date show up here.
	 */
	public void setErrorTime(Date errorTime) {
		this.errorTime = errorTime;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsDeal(String isDeal) {
		this.isDeal = isDeal;
	}

	public void setIsDebuggable(String isDebuggable) {
		this.isDebuggable = isDebuggable;
	}

	public void setIsDele(String isDele) {
		this.isDele = isDele;
	}

	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPhoneUser(String phoneUser) {
		this.phoneUser = phoneUser;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setProvidersName(String providersName) {
		this.providersName = providersName;
	}

	public void setRadio(String radio) {
		this.radio = radio;
	}

	/**
	 * Keeps the caller's Date reference in the same way as setErrorTime.
	 */
	public void setSaveTime(Date saveTime) {
		this.saveTime = saveTime;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnkonwn(String unkonwn) {
		this.unkonwn = unkonwn;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Lists every field in declaration order.
	 */
	@Override
	public String toString() {
		// Unlike DeviceInfo.toString, strings are not quoted, so a null field and the text "null"
		// print the same way; the Dates print in Date.toString form.
		return "TbExceptionInfo [id=" + id + ", loginId=" + loginId
				+ ", loginType=" + loginType + ", imei=" + imei + ", board="
				+ board + ", brand=" + brand + ", cpuAbi=" + cpuAbi
				+ ", cpuAbi2=" + cpuAbi2 + ", device=" + device + ", display="
				+ display + ", fingerprint=" + fingerprint + ", hardware="
				+ hardware + ", host=" + host + ", hostId=" + hostId
				+ ", isDebuggable=" + isDebuggable + ", manufacturer="
				+ manufacturer + ", model=" + model + ", product=" + product
				+ ", radio=" + radio + ", serial=" + serial + ", tags=" + tags
				+ ", type=" + type + ", unkonwn=" + unkonwn + ", errorMessage="
				+ errorMessage + ", isDeal=" + isDeal + ", dealName="
				+ dealName + ", phoneUser=" + phoneUser + ", providersName="
				+ providersName + ", errorTime=" + errorTime + ", saveTime="
				+ saveTime + ", version=" + version + ", isDele=" + isDele
				+ "]";
	}

}
