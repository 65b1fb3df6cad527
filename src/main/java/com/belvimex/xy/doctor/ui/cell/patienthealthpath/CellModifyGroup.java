/*
 * Screen for editing an existing patient group's name, head image and member list, then submitting
 * the changes and returning them to the caller as an activity result. onCreate reads the group
 * passed in, wires the rows and title bar, and loads the current members. Each editor (name
 * editor, album, patient picker) is opened for a result. onActivityResult and onResume fold the
 * chosen values back into the views and fields. saveGroup uploads a new head image first if a
 * temporary portrait file exists, then sends name, image URL and member ids in one request. The
 * back button asks for confirmation when the name or members differ from what was loaded.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.ui.LocalAlbumDetail;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.grounp.manager.GrounpManager;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.engine.grounp.callback.GrounpBaseCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.ImageUrlCallback;
import com.belvimex.xy.doctor.engine.grounp.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.brand.layout.MeasuringGridLayoutManager;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter.PatientImageAdapter;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Image_url;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Group;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellModifyGroup extends CellXiaojingBase implements View.OnClickListener {

	private RelativeLayout addPatientLayout;
	RecyclerView horizontalList;
	private PatientImageAdapter  adapter;
	private RelativeLayout headerLayout, groupNameLayout;	//修改头像，修改昵称View
	private CircleImageView groupHeadView;			//头像View
	TextView groupNameView;			//昵称View
	/**
	 * Temporary head image file. Its existence is the only signal that a new image was picked:
	 * onResume displays it, saveGroup uploads it, and cancelling the back dialog deletes it.
	 */
	String portraitPath = ExStorageFileConfig.getTempImageSdcardappDir() + "/portrait";	//临时头像文件路径
	DisplayImageOptions displayOptions;

	/**
	 * Both this and originalGroup are read from the same "group" extra; originalGroup's name is
	 * the baseline the back handler compares the current name against.
	 */
	GrounpPatientBean group;
	GrounpPatientBean originalGroup;
	/**
	 * Caller's index for this group, read in onCreate and returned unchanged in the result intent.
	 */
	int position;

	/**
	 * Only its name is set (on a name edit) and its icon cleared (in onResume); saveGroup sends
	 * groupNameView's text, not this object.
	 */
	private Group groupBean = new Group();
	/**
	 * Replaced with new list objects rather than edited in place, both by the member load and by
	 * the picker result; each replacement is followed by refreshHorizontalList.
	 */
	List<Patient> selectedPatients=new ArrayList<>();
	/**
	 * Set to the same list object as selectedPatients when members load, so the two compare equal
	 * until the picker returns a different list.
	 */
	List<Patient> originalPatients=new ArrayList<>();
	/**
	 * Sent to the patient picker under "patientlist" together with the current selection.
	 */
	List<Patient> patientList=new ArrayList<>();
	private List<RowModel> itemList = new ArrayList<>();

	/**
	 * Id of the group being edited, taken from dug_id when that is non-zero, otherwise left at 0.
	 * It is sent with the save request and returned as "id".
	 */
	int groupId;
	/**
	 * Builds an adapter on whatever list selectedPatients holds now, so a list swapped in by the
	 * loader or the picker is shown. Item positions index straight into selectedPatients, which
	 * matches the adapter's list because both refer to the same object at construction.
	 */
	void refreshHorizontalList() {
		if (adapter == null) {
			adapter = new PatientImageAdapter(this, selectedPatients);
			adapter.setListener(new PatientImageAdapter.PatientSelectListener() {
				@Override
				public boolean onItemLongClick(int position) {
					return false;
				}
				@Override
				public void onItemClick(int position) {
					// Tapping an avatar opens that patient's detail screen, passing the patient id
					// as "patientId".
					Intent intent=new Intent(CellModifyGroup.this, CellPatientFansDetail.class);
					int id=selectedPatients.get(position).getPatient_id();
					intent.putExtra("patientId",id);
					startActivity(intent);

				}
			});
			horizontalList.setAdapter(adapter);
		} else {
			// A new adapter is built on the current selectedPatients and the listener is set on it.
			adapter = new PatientImageAdapter(this, selectedPatients);
			adapter.setListener(new PatientImageAdapter.PatientSelectListener() {
				@Override
				public boolean onItemLongClick(int position) {
					return false;
				}
				@Override
				public void onItemClick(int position) {
					Intent intent=new Intent(CellModifyGroup.this, CellPatientFansDetail.class);
					int id=selectedPatients.get(position).getPatient_id();
					intent.putExtra("patientId",id);
					startActivity(intent);
				}
			});
			horizontalList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 0 is the name editor and 1 the patient picker. The album started with request
		// 102 has no case here; its image is picked up in onResume through the file at
		// portraitPath.
		switch (requestCode) {

			case 0:// 修改昵称
				// The name is applied only on RESULT_OK with data, so a cancelled edit keeps the
				// old name.
				if (resultCode == RESULT_OK && data != null) {
					String name = data.getStringExtra("content");
					groupNameView.setText(name);
					groupBean.setName(name);
				}
				break;
			case 1:// 增加分组成员
				// Unlike the name case, the result code is not checked; any result carrying data
				// replaces the selection.
				if (data != null) {
					selectedPatients = (List<Patient>) data.getExtras().getSerializable("selectpatients");

					// Strip width in pixels grows with the member count and is capped at six. For
					// example, 3 members give 380 and 9 members give 770. An empty selection gives
					// width 0, which hides the strip.
					if (selectedPatients.size() >= 6) {
						horizontalList.getLayoutParams().width= 770;
					} else if (selectedPatients.size() ==5) {
						horizontalList.getLayoutParams().width= 660;
					}else if (selectedPatients.size() ==4) {
						horizontalList.getLayoutParams().width= 510;
					}else if (selectedPatients.size() ==3) {
						horizontalList.getLayoutParams().width= 380;
					}else if (selectedPatients.size() ==2) {
						horizontalList.getLayoutParams().width= 250;
					}else if (selectedPatients.size() ==1) {
						horizontalList.getLayoutParams().width= 130;
					}else if (selectedPatients.size() ==0) {
						horizontalList.getLayoutParams().width= 0;
					}

					refreshHorizontalList();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the three rows opens an editor for a result that onActivityResult or onResume
		// consumes.
		switch (v.getId()) {
			case R.id.rl_header:
				Intent intent = new Intent(this, LocalAlbumDetail.class);//修改头像
				// The album is told where to write the chosen image (path_modify = portraitPath);
				// request 102 is not read in onActivityResult.
				intent.putExtra("local_folder_name", "所有图片");
				intent.putExtra("type", "modify_icon");
				intent.putExtra("path_modify", portraitPath);
				startActivityForResult(intent, 102);
				break;
			case R.id.rl_group_name:
				// The name editor gets the current name and the limits 15 and 2, and answers with
				// request code 0.
				Intent intent2 = new Intent(this, CellUserInfoEdit.class);
				intent2.putExtra("content",groupNameView.getText().toString());
				intent2.putExtra("max_limit", 15);
				intent2.putExtra("min_limit", 2);
				startActivityForResult(intent2, 0);
				break;
			case R.id.rl_add_patient:
				// The picker gets the current selection and the full patient list, and answers
				// with request code 1.
				Intent	i=new Intent(this, CellAddSelectPatient.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("selectorpatients", (Serializable) selectedPatients);
				bundle.putSerializable("patientlist", (Serializable) patientList);
				i.putExtras(bundle);
				startActivityForResult(i, 1);
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_group);
		position = this.getIntent().getIntExtra("position", 0);
		// Removes any portrait left from an earlier session, so saveGroup and onResume do not
		// treat an old file as a newly picked head image.
		File file = new File(portraitPath);
		if (file.exists())
			file.delete();

		// "group" is required: its name and id are read below without null checks.
		group = (GrounpPatientBean) this.getIntent().getSerializableExtra("group");
		originalGroup = (GrounpPatientBean) this.getIntent().getSerializableExtra("group");
		groupHeadView = (CircleImageView) findViewById(R.id.group_head);
		groupNameLayout = (RelativeLayout) findViewById(R.id.rl_group_name);
		groupNameLayout.setOnClickListener(this);
		groupNameView = (TextView) findViewById(R.id.tv_group_name);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
		headerLayout.setOnClickListener(this);

		// With an empty name, the view keeps its layout text.
		if(!group.getDug_name().equals("")){
			groupNameView.setText(group.getDug_name());
		}
		if(group.getDug_id()!=0){
			groupId=group.getDug_id();
		}
		GrounpPatientBean bean=group;
		String	imgUrl=bean.getImg_url();
		String	headurl=bean.getImg_url();
		if(imgUrl==null &&headurl==null){

		}else if(imgUrl!=null &&headurl==null){
			if(!TextUtils.isEmpty(imgUrl)){
			}
		}else if(headurl!=null &&imgUrl==null){
			if(!TextUtils.isEmpty(headurl)){
			}
		}else if(headurl!=null||imgUrl!=null) {
			if(headurl!=null){
				if(!headurl.equals(imgUrl)){
				}
			}else if(imgUrl!=null){
				if(!imgUrl.equals(headurl)){
				}
			}
		}

		ImageLoader.getInstance().displayImage(bean.getImg_url(), groupHeadView, displayOptions, null);

		// A horizontal grid with a single row, so avatars lie side by side.
		horizontalList= (RecyclerView) findViewById(R.id.horizon_listview);
		MeasuringGridLayoutManager layoutManager = new MeasuringGridLayoutManager(this, 1, 0, false);
		layoutManager.setOrientation(MeasuringGridLayoutManager.HORIZONTAL);
		horizontalList.setLayoutManager(layoutManager);
		horizontalList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

		// Tapping the strip itself opens the same picker as the add-member row.
		horizontalList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent	i=new Intent(CellModifyGroup.this, CellAddSelectPatient.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("selectorpatients", (Serializable) selectedPatients);
				bundle.putSerializable("patientlist", (Serializable) patientList);
				i.putExtras(bundle);
				startActivityForResult(i, 1);
			}
		});

		addPatientLayout = (RelativeLayout) findViewById(R.id.rl_add_patient);
		addPatientLayout.setOnClickListener(this);
		// Submit checks the name first, then that at least one member is selected, and saves only
		// if both pass.
		TitleBarHelper.setupTitleWithRightText(CellModifyGroup.this, "修改分组", "提交",new TitleBarCallback(){
			@Override
			protected void onRightClick() {
				if(groupNameView.getText().toString().equals("")){
					showToast("请填写分组名称");
				}else if (!CheckUtil.isNotEmptyList(selectedPatients)) {
					showToast("请添加分组成员");
				} else {
					saveGroup();
				}
			}

			// Asks for confirmation only if the name differs from the loaded name or the member
			// list differs from the loaded one. A new head image alone does not raise the dialog.
			// Confirm runs the same checks as submit; cancel discards the temporary portrait and
			// closes without a result.
			@Override
			protected void onBackClick(Activity activity) {
				 if(!groupNameView.getText().toString().equals(originalGroup.getDug_name())){
					 final ConfirmDialog dialog = new ConfirmDialog(CellModifyGroup.this,"您确定要修改分组信息吗？" , "",
							 "确定", "取消");
					 dialog.setCancelable(true);
					 dialog.setListener(new ConfirmDialog.ConfirmListener() {
						 @Override
						 public void onConfirm() {
							 dialog.dismiss();
							 {
								 if(groupNameView.getText().toString().equals("")){
									 showToast("请填写分组名称");
								 }else if (selectedPatients.size() == 0) {
									 showToast("请添加分组成员");
								 } else {saveGroup();}
							 }
						 }
						 @Override
						 public void onCancel() {
							 dialog.dismiss();
							 new File(portraitPath).delete();
							 finish();
						 }
					 });
					 dialog.show();
				}else if(!originalPatients.equals(selectedPatients)){
					 final ConfirmDialog dialog = new ConfirmDialog(CellModifyGroup.this,"您确定要修改分组信息吗？" , "",
							 "确定", "取消");
					 dialog.setCancelable(true);
					 dialog.setListener(new ConfirmDialog.ConfirmListener() {
						 @Override
						 public void onConfirm() {
							 dialog.dismiss();
							 {
								 if(groupNameView.getText().toString().equals("")){
									 showToast("请填写分组名称");
								 }else if (selectedPatients.size() == 0) {
									 showToast("请添加分组成员");
								 } else {saveGroup();}
							 }
						 }
						 @Override
						 public void onCancel() {
							 dialog.dismiss();
							 new File(portraitPath).delete();
							 finish();
						 }
					 });
					 dialog.show();
				 }else {
					 finish();
				 }
			}

		});
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
				.showImageForEmptyUri(R.drawable.normal_list_bg).showImageOnFail(R.drawable.normal_list_bg)
				.showImageOnLoading(R.drawable.normal_list_bg).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()) // 设置图片的显示方式
				.build(); // 构建完成
		refreshHorizontalList();


		// Shown while members load and dismissed in both the success and the failure branch of the
		// callback.
		final ProgressDialog2 progressDialog = new ProgressDialog2(CellModifyGroup.this,getResources().getString(R.string.progress_wait),true, new LoadingDialog.CancelFinishListener(CellModifyGroup.this));
		progressDialog.show();
		// runOnUiThread applies the view updates on the UI thread, whichever thread delivers the
		// result.
		GrounpManager.getInstance().loadPatients(group.getDug_id(), new PatientListCallback() {

			@Override
			public void onResult(final RequestContentResult<List<Patient>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// Both fields get the same list object, which makes the back handler's
							// member comparison true until the picker returns.
							selectedPatients=result.getContent();
							originalPatients=result.getContent();

							if (selectedPatients.size() >= 6) {
								horizontalList.getLayoutParams().width = 770;
							} else if (selectedPatients.size() == 5) {
								horizontalList.getLayoutParams().width = 660;
							} else if (selectedPatients.size() == 4) {
								horizontalList.getLayoutParams().width = 510;
							} else if (selectedPatients.size() == 3) {
								horizontalList.getLayoutParams().width = 380;
							} else if (selectedPatients.size() == 2) {
								horizontalList.getLayoutParams().width = 250;
							} else if (selectedPatients.size() == 1) {
								horizontalList.getLayoutParams().width = 130;
							} else if (selectedPatients.size() == 0) {
								horizontalList.getLayoutParams().width=0;
							}
							refreshHorizontalList();
						} else {
							showToast(ErrorMessageHelper.getErrorMessage(result));
						}
						progressDialog.dismiss();
					}
				});

			}

		});

	}

	// 提交分组修改，有新头像时先上传头像
	void saveGroup() {
		final ProgressDialog2 progressDialog = new ProgressDialog2(
				CellModifyGroup.this,
				getResources().getString(R.string.progress_wait),
				true, new LoadingDialog.CancelFinishListener(CellModifyGroup.this));
		progressDialog.show();
		// The temp file decides the path. If it exists, it is uploaded first and the returned URL
		// is used. Otherwise the group's existing img_url is sent unchanged.
		final File file = new File(portraitPath);
		if (file.exists()) {
			GrounpManager.getInstance().loadImage(portraitPath, new ImageUrlCallback() {
				@Override
				public void onResult(
						final RequestContentResult<Image_url> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								// Deleted once uploaded, so a later save or onResume does not pick
								// up the same image again.
								file.delete();
								Image_url image_url = result.getContent();
								// An empty name stops the save before the member request, and the
								// dialog is dismissed here because of the early return.
								if (groupNameView.getText().toString().equals("")){
									showToast("获取用户信息失败");
									progressDialog.dismiss();
									return;
								} else {
									// Member ids are collected in display order; the same list is
									// sent in the request and returned as "user_arr".
									final List<Integer> list=new ArrayList<Integer>();
									for (int i=0;i<selectedPatients.size();i++){
										list.add(selectedPatients.get(i).getPatient_id());
									}

									// Name, uploaded image URL (the image_url_10 variant) and
									// member ids go in one request for groupId.
									GrounpManager.getInstance().loadGrounpMembers(groupId, groupNameView.getText().toString()
											, image_url.getImage_url_10(), list, new GrounpBaseCallback() {

												@Override
												public void onResult(final RequestContentResult<GrounpBaseBean> result) {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (result.getResultCode().isSuccess()) {
																// The result carries id, name, new image URL, member
																// ids and the caller's position, then the screen
																// closes.
																Intent intent =new Intent();
																intent.putExtra("id",groupId);
																intent.putExtra("groupname", groupNameView.getText().toString());
																// The result sent back carries the uploaded URL.
																intent.putExtra("img_url",image_url.getImage_url_10());
																intent.putIntegerArrayListExtra("user_arr",(ArrayList<Integer>) list);
																intent.putExtra("position", position);
																setResult(RESULT_OK,intent);
																finish();
															} else {
																showToast(ErrorMessageHelper.getErrorMessage(result));
															}
															progressDialog.dismiss();
														}
													});

												}

											});
								}
							} else {
								showToast(ErrorMessageHelper.getErrorMessage(result));
							}
							progressDialog.dismiss();
						}
					});
				}
			});
		} else {
			// No new image was picked: the same member-id list is built and sent with the group's
			// current image URL.
			final List<Integer> list=new ArrayList<Integer>();
			for (int i=0;i<selectedPatients.size();i++){
				list.add(selectedPatients.get(i).getPatient_id());
			}

			GrounpManager.getInstance().loadGrounpMembers(groupId, groupNameView.getText().toString()
					, group.getImg_url(), list, new GrounpBaseCallback() {

						@Override
						public void onResult(final RequestContentResult<GrounpBaseBean> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										Intent intent =new Intent(CellModifyGroup.this,CellMyGroup.class);
										intent.putExtra("id",groupId);
										intent.putExtra("groupname",groupNameView.getText().toString());
										// The image URL returned is the one the group arrived
										// with, since no upload happened.
										intent.putExtra("img_url",group.getImg_url());
										intent.putIntegerArrayListExtra("user_arr",(ArrayList<Integer>) list);
										intent.putExtra("position",position);
										setResult(RESULT_OK,intent);
										finish();

									} else {
										showToast(ErrorMessageHelper.getErrorMessage(result));
									}
									progressDialog.dismiss();
								}
							});

						}

					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after the album. If a picked portrait
		// exists, it is shown from the file and groupBean's icon is cleared.
		File file = new File(portraitPath);
		if (file.exists()) {
			if (groupBean != null) {
				groupBean.setIcon(null);
			}
			ImageLoader.getInstance().displayImage("file://" + portraitPath, groupHeadView, displayOptions, null);
		}
	}

}
