/*
 * Doctor profile bean parsed from personal-center responses. It extends PwEyDoctorInfoBase with
 * hospital, department and title names, an invite code, three document images, and a param array
 * of per-item check statuses. clone copies the nested icon, images and array; equals compares the
 * shared profile fields; getGloabalCheckStatus folds param into one status. The nested UserValues
 * holder gathers edited values that setValue copies into the inherited fields in one step.
 */
package com.belvimex.xy.doctor.engine.personal.bean;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User extends PwEyDoctorInfoBase implements Cloneable {
	
	/**
	 * super.clone only copies references, so each non-null nested object is cloned again;
	 * otherwise edits to the copy's images, head icon or status array would show through in this
	 * user.
	 */
	@Override
	public User clone() throws CloneNotSupportedException {
		User res = (User) super.clone();
		if (headicon != null) {
			res.setHeadicon(headicon.clone());
		}
		if (this.certificate_path_url != null) {
			res.setCertificate_path_url(this.certificate_path_url.clone());
		}
		if (this.id_path_url != null) {
			res.setId_path_url(id_path_url.clone());
		}
		if (this.license_path_url != null) {
			res.setLicense_path_url(license_path_url.clone());
		}
        // Cloning an Integer[] copies the slots; sharing the Integer objects is harmless because
        // they are immutable.
        if (param != null) {
            res.setParam(param.clone());
        }
		return res;
	}

	/**
	 * The same reference is equal at once; any non-User, including null, is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res = true;
		if (obj != this) {
			if (!(obj instanceof User)) {
				res = false;
			} else {
				User info = (User) obj;

				// A null name or head icon on either user is compared as a value. The Image
				// fields, param, and headicon_untime are left out of the comparison.
				res = (info.getUid() == uid && CheckUtil.stringsMatch(info.getName(), name)
						&& (info.getHeadicon() == null ? headicon == null : info.getHeadicon().equals(headicon))
						&& CheckUtil.stringsMatch(info.getUsername(), username)
						&& info.getLocation() == location
						&& CheckUtil.stringsMatch(info.getLocation_text(),
								location_text)
						&& CheckUtil.stringsMatch(info.email, email)
						&& CheckUtil.stringsMatch(info.getExpertise(), expertise)
						&& CheckUtil.stringsMatch(info.getLicense(), license)
						&& CheckUtil.stringsMatch(info.getCertificate(),
								certificate)
						&& CheckUtil.stringsMatch(info.getId_number(),
								id_number)
						&& CheckUtil.stringsMatch(info.getHospital_name(),
								hospital_name)
						&& CheckUtil.stringsMatch(info.getDepartment_name(),
								department_name)
						&& CheckUtil.stringsMatch(info.getTitle_name(),
								title_name)
						&& info.getHospital_id() == hospital_id
						&& info.getDepartment_id() == department_id
						&& info.getTitle_id() == title_id
						&& CheckUtil.stringsMatch(info.getInvite_code(),
								invite_code) && info.getId_type() == id_type
						&& info.getGender() == gender
						&& info.getByear() == byear
						&& info.getBmonth() == bmonth
						&& info.getBday() == bday
						&& CheckUtil.stringsMatch(info.getWorktime(), worktime)
						&& CheckUtil.stringsMatch(info.getDetailed_address(),
								detailed_address));
			}
		}
		return res;
	}

	// 认证状态
	public static int PARAM_STATUS_CHECKING = -1; // 认证中
	/**
	 * getGloabalCheckStatus looks for these values (-1, 1, 2) inside param.
	 */
	public static int PARAM_STATUS_UNPASS = 1; // 驳回
	public static int PARAM_STATUS_PASS = 2; // 审核通过
	// 证件类型
	public static final int ID_TYPE1 = 1;
	public static final int ID_TYPE2 = 2;
	public static final int ID_TYPE3 = 3;
	// 认证
	public static final int BMP_PARAM_HOSPITAL = 1;
	public static final int BMP_PARAM_DEPARTMENT = 2;
	public static final int BMP_PARAM_TITLE = 3;
	public static final int BMP_PARAM_EXPERTISE = 4;
	public static final int BMP_PARAM_HEADICON = 5;

	public static final int UN_PARAM_NAME = 1;
	public static final int UN_PARAM_ID_TYPE = 2;
	public static final int UN_PARAM_ID_NUMBER = 3;
	public static final int UN_PARAM_HOSPITAL = 4;
	public static final int UN_PARAM_DEPARTMENT = 5;
	public static final int UN_PARAM_TITLE = 6;
	public static final int UN_PARAM_EXPERTISE = 7;
	public static final int UN_PARAM_LICENSE = 8;
	public static final int UN_PARAM_LICENSE_PATH = 9;
	public static final int UN_PARAM_CERTIFICATE = 10;
	public static final int UN_PARAM_CERTIFICATE_PATH = 11;
	public static final int UN_PARAM_ID_PATH = 12;
	public static final int UN_PARAM_HEADICON = 13;
	// headicon 头像 已经在User中
	private String hospital_name;
	private String department_name;
	private String title_name;// 职称
	private String invite_code;// 好友邀请码
	private Image certificate_path_url;// 医生证照片
	private Image id_path_url;// 身份证照片
	private Image license_path_url;// 执照照片
	/**
	 * Kept boxed as Integer[] so that Arrays.asList returns a List<Integer> whose contains matches
	 * the int constants after autoboxing.
	 */
	private Integer param[];
	/**
	 * clone does not copy this field, so a clone shares the same HeadIcon, and equals does not
	 * compare it.
	 */
	protected HeadIcon headicon_untime;

	public Image getCertificate_path_url() {
		return certificate_path_url;
	}

	public String getDepartment_name() {
		return department_name;
	}
	/**
	 * 全局认证状态
	 */
	public int getGloabalCheckStatus() {
		// A param that isNotEmptyArray rejects counts as passed.
		if (!CheckUtil.isNotEmptyArray(param)) {
			return PARAM_STATUS_PASS;//未填认证信息为认证
		}
		List<Integer> list = Arrays.asList(param);
		if (list.contains(PARAM_STATUS_UNPASS)) {
			return PARAM_STATUS_UNPASS;
		} else if (list.contains(PARAM_STATUS_CHECKING)) {
			return PARAM_STATUS_CHECKING;
		} else if (list.contains(PARAM_STATUS_PASS)) {
			return PARAM_STATUS_PASS;
		}
		return PARAM_STATUS_PASS;
	}

	public HeadIcon getHeadicon_untime() {
		return headicon_untime;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public Image getId_path_url() {
		return id_path_url;
	}



	public String getInvite_code() {
		return invite_code;
	}

	public Image getLicense_path_url() {
		return license_path_url;
	}

	/**
	 * Returns the stored array itself, so changing its entries changes this user's statuses.
	 */
	public Integer[] getParam() {
		return param;
	}

	public String getTitle_name() {
		return title_name;
	}

	public void setCertificate_path_url(Image certificate_path_url) {
		this.certificate_path_url = certificate_path_url;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setHeadicon_untime(HeadIcon headicon_untime) {
		this.headicon_untime = headicon_untime;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setId_path_url(Image id_path_url) {
		this.id_path_url = id_path_url;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setLicense_path_url(Image license_path_url) {
		this.license_path_url = license_path_url;
	}

	public void setParam(Integer param[]) {
		this.param = param;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	/**
	 * Mutable holder for edited profile values; it has no validation, and unset ints stay 0 while
	 * unset strings stay null.
	 */
	public static final class UserValues {
		private int hospitalId;
		private int departmentId;
		private int titleId;
		private String expertise;
		/**
		 * Held as text here and converted to a number only in setValue.
		 */
		private String location;
		private int gender;
		private int byear;
		private int bmonth;
		private int bday;
		private String worktime;
		private String detailedAddress;

		public final int getByear() {
			return byear;
		}

		public final void setByear(int byear) {
			this.byear = byear;
		}

		public final void setWorktime(String worktime) {
			this.worktime = worktime;
		}

		public final int getBmonth() {
			return bmonth;
		}

		public final void setBmonth(int bmonth) {
			this.bmonth = bmonth;
		}

		public final void setDetailedAddress(String detailedAddress) {
			this.detailedAddress = detailedAddress;
		}

		public final int getBday() {
			return bday;
		}

		public final void setBday(int bday) {
			this.bday = bday;
		}

		public final void setExpertise(String expertise) {
			this.expertise = expertise;
		}

		public final int getGender() {
			return gender;
		}

		public final void setGender(int gender) {
			this.gender = gender;
		}

		public final void setLocation(String location) {
			this.location = location;
		}

		public final String getWorktime() {
			return worktime;
		}

		public final void setHospitalId(int hospitalId) {
			this.hospitalId = hospitalId;
		}

		public final String getDetailedAddress() {
			return detailedAddress;
		}

		public final void setDepartmentId(int departmentId) {
			this.departmentId = departmentId;
		}

		public final int getHospitalId() {
			return hospitalId;
		}

		public final void setTitleId(int titleId) {
			this.titleId = titleId;
		}

		public final int getDepartmentId() {
			return departmentId;
		}

		public final int getTitleId() {
			return titleId;
		}

		public final String getExpertise() {
			return expertise;
		}

		public final String getLocation() {
			return location;
		}
	}

	/**
	 * Copies every UserValues field into the matching inherited field. The ids change, but
	 * hospital_name, department_name and title_name stay as they were.
	 */
	public void setValue(UserValues pVal) {
		this.hospital_id = pVal.getHospitalId();
		this.department_id = pVal.getDepartmentId();
		this.title_id = pVal.getTitleId();
		this.expertise = pVal.getExpertise();
		// Integer.valueOf parses the text, so "310000" becomes 310000, while null or non-numeric
		// text throws NumberFormatException before the later fields are copied.
		this.location = Integer.valueOf(pVal.getLocation());
		this.gender = pVal.getGender();
		this.byear = pVal.getByear();
		this.bmonth = pVal.getBmonth();
		this.bday = pVal.getBday();
		this.worktime = pVal.getWorktime();
		this.detailed_address = pVal.getDetailedAddress();
	}
}
