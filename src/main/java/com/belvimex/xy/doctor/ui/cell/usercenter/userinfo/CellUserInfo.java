/*
 * Shows the user's profile and lets it be edited and submitted, in one of two modes set by the
 * "status" intent extra. Mode "0" loads the full record with editable photos and a logout button;
 * mode "1" locks the identity rows and shows review status only for hospital, department, title
 * and expertise. onCreate injects the views, clears the shared photo helpers and calls
 * loadUserInfo, whose callback fills the views and keeps a clone of the loaded user for change
 * detection. Text rows round-trip through an editor activity, and photo picks come back through
 * the shared album helpers, read in onResume. The title's right button chains the uploads and
 * finishes on success; back presses pass through the double-press exit check and the discard
 * prompt.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.ImageCallback;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.Image;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.ui.cell.CellMain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人信息.
 *
 */
@ContentView(R.layout.cell_user_info)
public class CellUserInfo extends CellXiaojingBase {

	/**
	 * Built in onCreate with no memory or disk caching, and used for both the remote head icon and
	 * the local temp portrait.
	 */
	DisplayImageOptions displayOptions;

	/**
	 * The loaded user, edited in place by onActivityResult and the save chain; setValue also
	 * reassigns it, and it is what gets submitted in mode "0".
	 */
	User currentUser;
	/**
	 * Optional overrides for the edited values: buildUserValue takes its nonzero ids, nonblank
	 * expertise and nonzero location over currentUser's.
	 */
	User modifiedUser;

	/**
	 * Clone of currentUser taken right after each successful load, so later in-place edits to
	 * currentUser do not reach it; hasUnsavedChanges compares against it.
	 */
	User originalUser;

	/**
	 * Optional overrides applied to originalUser when hasUnsavedChanges builds the mode "1"
	 * baseline, mirroring how modifiedUser overrides currentUser.
	 */
	User baseUser;
	/**
	 * Mode string read once from the intent in onCreate; only "0" and "1" select a load, save and
	 * back-press path.
	 */
	String status;

	@ViewInject(R.id.all)
	View allLayout;
	@ViewInject(R.id.portrait_imageview)
	CircleImageView portraitImage;
	@ViewInject(R.id.user_name)
	TextView usernameText;
	@ViewInject(R.id.rl_name)
	View nameRow;
	@ViewInject(R.id.rl_phone_number)
	View phoneRow;
	@ViewInject(R.id.name)
	TextView nameText;
	@ViewInject(R.id.phonenum)
	TextView phoneText;
	@ViewInject(R.id.sex_text)
	TextView sexText;
	@ViewInject(R.id.birth_text)
	TextView birthText;
	@ViewInject(R.id.ll_consummate_address)
	View addressRow;
	@ViewInject(R.id.address_text)
	TextView addressText;
	@ViewInject(R.id.checking)
	TextView checkingText;
	@ViewInject(R.id.hospitalName)
	TextView hospitalNameText;
	@ViewInject(R.id.department)
	TextView departmentText;
	@ViewInject(R.id.professional)
	TextView professionalText;
	@ViewInject(R.id.specialty)
	TextView specialtyText;
	@ViewInject(R.id.rl_qualification_number)
	View qualificationRow;
	@ViewInject(R.id.qualification_number)
	TextView qualificationText;
	@ViewInject(R.id.select_photo_view)
	PhotoSelectView qualificationPhotoView;
	@ViewInject(R.id.qualification_number_cheking)
	TextView qualificationCheckingText;
	@ViewInject(R.id.qualification_number_no_pass)
	TextView qualificationNoPassText;

	@ViewInject(R.id.rl_certificate_number)
	View certificateRow;
	@ViewInject(R.id.certificate_number)
	TextView certificateText;
	@ViewInject(R.id.id_number_cheking)
	TextView idNumberCheckingText;
	@ViewInject(R.id.id_number_no_pass)
	TextView idNumberNoPassText;
	@ViewInject(R.id.select_photo_view1)
	PhotoSelectView certificatePhotoView;
	@ViewInject(R.id.certificate_number_cheking)
	TextView certificateCheckingText;
	@ViewInject(R.id.certificate_number_no_pass)
	TextView certificateNoPassText;

	@ViewInject(R.id.select_photo_view2)
	PhotoSelectView idPhotoView;
	@ViewInject(R.id.rl_id_number)
	View idRow;
	@ViewInject(R.id.id_number)
	TextView idText;
	@ViewInject(R.id.text_garvaty_examine)
	TextView examineText;
	// 证件照片类型
	public static String qualificationKey = "qualification_number";
	/**
	 * These keys name both the PhotoSelectView types and the album helpers in
	 * LocalAlbumImageHelperManager, so a view and the save chain reach the same submit list only
	 * when they use the same key.
	 */
	public static String certificateKey = "certificate_number";
	public static String idKey = "id_number";
	/**
	 * A file at this path marks a newly picked portrait: onResume shows it, the save paths upload
	 * and then delete it, and loadUserInfo and the discard prompt delete it.
	 */
	String portraitTempPath = ExStorageFileConfig.getTempImageSdcardappDir()
			+ "/portrait";
	@ViewInject(R.id.qualification_number_image)
	ImageView qualificationNumberImage;
	@ViewInject(R.id.certificate_number_image)
	ImageView certificateNumberImage;
	@ViewInject(R.id.id_number_image)
	ImageView idNumberImage;
	/**
	 * Hidden while a load is in flight and shown only after a successful load, so the save action
	 * cannot run against a missing currentUser.
	 */
	@ViewInject(R.id.common_title_right_view)
	TextView titleRightText;

	/**
	 * Each constant carries a numeric code; certificateTypeNames below collects the constant names
	 * in declaration order.
	 */
	private enum CertificateType {
		// 身份证,护照,军官证
		身份证(1), 护照(2), 军官证(3);

		private int code;

		CertificateType(int code) {
			this.code = code;
		}
	}

	/**
	 * Starts from every field of lastUser, then lets explicitlyUser replace only hospital,
	 * department and title ids that are nonzero, expertise that is not blank, and a nonzero
	 * location. Gender, birth date, work time and address always come from lastUser. Example:
	 * lastUser hospital 7 with explicitlyUser hospital 0 yields 7, and explicitlyUser hospital 9
	 * yields 9. Location becomes a string such as "12"; if lastUser is null and explicitlyUser's
	 * location is 0, it stays null, and all ints default to 0.
	 */
	private static User.UserValues buildUserValue(User lastUser,
			User explicitlyUser) {
		User.UserValues values = new User.UserValues();
		int hospitalId = 0, departmentId = 0, titleId = 0, gender = 0, byear = 0, bmonth = 0, bday = 0;
		String expertise = null, location = null, worktime = null, detailedAddress = null;

		if (lastUser != null) {
			hospitalId = lastUser.getHospital_id();
			departmentId = lastUser.getDepartment_id();
			titleId = lastUser.getTitle_id();
			expertise = lastUser.getExpertise();
			location = "" + lastUser.getLocation();
			gender = lastUser.getGender();
			byear = lastUser.getByear();
			bmonth = lastUser.getBmonth();
			bday = lastUser.getBday();
			worktime = lastUser.getWorktime();
			detailedAddress = lastUser.getDetailed_address();
		}

		if (explicitlyUser != null) {
			if (explicitlyUser.getHospital_id() != 0) {
				hospitalId = explicitlyUser.getHospital_id();
			}
			if (explicitlyUser.getDepartment_id() != 0) {
				departmentId = explicitlyUser.getDepartment_id();
			}
			if (explicitlyUser.getTitle_id() != 0) {
				titleId = explicitlyUser.getTitle_id();
			}
			if (CheckUtil.isNotBlank(explicitlyUser.getExpertise())) {
				expertise = explicitlyUser.getExpertise();
			}
			if (explicitlyUser.getLocation() != 0) {
				location = "" + explicitlyUser.getLocation();
			}
		}

		values.setHospitalId(hospitalId);
		values.setDepartmentId(departmentId);
		values.setTitleId(titleId);
		values.setExpertise(expertise);
		values.setLocation(location);
		values.setGender(gender);
		values.setByear(byear);
		values.setBmonth(bmonth);
		values.setBday(bday);
		values.setWorktime(worktime);
		values.setDetailedAddress(detailedAddress);

		return values;
	}

	/**
	 * Replaces the view's text with the rejected label in the alert color and makes it visible; a
	 * field's own value text is lost until it is set again.
	 */
	private void showRejectedStatus(TextView status) {
		status.setTextColor(getResources().getColor(
				R.color.message_count_back));
		status.setText("审核未通过");
		status.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the user for the current mode and fills the screen. The dialog can be cancelled with
	 * CancelFinishListener except in mode "0". Any stale temp portrait is deleted and the content
	 * and save button are hidden until the callback succeeds; a failure shows the refresh view,
	 * whose click listener from onCreate calls this method again.
	 */
	final void loadUserInfo() {
		final boolean isCancelable;
		final LoadingDialog.CancelFinishListener cancelListener;

		if ("0".equals(status)) {
			isCancelable = false;
			cancelListener = null;
		} else {
			isCancelable = true;
			cancelListener = new LoadingDialog.CancelFinishListener(this);
		}

		final ProgressDialog2 progressDialog = new ProgressDialog2(this,
				getResources().getString(R.string.progress_wait), isCancelable,
				cancelListener);
		progressDialog.show();
		// Dropping a leftover portrait here keeps a picture from an earlier visit from being shown
		// in onResume or uploaded by the save action.
		File file = new File(portraitTempPath);
		if (file.exists()) {
			file.delete();
		}
		allLayout.setVisibility(View.GONE);
		titleRightText.setVisibility(View.GONE);
		// Mode "0": the phone row stays locked, all other rows keep their default clickability,
		// and the result is shown with the head icon and the full set of review states.
		if ("0".equals(status)) {
			phoneRow.setClickable(false);
			PersonalManager.getInstance().submitRemoveTask(
					new UserCallback() {
						@Override
						public final void onResult(
								final RequestContentResult<User> result) {
							// The callback posts onto the UI thread before touching any view or
							// field.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (result.getResultCode().isSuccess()
											&& result.getContent() != null) {
										allLayout.setVisibility(View.VISIBLE);
										// On success the refresh view is hidden, which matters
										// when this run was started from its own refresh click.
										RefreshViews.hideRefresh(CellUserInfo.this);
										titleRightText.setVisibility(View.VISIBLE);
										currentUser = result
												.getContent();
										// setValue runs in both branches; only a user with a
										// nonblank name also gets the per-field review states.
										if (CheckUtil
												.isNotBlank(currentUser
														.getName())) {
											setValue(currentUser, true);
											showAllParamStatus(currentUser);
										} else {
											setValue(currentUser, true);
										}
										if (currentUser != null) {
											try {
												// Snapshot for hasUnsavedChanges; a clone failure is
												// only printed, leaving originalUser as it was.
												originalUser = currentUser
														.clone();
											} catch (CloneNotSupportedException e) {
												e.printStackTrace();
											}
										}
										progressDialog.dismiss();
									} else {
										// Failure keeps the content hidden and offers the refresh
										// view, so the screen stays empty until a retry succeeds.
										allLayout.setVisibility(View.GONE);
										RefreshViews.showRefresh(CellUserInfo.this);
										PluginBaseActivity
												.showToast(ErrorMessageHelper
														.getErrorMessage(result));
										progressDialog.dismiss();
									}
								}
							});
						}
					});
		} else if ("1".equals(status)) {
			// Mode "1": the review banner and the three photo status images are hidden, and every
			// identity row is made unclickable before the request starts.
			checkingText.setVisibility(View.GONE);
			qualificationNumberImage.setVisibility(View.GONE);
			certificateNumberImage.setVisibility(View.GONE);
			idNumberImage.setVisibility(View.GONE);
			nameRow.setClickable(false);
			phoneRow.setClickable(false);
			qualificationRow.setClickable(false);
			certificateRow.setClickable(false);
			idRow.setClickable(false);
			PersonalManager.getInstance().submitStatusTask(
					new UserCallback() {
						@Override
						public final void onResult(
								final RequestContentResult<User> result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// As in mode "0", the content is checked for null before
									// calling setValue.
									if (result.getResultCode().isSuccess()
											&& result.getContent() != null) {
										allLayout.setVisibility(View.VISIBLE);
										RefreshViews.hideRefresh(CellUserInfo.this);
										titleRightText.setVisibility(View.VISIBLE);
										currentUser = result
												.getContent();

										// The head icon is not loaded in this mode; showBaseInfo
										// fills gender, birthday and address, which mode "0"
										// leaves alone.
										setValue(currentUser, false);
										showBaseInfo();
										showHospitalParamStatus(currentUser);
										if (currentUser != null) {
											try {
												originalUser = currentUser
														.clone();
											} catch (CloneNotSupportedException e) {
												e.printStackTrace();
											}
										}

										progressDialog.dismiss();
									} else {
										allLayout.setVisibility(View.GONE);
										RefreshViews.showRefresh(CellUserInfo.this);
										titleRightText.setVisibility(View.GONE);
										PluginBaseActivity
												.showToast(ErrorMessageHelper
														.getErrorMessage(result));
										progressDialog.dismiss();
									}
								}
							});
						}
					});
		}
	}

	/**
	 * Copies each text field into its view, writing "" for null. For each of the three photos
	 * present on the user, it builds a one-item list and stores it as that key's helper submit
	 * items, so the photo view and the later upload share the same list. Mode "0" shows the photos
	 * with the default setData; other modes pass false and hide the delete button.
	 */
	private void setValue(User user,boolean isNeedDisplayHeadIcon) {
		currentUser = user;
		// The remote head icon is shown only when asked for and when its image_url_10 is not
		// empty.
		if (isNeedDisplayHeadIcon && user.getHeadicon() != null
				&& !TextUtils.isEmpty(user.getHeadicon().getImage_url_10())) {
			ImageLoader.getInstance().displayImage(
					user.getHeadicon().getImage_url_10(), portraitImage,
					displayOptions, null);
		}
		usernameText.setText(user.getUsername() == null ? "" : user
				.getUsername());
		nameText.setText(user.getNickname() == null ? "" : user
				.getNickname());
		phoneText.setText(user.getMobile() == null ? "" : user
				.getMobile());
		hospitalNameText.setText(user.getHospital_name() == null ? ""
				: user.getHospital_name());
		departmentText.setText(user.getDepartment_name() == null ? ""
				: user.getDepartment_name());
		professionalText.setText(user.getTitle_name() == null ? ""
				: user.getTitle_name());
		specialtyText.setText(user.getExpertise() == null ? ""
				: user.getExpertise());
		qualificationText.setText(user.getLicense() == null ? ""
				: user.getLicense());
		certificateText.setText(user.getCertificate() == null ? ""
				: user.getCertificate());
		idText.setText(user.getId_number() == null ? "" : user
				.getId_number());
		// The three blocks below differ only in the key, the view and the Image they read; an
		// absent Image leaves that key's helper and view untouched.
		Image license_path_url = user.getLicense_path_url();
		if (license_path_url != null) {
			List<LocalFile> list = new ArrayList<LocalFile>();
			LocalFile file = new LocalFile();
			file.setImage_url(license_path_url.getImage_url());
			file.setImage_url_10(license_path_url.getImage_url_10());
			file.setImage_url_20(license_path_url.getImage_url_20());
			list.add(file);
			LocalAlbumImageHelperManager.getInstance()
					.createIfNotExsitAndGetHelper(qualificationKey)
					.setSubmitItems(list);
			// In mode "0" the list stays editable, so photos picked later are appended to this
			// same submit list in onResume.
			if ("0".equals(status)) {
				qualificationPhotoView.setData(list);
			} else {
				qualificationPhotoView.setData(list, false);
				qualificationPhotoView.setIsShowDeletePicture(false);
			}
		}
		Image certificate_path_url = user.getCertificate_path_url();
		if (certificate_path_url != null) {
			List<LocalFile> list = new ArrayList<LocalFile>();
			LocalFile file = new LocalFile();
			file.setImage_url(certificate_path_url.getImage_url());
			file.setImage_url_10(certificate_path_url.getImage_url_10());
			file.setImage_url_20(certificate_path_url.getImage_url_20());
			list.add(file);
			LocalAlbumImageHelperManager.getInstance()
					.createIfNotExsitAndGetHelper(certificateKey)
					.setSubmitItems(list);
			if ("0".equals(status)) {
				certificatePhotoView.setData(list);
			} else {
				certificatePhotoView.setData(list, false);
				certificatePhotoView.setIsShowDeletePicture(false);
			}
		}
		Image id_path_url = user.getId_path_url();
		if (id_path_url != null) {
			List<LocalFile> list = new ArrayList<LocalFile>();
			LocalFile file = new LocalFile();
			file.setImage_url(id_path_url.getImage_url());
			file.setImage_url_10(id_path_url.getImage_url_10());
			file.setImage_url_20(id_path_url.getImage_url_20());
			list.add(file);
			LocalAlbumImageHelperManager.getInstance()
					.createIfNotExsitAndGetHelper(idKey).setSubmitItems(list);
			if ("0".equals(status)) {
				idPhotoView.setData(list);
			} else {
				idPhotoView.setData(list, false);
				idPhotoView.setIsShowDeletePicture(false);
			}
		}
	}

	/** 显示性别、生日和地址 */
	private void showBaseInfo() {
		// Gender 0 shows the male label and any other value the female one.
		sexText.setText(currentUser.getGender() == 0 ? "男" : "女");

		// A zero year is taken as no birthday and the text is left as it was; otherwise the parts
		// are joined without padding, so 1980, 5, 3 shows as "1980-5-3".
		if (currentUser.getByear() != 0) {
			birthText.setText(currentUser.getByear() + "-"
					+ currentUser.getBmonth() + "-" + currentUser.getBday());
		}
		addressRow.setVisibility(View.VISIBLE);
		addressText
				.setText(currentUser.getDetailed_address() == null ? ""
						: currentUser.getDetailed_address());
	}

	/** 显示全部资料的审核状态 */
	private void showAllParamStatus(User user) {
		// The banner shows "checking" or "rejected" from the global status and is hidden for any
		// other value.
		checkingText.setVisibility(View.VISIBLE);
		if (User.PARAM_STATUS_CHECKING == user
				.getGloabalCheckStatus()) {
			checkingText.setText("审核中");

		} else if (User.PARAM_STATUS_UNPASS == user
				.getGloabalCheckStatus()) {
			checkingText.setText("审核未通过");
		} else {
			checkingText.setVisibility(View.GONE);
		}

		List<Integer> params = null;
		if (user.getParam() != null) {
			// params keeps the server's order; the review states below read it by position.
			params = Arrays.asList(user.getParam());
		}
		// 12总体
		Integer status = params != null ? params.get(12) : null;
		// The overall state is read at index 12, so a param array with 13 or more entries is
		// needed, or get throws; a null entry hides the label.
		if (status == null) {
			examineText.setVisibility(View.GONE);
		} else if (status == User.PARAM_STATUS_UNPASS) {
			showRejectedStatus(examineText);
		} else if (status == User.PARAM_STATUS_CHECKING) {
			showCheckingStatus(examineText);

		} else {
			examineText.setVisibility(View.GONE);
		}
		// showParamStatus takes a 1-based type, so type 1 reads params[0] and type 4 reads
		// params[3].
		showParamStatus(params, 1, nameText);
		showParamStatus(params, 4, hospitalNameText);
		showParamStatus(params, 5, departmentText);
		showParamStatus(params, 6, professionalText);
		showParamStatus(params, 7, specialtyText);
		showParamStatus(params, 8, qualificationText);
		// The pair helper also subtracts one, so type 9 reads params[8], type 11 reads params[10]
		// and type 12 reads params[11].
		showParamPairStatus(params, 9, qualificationCheckingText,
				qualificationNoPassText);
		showParamStatus(params, 10, certificateText);
		showParamPairStatus(params, 11, certificateCheckingText,
				certificateNoPassText);
		showParamStatus(params, 3, idText);
		showParamPairStatus(params, 12, idNumberCheckingText,
				idNumberNoPassText);
	}

	/** 显示医院、科室、职称和擅长的审核状态 */
	private void showHospitalParamStatus(User user) {
		// Unlike showAllParamStatus, a global status that is neither checking nor rejected returns
		// at once, leaving examineText and the field labels as they were.
		checkingText.setVisibility(View.VISIBLE);
		if (User.PARAM_STATUS_CHECKING == user
				.getGloabalCheckStatus()) {
			checkingText.setText("审核中");
		} else {
			if (User.PARAM_STATUS_UNPASS != user
					.getGloabalCheckStatus()) {
				checkingText.setVisibility(View.GONE);
				return;
			}
			checkingText.setText("审核未通过");
		}

		List<Integer> params = user.getParam() != null ? Arrays.asList(user.getParam()) : null;
		// Here index 4, the fifth entry, decides the examine label.
		Integer status = params != null ? params.get(4) : null;
		if (status == null) {
			examineText.setVisibility(View.GONE);
		} else if (status == User.PARAM_STATUS_UNPASS) {
			showRejectedStatus(examineText);
		} else if (status == User.PARAM_STATUS_CHECKING) {
			showCheckingStatus(examineText);
		} else {
			examineText.setVisibility(View.GONE);
		}
		// Types 1 to 4 read params[0] to params[3] for hospital, department, title and expertise.
		showParamStatus(params, 1, hospitalNameText);
		showParamStatus(params, 2, departmentText);
		showParamStatus(params, 3, professionalText);
		showParamStatus(params, 4, specialtyText);
	}
	
	/** 显示审核中状态 */
	private void showCheckingStatus(TextView tv) {
		// Shows the checking label in green on the given view and also reveals the top banner,
		// even if the global status had hidden it.
		tv.setVisibility(View.VISIBLE);
		tv.setTextColor(getResources().getColor(
				R.color.text_green_color));
		tv.setText("审核中");
		checkingText.setVisibility(View.VISIBLE);
	}

	/** 显示资料是否通过状态 */
	private void showParamStatus(List<Integer> paramList, int type, TextView tv) {
		// A null or empty list leaves the view untouched; for a state that is neither rejected nor
		// checking, the view is made visible with its current text and color.
		if (CheckUtil.isNotEmptyList(paramList)) {
			tv.setVisibility(View.VISIBLE);
			// type is 1-based: type 3 reads params.get(2), and params must have at least type
			// entries.
			int status = paramList.get(type - 1);
			if (status == User.PARAM_STATUS_UNPASS) {
				showRejectedStatus(tv);
			} else if (status == User.PARAM_STATUS_CHECKING) {
				showCheckingStatus(tv);
			}
		}
	}

	/** 显示资料是否通过状态(审核通过-->不显示,审核中-->未通过不显示,审核未通过-->审核中不显示) */
	private static void showParamPairStatus(List<Integer> params, int type,
			TextView checkingStatus, TextView rejectedStatus) {
		// The two labels are never both visible: rejected shows only the rejected label, checking
		// shows only the checking label, and any other state or an empty list hides both.
		if (!CheckUtil.isNotEmptyList(params)) {
			checkingStatus.setVisibility(View.GONE);
			rejectedStatus.setVisibility(View.GONE);
		} else {
			int qualificationStatus = params.get(type - 1);
			if (qualificationStatus == User.PARAM_STATUS_UNPASS) {
				checkingStatus.setVisibility(View.GONE);
				rejectedStatus.setVisibility(View.VISIBLE);
			} else if (qualificationStatus == User.PARAM_STATUS_CHECKING) {
				checkingStatus.setVisibility(View.VISIBLE);
				rejectedStatus.setVisibility(View.GONE);
			} else {
				rejectedStatus.setVisibility(View.GONE);
				checkingStatus.setVisibility(View.GONE);
			}
		}
	}

	/** 提交修改后的资料 */
	private void submitEditedInfo(int hospitalId, int departmentId,
			int titleId, String expertise, String location, String birthday,
			int gender, String detailedAddress, String worktime,
			final ProgressDialog2 progressDialog) {
		// Sends the mode "1" fields; success finishes the activity, failure shows the server's
		// error, and the dialog is dismissed in both cases, so the caller only shows it.
		PersonalManager.getInstance().submitUserInfo(hospitalId,
				departmentId, titleId, expertise, location, birthday, gender,
				detailedAddress, worktime, new ResultCallback() {

					@Override
					public final void onResult(final RequestResult result) {
						runOnUiThread(new Runnable() {

							@Override
							public final void run() {
								// Success closes the screen without reloading, unlike the mode "0"
								// save, which restarts it.
								if (result.getResultCode().isSuccess()) {
									finish();
								} else {
									PluginBaseActivity
											.showToast(ErrorMessageHelper
													.getErrorMessage(result));
								}
								progressDialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * Returns true only after showing the discard prompt, so the caller must stop handling the
	 * back press. Mode "0" compares the whole edited user with the loaded clone through
	 * User.equals. Mode "1" applies the merged edit values to a clone of currentUser and the
	 * baseline values to a clone of originalUser and compares those. Any exception, such as a
	 * failed clone or a null originalUser, is printed and counts as no change, so back goes ahead.
	 */
	final boolean hasUnsavedChanges() {
		if (currentUser != null) {
			if ("0".equals(status)) {
				// Edits from onActivityResult and the save chain mutate currentUser in place,
				// which is what this comparison picks up.
				if (!currentUser.equals(originalUser)) {
					showDiscardDialog();
					return true;
				}
			} else if ("1".equals(status)) {
				try {
					User userNow = currentUser.clone();
					userNow.setValue(getEditedValue());
					User userBefore = originalUser.clone();
					// The baseline uses baseUser as overrides, matching how getEditedValue uses
					// modifiedUser for the current side.
					userBefore.setValue(buildUserValue(originalUser,
							baseUser));
					if (!userNow.equals(userBefore)) {
						showDiscardDialog();
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Starts at 0, so the first press always takes the toast branch, since the current time is far
	 * beyond 3000 ms.
	 */
	private long lastBackPressTime = 0;

	/**
	 * 返回
	 * 
	 * @return 是否处理退出
	 */
	final boolean handleBackExit() {
		// 判断是否进行退出处理
		if (!PluginBaseActivity.IsActivityOpened(CellMain.class)) {
			// Applies only when CellMain is not open; otherwise this returns false and back goes
			// on to the discard check.
			long current = System.currentTimeMillis();
			// Two presses within 3 seconds exit. Example: last press at 0 and this one at 10000
			// gives 10000 > 3000, so the toast shows and 10000 is stored; a press at 11500 gives
			// 1500, which calls ExitProgram.
			if (current - lastBackPressTime > 3000) {
				PluginBaseActivity.showToast("再按一次，退出程序");
				lastBackPressTime = current;
				return true;
			} else {
				ExitProgram();
			}
		}
		// Also reached right after ExitProgram, so the caller goes on to the unsaved-changes
		// check.
		return false;
	}

	/**
	 * Confirming throws away the edits: the temp portrait is deleted so it is not shown or
	 * uploaded later, and the screen finishes; cancelling only closes the dialog.
	 */
	private void showDiscardDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this, "您确定要放弃修改个人信息吗？",
				"", "确定", "取消");
		dialog.setCancelable(true);
		dialog.setListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				new File(portraitTempPath).delete();
				finish();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * Merged mode "1" values: currentUser's fields, with modifiedUser's nonzero or nonblank ones
	 * taking precedence.
	 */
	public final User.UserValues getEditedValue() {
		return buildUserValue(currentUser, modifiedUser);
	}

	/** A text row opens the text editor; its request code is the field's, as onActivityResult reads them. */
	@Event({R.id.rl_name, R.id.rl_qualification_number, R.id.rl_certificate_number, R.id.rl_id_number,
			R.id.rl_phone_number, R.id.ll_consummate_address})
	private void editField(View row) {
		// The two arrays are parallel, and the index is the request code onActivityResult switches
		// on: 0 name, 2 qualification, 3 certificate, 4 id, 5 phone, 6 address. Slot 1 is null in
		// rows, so no clicked row matches it and code 1 for expertise is not started here;
		// texts[1] keeps the other indexes aligned.
		View[] rows = {nameRow, null, qualificationRow, certificateRow, idRow, phoneRow, addressRow};
		TextView[] texts = {nameText, specialtyText, qualificationText, certificateText, idText, phoneText, addressText};
		for (int code = 0; code < rows.length; code++) {
			if (rows[code] == row) {
				// The current text is passed as "content", the same extra the editor's result is
				// read back from.
				startActivityForResult(new Intent(this, CellUserInfoEdit.class).putExtra("content",
						texts[code].getText().toString()), code);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data the text stays "", so a RESULT_OK with empty data would write an
		// empty string into the field.
		String temp = "";
		if (data != null) {
			temp = data.getStringExtra("content");
		}
		// Each case shows the new text in the normal dark color, which replaces any review-status
		// coloring, and writes it into the matching currentUser field so that hasUnsavedChanges
		// and the save see it.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				nameText.setText(temp);
				nameText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setName(temp);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				specialtyText.setText(temp);
				specialtyText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				// Expertise goes to modifiedUser only when it already holds a nonblank value,
				// because buildUserValue would prefer that value and hide an edit written to
				// currentUser.
				if (modifiedUser != null
						&& CheckUtil.isNotBlank(modifiedUser.getExpertise())) {
					modifiedUser.setExpertise(temp);
				} else {
					currentUser.setExpertise(temp);
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				qualificationText.setText(temp);
				qualificationText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setLicense(temp);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				certificateText.setText(temp);
				certificateText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setCertificate(temp);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				idText.setText(temp);
				idText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setId_number(temp);
			}
			break;
		case 5:
			if (resultCode == RESULT_OK) {
				// The extra is read again here, so this case depends on data being present.
				temp = data.getStringExtra("content");
				phoneText.setText(temp);
				phoneText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setMobile(temp);
			}
			break;
		case 6:
			if (resultCode == RESULT_OK) {
				addressText.setText(temp);
				addressText.setTextColor(getResources().getColor(
						R.color.text_dark_black_text_color));

				currentUser.setDetailed_address(temp);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Instance initializer fills the list with the three enum constant names in declaration order
	 * each time the activity is created.
	 */
	private List<String> certificateTypeNames = new ArrayList<String>();
	{
		certificateTypeNames.add(CertificateType.身份证.toString());
		certificateTypeNames.add(CertificateType.护照.toString());
		certificateTypeNames.add(CertificateType.军官证.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before any field annotated with ViewInject is used below.
		x.view().inject(this);
		// Read before the title callback and the logout setup, which both branch on it.
		status = getIntent().getStringExtra("status");
		// The refresh view calls loadUserInfo again, the retry path for a failed load.
		RefreshViews.setRefreshClickListener(this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadUserInfo();
					}
				});

		TitleBarHelper.setupTitleWithRightText(this, "个人信息", "",
				new TitleBarCallback() {
					@Override
					protected final void onRightClick() {
						super.onRightClick();
						// Mode "0" save chain: optional portrait upload, then the three photo
						// lists, then the whole user record; each step starts only after the
						// previous one succeeds, and any failure shows the error and dismisses the
						// dialog.
						if ("0".equals(status)) {
							// The dialog cannot be cancelled, so it stays up until a step of the
							// chain dismisses it.
							final ProgressDialog2 progressDialog = new ProgressDialog2(
									CellUserInfo.this,
									getResources().getString(
											R.string.progress_wait), false,
									null);
							progressDialog.show();
							final File portraitFile = new File(portraitTempPath);
							// A temp portrait means a new picture must be uploaded first, so its
							// returned URLs can be stored in currentUser's head icon.
							if (portraitFile.exists()) {
								PersonalManager.getInstance()
										.submitFileTask(
												portraitTempPath,
												new ImageCallback() {
													@Override
													public final void onResult(
															final RequestContentResult<Image> result) {
														runOnUiThread(new Runnable() {

															@Override
															public final void run() {
																if (result
																		.getResultCode()
																		.isSuccess()) {
																	Image image = result
																			.getContent();
																	// The local file is removed right after a successful
																	// upload, so onResume stops showing it and a later
																	// save does not upload it again.
																	portraitFile
																			.delete();
																	// A user without a head icon gets a new HeadIcon so
																	// the three URL sizes can be set on it.
																	if (currentUser
																			.getHeadicon() == null) {
																		currentUser
																				.setHeadicon(new HeadIcon());
																	}
																	currentUser
																			.getHeadicon()
																			.setImage_url(
																					image.getImage_url());
																	currentUser
																			.getHeadicon()
																			.setImage_url_10(
																					image.getImage_url_10());
																	currentUser
																			.getHeadicon()
																			.setImage_url_20(
																					image.getImage_url_20());

																	// Reads the submit lists the photo views and
																	// onResume have filled for each key; the upload
																	// callback reads the same lists again after they are
																	// uploaded.
																	final List<LocalFile> submitItems = LocalAlbumImageHelperManager
																			.getInstance()
																			.createIfNotExsitAndGetHelper(
																					qualificationKey)
																			.getSubmitItems();
																	final List<LocalFile> submitItems2 = LocalAlbumImageHelperManager
																			.getInstance()
																			.createIfNotExsitAndGetHelper(
																					certificateKey)
																			.getSubmitItems();

																	final List<LocalFile> submitItems3 = LocalAlbumImageHelperManager
																			.getInstance()
																			.createIfNotExsitAndGetHelper(
																					idKey)
																			.getSubmitItems();

																	// 三个同步返回成功
																	PersonalManager
																			.getInstance()
																			.submitImageUpload(
																					submitItems,
																					submitItems2,
																					submitItems3,
																					new ResultCallback() {

																						@Override
																						public final void onResult(
																								final RequestResult requestResult) {
																							runOnUiThread(new Runnable() {

																								@Override
																								public final void run() {
																									// Each loop copies every item's URLs into one Image,
																									// so with several items the last one wins; an empty
																									// list leaves an Image with no URLs set.
																									if (requestResult
																											.getResultCode()
																											.isSuccess()) {
																										// 资格证
																										Image qualificationImages = new Image();
																										for (LocalFile submitItem : submitItems) {
																											qualificationImages
																													.setImage_url_10(submitItem
																															.getImage_url_10());
																											qualificationImages
																													.setImage_url_20(submitItem
																															.getImage_url_20());
																											qualificationImages
																													.setImage_url(submitItem
																															.getImage_url());
																										}
																										currentUser
																												.setLicense_path_url(qualificationImages);
																										// 认证证
																										Image certifyImages = new Image();
																										for (LocalFile submitItem : submitItems2) {
																											certifyImages
																													.setImage_url_10(submitItem
																															.getImage_url_10());
																											certifyImages
																													.setImage_url_20(submitItem
																															.getImage_url_20());
																											certifyImages
																													.setImage_url(submitItem
																															.getImage_url());
																										}
																										currentUser
																												.setCertificate_path_url(certifyImages);
																										// 身份证
																										Image identityImages = new Image();
																										for (LocalFile submitItem : submitItems3) {
																											identityImages
																													.setImage_url_10(submitItem
																															.getImage_url_10());
																											identityImages
																													.setImage_url_20(submitItem
																															.getImage_url_20());
																											identityImages
																													.setImage_url(submitItem
																															.getImage_url());
																										}
																										currentUser
																												.setId_path_url(identityImages);

																										PersonalManager
																												.getInstance()
																												.submitUserUpdate(
																														currentUser,
																														new ResultCallback() {

																															@Override
																															public final void onResult(
																																	final RequestResult result) {
																																runOnUiThread(new Runnable() {

																																	@Override
																																	public final void run() {
																																		if (result
																																				.getResultCode()
																																				.isSuccess()) {
																																			// After a successful update the screen restarts
																																			// itself with the same status, which reloads the
																																			// record from the server.
																																			finish();
																																			Intent intent = new Intent();
																																			intent.setClass(
																																					CellUserInfo.this,
																																					CellUserInfo.class);
																																			intent.putExtra(
																																					"status",
																																					status);
																																			startActivity(intent);
																																		} else {
																																			PluginBaseActivity
																																					.showToast(ErrorMessageHelper
																																							.getErrorMessage(result));
																																		}
																																		progressDialog
																																				.dismiss();
																																	}
																																});
																															}
																														});
																									} else {
																										// A failed photo upload stops the chain before the
																										// user record is sent.
																										PluginBaseActivity
																												.showToast(ErrorMessageHelper
																														.getErrorMessage(requestResult));
																										progressDialog
																												.dismiss();
																									}

																								}
																							});
																						}
																					});

																} else {
																	// A failed portrait upload stops the chain before
																	// the photos or the record are sent.
																	PluginBaseActivity
																			.showToast(ErrorMessageHelper
																					.getErrorMessage(result));
																	progressDialog
																			.dismiss();
																}
															}
														});
													}
												});
							} else {
								// Without a new portrait the chain starts at the photo upload,
								// with the same steps that follow the portrait upload above.
								final List<LocalFile> submitItems = LocalAlbumImageHelperManager
										.getInstance()
										.createIfNotExsitAndGetHelper(
												qualificationKey)
										.getSubmitItems();
								final List<LocalFile> submitItems2 = LocalAlbumImageHelperManager
										.getInstance()
										.createIfNotExsitAndGetHelper(
												certificateKey)
										.getSubmitItems();

								final List<LocalFile> submitItems3 = LocalAlbumImageHelperManager
										.getInstance()
										.createIfNotExsitAndGetHelper(idKey)
										.getSubmitItems();

								// 三个同步返回成功
								PersonalManager.getInstance()
										.submitImageUpload(submitItems,
												submitItems2, submitItems3,
												new ResultCallback() {

													@Override
													public final void onResult(
															final RequestResult requestResult) {
														runOnUiThread(new Runnable() {

															@Override
															public final void run() {
																if (requestResult
																		.getResultCode()
																		.isSuccess()) {
																	// 资格证
																	Image qualificationImages = new Image();
																	// Same copy as above: the last item in each list
																	// decides that photo's URLs.
																	for (LocalFile submitItem : submitItems) {
																		qualificationImages
																				.setImage_url_10(submitItem
																						.getImage_url_10());
																		qualificationImages
																				.setImage_url_20(submitItem
																						.getImage_url_20());
																		qualificationImages
																				.setImage_url(submitItem
																						.getImage_url());
																	}
																	currentUser
																			.setLicense_path_url(qualificationImages);
																	// 认证证
																	Image certifyImages = new Image();
																	for (LocalFile submitItem : submitItems2) {
																		certifyImages
																				.setImage_url_10(submitItem
																						.getImage_url_10());
																		certifyImages
																				.setImage_url_20(submitItem
																						.getImage_url_20());
																		certifyImages
																				.setImage_url(submitItem
																						.getImage_url());
																	}
																	currentUser
																			.setCertificate_path_url(certifyImages);
																	// 身份证
																	Image identityImages = new Image();
																	for (LocalFile submitItem : submitItems3) {
																		identityImages
																				.setImage_url_10(submitItem
																						.getImage_url_10());
																		identityImages
																				.setImage_url_20(submitItem
																						.getImage_url_20());
																		identityImages
																				.setImage_url(submitItem
																						.getImage_url());
																	}
																	currentUser
																			.setId_path_url(identityImages);

																	PersonalManager
																			.getInstance()
																			.submitUserUpdate(
																					currentUser,
																					new ResultCallback() {

																						@Override
																						public final void onResult(
																								final RequestResult result) {
																							runOnUiThread(new Runnable() {

																								@Override
																								public final void run() {
																									if (result
																											.getResultCode()
																											.isSuccess()) {
																										// Same restart as in the portrait branch, so both
																										// paths reload the record after saving.
																										finish();
																										Intent intent = new Intent();
																										intent.setClass(
																												CellUserInfo.this,
																												CellUserInfo.class);
																										intent.putExtra(
																												"status",
																												status);
																										startActivity(intent);
																									} else {
																										PluginBaseActivity
																												.showToast(ErrorMessageHelper
																														.getErrorMessage(result));
																									}
																									progressDialog
																											.dismiss();
																								}
																							});
																						}
																					});
																} else {
																	PluginBaseActivity
																			.showToast(ErrorMessageHelper
																					.getErrorMessage(requestResult));
																	progressDialog
																			.dismiss();
																}

															}
														});
													}
												});
							}
						} else if ("1".equals(status)) {
							// Mode "1" saves the merged edit values, not the whole User object as
							// mode "0" does.
							User.UserValues values = getEditedValue();
							final int hospitalId = values.getHospitalId();
							final int departmentId = values.getDepartmentId();
							final int titleId = values.getTitleId();
							final String expertise = values.getExpertise();
							final String location = values.getLocation();
							final int gender = values.getGender();
							int byear = values.getByear();
							int bmonth = values.getBmonth();
							int bday = values.getBday();
							final String worktime = values.getWorktime();
							final String detailedAddress = values
									.getDetailedAddress();
							final String birthday;
							// A zero year sends no birthday (null); otherwise, for example, 1975,
							// 11, 2 is sent as "1975-11-2".
							if (byear != 0) {
								birthday = byear + "-" + bmonth + "-" + bday;
							} else {
								birthday = null;
							}
							final ProgressDialog2 progressDialog = new ProgressDialog2(
									CellUserInfo.this,
									getResources().getString(
											R.string.progress_wait), false,
									null);
							progressDialog.show();
							final File portraitFile = new File(portraitTempPath);
							// A new portrait is sent with uploadPortrait first, and
							// submitEditedInfo runs only on success; it then dismisses the dialog
							// itself.
							if (portraitFile.exists()) {
								PersonalManager.getInstance().uploadPortrait(
										portraitTempPath,
										new ResultCallback() {

											@Override
											public final void onResult(
													final RequestResult result) {
												runOnUiThread(new Runnable() {

													@Override
													public final void run() {
														if (result
																.getResultCode()
																.isSuccess()) {
															portraitFile
																	.delete();
															// The temp file was deleted just above, so retrying
															// after a failed field submit does not upload the
															// portrait again.
															submitEditedInfo(
																	hospitalId,
																	departmentId,
																	titleId,
																	expertise,
																	location,
																	birthday,
																	gender,
																	detailedAddress,
																	worktime,
																	progressDialog);
														} else {
															progressDialog
																	.dismiss();
															PluginBaseActivity
																	.showToast(ErrorMessageHelper
																			.getErrorMessage(result));
														}
													}
												});
											}
										});
							} else {
								submitEditedInfo(hospitalId, departmentId,
										titleId, expertise, location,
										birthday, gender, detailedAddress,
										worktime, progressDialog);
							}
						}
					}

					@Override
					protected final void onBackClick(final Activity activity) {
						// Same order as onKeyDown: the double-press exit check first, then the
						// discard prompt; either one handling the press stops the default back.
						if (handleBackExit()) {
							return;
						}

						if (hasUnsavedChanges()) {
							return;
						}

						super.onBackClick(activity);
					}
				});

		// 退出
		if ("0".equals(status)) {

			// The second title button only appears in mode "0" and asks for confirmation before
			// logging out.
			TextView rightTextView2 = (TextView) findViewById(R.id.common_title_right_view2);
			rightTextView2.setText("注销");
			rightTextView2.setVisibility(View.VISIBLE);
			rightTextView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final ConfirmDialog dialog = new ConfirmDialog(
							CellUserInfo.this, "您确定要退出登录吗？", "",
							"确定", "取消");
					dialog.setCancelable(true);
					dialog.setListener(new ConfirmDialog.ConfirmListener() {

						@Override
						public void onConfirm() {
							dialog.dismiss();
							// After logout this screen finishes and the registration screen is
							// reached via exitToActivityIfNotExiOrStartActivity.
							AccountManager.getInstance().logout();
							finish();
							PluginBaseActivity.exitToActivityIfNotExiOrStartActivity(
									CellUserInfo.this, CellRegist.class);
						}

						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});

		}

		// The helpers are shared through the manager singleton, so this clears photos left over
		// from an earlier screen before setValue and onResume fill them.
		LocalAlbumImageHelperManager.getInstance().clear(qualificationKey,certificateKey,idKey);

		// No caching, so an updated head icon at the same URL is fetched again; the same
		// placeholder covers empty URL, loading and failure.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(false)
				.showImageForEmptyUri(R.drawable.normal_list_bg)
				.showImageOnFail(R.drawable.normal_list_bg)
				.showImageOnLoading(R.drawable.normal_list_bg)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();

		// Each view's type is its helper key, and the limit is one photo per document.
		qualificationPhotoView.setType(qualificationKey);
		qualificationPhotoView.setMaxSize(1);
		certificatePhotoView.setType(certificateKey);
		certificatePhotoView.setMaxSize(1);
		idPhotoView.setType(idKey);
		idPhotoView.setMaxSize(1);
		// Runs last, after the views, helpers and display options are set up, since its callback
		// uses all of them.
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// True from either check consumes the key; the discard check runs only when the exit
			// check returns false.
			if (handleBackExit() || hasUnsavedChanges()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A temp portrait takes the place of the server head icon: the head icon on currentUser is
		// cleared and the local file is shown instead.
		File file = new File(portraitTempPath);
		if (file.exists()) {
			if (currentUser != null) {
				currentUser.setHeadicon(null);
			}
			ImageLoader.getInstance().displayImage("file://" + portraitTempPath, portraitImage,
					displayOptions, null);
			// The examine label is hidden while an unsaved portrait is on screen.
			examineText.setVisibility(View.GONE);
		}
		// 从拍照或者相册选择
		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(qualificationKey);
		// The calls below go through getCunrrentTypeHelper right after this key's helper is
		// created or fetched, so the code expects them to reach that same helper. Newly checked
		// album items are appended to the key's submit list.
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();
		if ("0".equals(status)) {
			qualificationPhotoView.setData(submitItems);
		} else {
			qualificationPhotoView.setData(submitItems, false);
			qualificationPhotoView.setIsShowDeletePicture(false);

		}
		// With no photo for this key, its checking and rejected labels are hidden, since they
		// would refer to nothing.
		if(submitItems.size()==0){
			qualificationCheckingText.setVisibility(View.GONE);
			qualificationNoPassText.setVisibility(View.GONE);
		}
		// Resetting the checked items keeps the same picks from being appended again on the next
		// resume.
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalFile>());

		// 认证证

		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(certificateKey);
		// Same append, refresh and reset steps as for the qualification photo, for the certificate
		// key.
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems2 = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();
		if ("0".equals(status)) {
			certificatePhotoView.setData(submitItems2);
		} else {
			certificatePhotoView.setData(submitItems2, false);
			certificatePhotoView.setIsShowDeletePicture(false);
		}
		if(submitItems2.size()==0){
			certificateCheckingText.setVisibility(View.GONE);
			certificateNoPassText.setVisibility(View.GONE);
		}
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.setCheckedItems(new ArrayList<LocalFile>());

		// 身份证

		LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(idKey);
		// Same steps again for the id key; each key's submit list is what the save chain uploads.
		LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper()
				.getSubmitItems()
				.addAll(LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems());
		List<LocalFile> submitItems3 = LocalAlbumImageHelperManager.getInstance()
				.getCunrrentTypeHelper().getSubmitItems();

		if ("0".equals(status)) {
			idPhotoView.setData(submitItems3);
		} else {
			idPhotoView.setData(submitItems3, false);
			idPhotoView.setIsShowDeletePicture(false);
		}
		if(submitItems3.size()==0){
			idNumberCheckingText.setVisibility(View.GONE);
			idNumberNoPassText.setVisibility(View.GONE);
		}
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalFile>());

	}

}
