/*
 * An Android activity that shows one local image folder as a grid, lets the user tick images up to
 * a limit reported by the current helper, switch folders from a drop-down list, take a photo from
 * the camera tile and preview or finish. setStatus reads the folder name and checked list, loads
 * images on a background thread, then on the UI thread binds the grid adapter and rebuilds the
 * folder list through fillcontent. Ticks flow through onCheckedChanged into checkedItems, and
 * checkFinishButton keeps the finish label in step. In modify_icon mode, tapping an image opens
 * SnsModifyBackgroundActivity instead of selecting it.
 */
package com.belvimex.localaltum.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;
import com.belvimex.localaltum.widget.AlbumViewPager;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 本地相册详情
 */
public class LocalAlbumDetail extends PluginBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Status codes for setStatus: ONCREATE builds and binds a new grid adapter, while ONRESUME
	 * only notifies the adapter that already exists.
	 */
	public static final int STATUS_ONCREATE = 1;
	public static final int STATUS_ONRESUME = 2;
	GridView gridView;
	MyAdapter adapter;
	TextView title;
	TextView finish;
	List<LocalFile> currentFolder = null;
	/**
	 * Holds the list returned by the helper's getCheckedItems. setStatus assigns it before it
	 * starts any background work.
	 */
	List<LocalFile> checkedItems;
	View pagerContainer;
	Button allPicButton;
	RelativeLayout allPicLayout;
	// 全部图片的文件夹listview
	ListView allPicFolderListView;
	// 文件夹
	String folder;

	List<RowModel> listRows;
	SimpleModeAdapter simpleModeAdapter;
	/**
	 * Intent extra that replaces the default finish label. The label is also passed on to
	 * LocalAlbumDetailBigPic.
	 */
	public static final String KEY_FINISH_BUTTON_TEXT = "finish_button";
	/**
	 * Fetched once when the activity object is built. Several other places call
	 * getCunrrentTypeHelper() again instead of using this field.
	 */
	LocalImageHelper helper = LocalAlbumImageHelperManager.getInstance()
			.getCunrrentTypeHelper();

	/**
	 * Set when the camera tile is tapped and read back in onActivityResult for request code 1.
	 */
	File mPhotoFile;
	Button preBtn;
	View titleBar;

	/**
	 * Default finish label ("Done"). It is used whenever the intent extra is missing or blank.
	 */
	String finish_button = "完成";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_detail);

		// Only a non-blank extra overrides the default label.
		if (CheckUtil.isNotBlank(getIntent().getStringExtra(
				KEY_FINISH_BUTTON_TEXT))) {
			finish_button = getIntent().getStringExtra(KEY_FINISH_BUTTON_TEXT);
		}

		title = (TextView) findViewById(R.id.album_title);

		finish = (TextView) findViewById(R.id.album_finish);

		finish.setText(finish_button);
		gridView = (GridView) findViewById(R.id.gridview);

		titleBar = findViewById(R.id.album_title_bar);

		viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);

		pagerContainer = findViewById(R.id.pagerview);

		allPicButton = (Button) findViewById(R.id.allPicBtn);
		allPicButton.setOnClickListener(this);

		allPicLayout = (RelativeLayout) findViewById(R.id.all_pic_folder_layout);
		allPicLayout.setOnClickListener(this);
		allPicFolderListView = (ListView) findViewById(R.id.all_pic_folder_listview);
		preBtn = (Button) findViewById(R.id.preViewBtn);
		preBtn.setOnClickListener(this);
		finish.setOnClickListener(this);
		findViewById(R.id.album_back).setOnClickListener(this);
		// setStatus reads "local_folder_name" from getIntent().getExtras(), so the launching
		// intent must carry extras.
		setStatus(STATUS_ONCREATE);

		// Clears the result flag, so leaving by any path other than a finish leaves it false.
		LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
				.setResultOk(false);

		// checkedItems is already assigned here because setStatus sets it synchronously, even
		// though the images load later.
		if (checkedItems.size() <= 0) {
			finish.setEnabled(false);
		}

		type = getIntent().getStringExtra(KEY_TYPE);
		path_modify = getIntent().getStringExtra(KEY_CUT_PICTURE_PATH);
		// A missing type becomes "" so the later type.equals calls cannot throw.
		if (type == null) {
			type = "";
		}

		// Cut mode hides the finish and preview buttons, because tapping an image goes straight to
		// the modify screen.
		if (type.equals(TYPE_CUT)) {
			finish.setVisibility(View.GONE);
			preBtn.setVisibility(View.GONE);

		} else {
			titleBar.setVisibility(View.VISIBLE);
			preBtn.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Builds the label as the base text plus "(checked/limit)", for example "完成" with 3 checked
	 * and a limit of 9 gives "完成(3/9)" and enables the button. With nothing checked it shows the
	 * plain label and disables the button.
	 */
	private void checkFinishButton() {
		if (checkedItems.size() > 0) {

			finish.setText(finish_button
					+ "("
					+ checkedItems.size()
					+ "/"
					+ LocalAlbumImageHelperManager.getInstance()
							.getCunrrentTypeHelper().getRemineSize() + ")");

			finish.setEnabled(true);
		} else {
			finish.setText(finish_button + "");

			finish.setEnabled(false);
		}
	}

	String type = "";
	String path_modify = "";

	public static final String KEY_TYPE = "type";
	public static final String TYPE_CUT = "modify_icon";
	public static final String KEY_CUT_PICTURE_PATH = "path_modify";

	/**
	 * 获取文件夹
	 */
	private void fillcontent() {
		// The same listRows object is cleared and refilled so that a SimpleModeAdapter created
		// earlier sees the new rows.
		if (listRows == null) {
			listRows = new ArrayList<RowModel>();
		}
		listRows.clear();

		// Each folder key becomes one row with a thumbnail, the folder name and a tick icon.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Set keySet = helper.getFolderMap().keySet();
		Iterator iterator = keySet.iterator();
		while (iterator.hasNext()) {

			final String path = (String) iterator.next();
			RowModel rowModelt2 = new RowModel();
			rowModelt2.setLayoutId(R.layout.pic_folder_listview);
			List<ViewItem> items = new ArrayList<ViewItem>();

			ImageItem imageItem = new ImageItem();
			imageItem.setViewId(R.id.pic_folder_image);
			ImageItem.ImageSource source = imageItem.new ImageSource();
			List<LocalFile> folderFiles = helper.getFolderMap().get(path);
			// An entry whose thumbnail URI is "camera" is the camera placeholder at index 0. A
			// folder holding only that entry gets no row, and otherwise the thumbnail comes from
			// index 1.
			if ("camera".equals(folderFiles.get(0).getThumbnailUri())) {
				if (folderFiles.size() == 1) {
					continue;
				}
			}
			source.setPath("camera".equals(folderFiles.get(0).getThumbnailUri()) ? folderFiles
					.get(1).getThumbnailUri() : folderFiles.get(0)
					.getThumbnailUri());
			imageItem.setSource(source);
			items.add(imageItem);

			TextItem textItem = new TextItem();
			textItem.setViewId(R.id.pic_folder_text);
			textItem.setText(path);
			items.add(textItem);

			ImageItem imageItem2 = new ImageItem();
			imageItem2.setViewId(R.id.pic_folder_icon);

			// The tick icon is shown only on the row of the folder now on screen. folder must be
			// non-null here.
			if (folder.equals(path)) {
				imageItem2.setVisibility(View.VISIBLE);
			} else {
				imageItem2.setVisibility(View.GONE);
			}

			items.add(imageItem2);
			rowModelt2.setItems(items);
			listRows.add(rowModelt2);

		}
		ItemListeners listeners = new ItemListeners();
		listeners.setClickListener(new ItemListeners.ClickListener() {

			@Override
			public void onClick(View item, View widget, ViewGroup parent,
					final int position) {

				// The tapped position is mapped back to a folder key by its index in
				// keySet().toArray().
				final String path = helper.getFolderMap().keySet()
						.toArray()[position]
						.toString();

				folder = path;
				// The name is written into this activity's own intent because setStatus reads the
				// folder from there.
				getIntent().putExtra("local_folder_name", folder);

				allPicLayout.setVisibility(View.GONE);
				allPicButton.setText(path);

				if (listRows != null) {
					for (int i = 0; i < listRows.size(); i++) {

						if (position == i) {
							// Item index 2 is the tick icon, the third item added per row. If the
							// tapped row is already ticked, it is the current folder and the
							// method returns without reloading.
							if (!(listRows.get(i).getItems().get(2)
									.getVisibility() == View.VISIBLE)) {
								listRows.get(i).getItems().get(2)
										.setVisibility(View.VISIBLE);
							} else {
								return;

							}

						} else {
							listRows.get(i).getItems().get(2)
									.setVisibility(View.GONE);
						}

					}
				}

				simpleModeAdapter.notifyDataSetChanged();

				// Reloads with ONCREATE so the grid gets a fresh adapter for the new folder.
				setStatus(STATUS_ONCREATE);

			}
		});

		// The list adapter is created and bound only on the first call. Later calls just notify it
		// because listRows is the same object.
		if (simpleModeAdapter == null) {
			simpleModeAdapter = new SimpleModeAdapter(
					LocalAlbumDetail.this, listRows,
					listeners);
			allPicFolderListView
					.setAdapter(simpleModeAdapter);
		} else {
			simpleModeAdapter
					.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 0 is LocalAlbumDetailBigPic. An isFinish extra of true means the user finished
		// there, so this screen also closes with RESULT_OK.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data.getBooleanExtra("isFinish", false)) {
				LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().setResultOk(true);
				LocalAlbumDetail.this.setResult(RESULT_OK);
				finish();
			}
		}

		// Request 1 is the camera capture started from the camera tile. mPhotoFile holds the path
		// the camera was told to write to.
		if (requestCode == 1 && resultCode == RESULT_OK && mPhotoFile != null) {

			// The captured file is wrapped as a LocalFile, with the thumbnail and original URIs
			// both set to its absolute path.
			LocalFile localFile = new LocalFile();
			localFile.setThumbnailUri(mPhotoFile.getAbsolutePath());
			localFile.setOriginalUri(mPhotoFile.getAbsolutePath());
			// In cut mode the photo goes to the modify screen, and this activity stays open.
			if (TYPE_CUT.equals(type)) {
				Intent intent = new Intent(this, SnsModifyBackgroundActivity.class);
				intent.putExtra("picturePath", localFile.getThumbnailUri());
				intent.putExtra(KEY_CUT_PICTURE_PATH, path_modify);

				startActivity(intent);
			} else {
				// Otherwise the photo joins the checked items and the activity returns RESULT_OK
				// at once.
				checkedItems.add(localFile);

				LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().setResultOk(true);
				// 更新mediastore
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + mPhotoFile.getAbsolutePath())));
				LocalAlbumDetail.this.setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * Steps run in this order: the folder and checked list are read on the UI thread, the helper's
	 * initImage and getFolder run on a new thread, and the results are applied via runOnUiThread.
	 * If getFolder returns null, nothing on screen changes. ONRESUME assumes an earlier ONCREATE
	 * call already created the adapter.
	 */
	private void setStatus(final int status) {
		folder = getIntent().getExtras().getString("local_folder_name");

		checkedItems = helper.getCheckedItems();

		new Thread(new Runnable() {

			@Override
			public void run() {
				helper.initImage();
				final List<LocalFile> folders = helper.getFolder(folder);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (folders != null) {
							currentFolder = folders;
							title.setText(folder);

							if (status == STATUS_ONCREATE) {
								adapter = new MyAdapter(
										LocalAlbumDetail.this, folders);
								gridView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// The folder list is rebuilt on every reload so its tick icon follows
							// the current folder.
							fillcontent();

							// 完成按钮
							if (checkedItems.size() > 0) {

								finish.setText(finish_button
										+ "("
										+ checkedItems.size()
										+ "/"
										+ LocalAlbumImageHelperManager
												.getInstance()
												.getCunrrentTypeHelper()
												.getRemineSize() + ")");
								finish.setEnabled(true);

							} else {
								finish.setText(finish_button);

							}
						}
					}
				});
			}
		}).start();
	}

	AlbumViewPager viewpager;

	/**
	 * 显示图片viewpager
	 * 
	 * @param postion
	 *            当前要显示的图片位置
	 */
	private void showViewPager(final int postion) {
		// Opens LocalAlbumDetailBigPic at the tapped grid position with request code 0, so
		// onActivityResult can close this screen when isFinish comes back.
		Intent intent = new Intent();
		intent.putExtra("local_folder_name", folder);
		intent.putExtra("index", postion);
		intent.putExtra(KEY_FINISH_BUTTON_TEXT, finish_button);

		intent.setClass(LocalAlbumDetail.this,
				LocalAlbumDetailBigPic.class);
		startActivityForResult(intent, 0);

	}

	/**
	 * 返回图片viewpager
	 */
	private void hideViewPager() {
		// Hides the in-layout pager, shows the grid and title bar again, and plays a 200 ms shrink
		// to 90% with a fade on the pager, centred on it.
		pagerContainer.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);

		AnimationSet animationset = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnimation.setDuration(200);
		animationset.addAnimation(scaleAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
		alphaAnimation.setDuration(200);
		animationset.addAnimation(alphaAnimation);
		pagerContainer.startAnimation(animationset);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back closes the pager first when it is visible, and only otherwise leaves the activity.
		if (pagerContainer.getVisibility() == View.VISIBLE) {
			hideViewPager();
		} else {
			super.onBackPressed();
		}
	}

	public static final String FOLDER_ALL_PICTURE = "所有图片";

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Both the finish id in the header and the one in the album bar mark the result OK and
		// close with RESULT_OK.
		if (id == R.id.header_bar_photo_back) {
			hideViewPager();
		} else if (id == R.id.header_finish || id == R.id.album_finish) {
			LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
					.setResultOk(true);
			setResult(RESULT_OK);
			finish();
		} else if (id == R.id.album_back) {
			// The back button clears the selection before closing, so the ticked images are
			// discarded.
			if (checkedItems != null) {
				checkedItems.clear();
			}
			finish();
		} else if (id == R.id.allPicBtn) {
			// Both the folder button and the overlay layout toggle the folder list's visibility.
			if (allPicLayout.getVisibility() == View.VISIBLE) {
				allPicLayout.setVisibility(View.GONE);
			} else {
				allPicLayout.requestFocus();
				allPicLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.all_pic_folder_layout) {

			if (allPicLayout.getVisibility() == View.VISIBLE) {
				allPicLayout.setVisibility(View.GONE);
			} else {
				allPicLayout.requestFocus();
				allPicLayout.setVisibility(View.VISIBLE);
			}

		} else if (id == R.id.preViewBtn) {
			// Preview opens only when at least one image is ticked, and it passes an empty folder
			// name.
			if (checkedItems.size() != 0) {
				Intent intent = new Intent();
				intent.putExtra("local_folder_name", "");
				intent.putExtra(KEY_FINISH_BUTTON_TEXT, finish_button);
				intent.setClass(LocalAlbumDetail.this,
						LocalAlbumDetailBigPic.class);
				startActivityForResult(intent, 0);

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also clears the selection before normal key handling goes on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (checkedItems != null) {
				checkedItems.clear();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Grid adapter over the folder's LocalFiles. normal_list_bg is used for the loading, empty-URI
	 * and failure images.
	 */
	public class MyAdapter extends BaseAdapter {

		DisplayImageOptions options;
		List<LocalFile> paths;

		public MyAdapter(Context context, List<LocalFile> paths) {
			this.paths = paths;

			ImageOptionsHelper.ImageOptionsConfig config = new ImageOptionsHelper.ImageOptionsConfig();
			config.setEmptyUriImage(R.drawable.normal_list_bg);
			config.setFailImage(R.drawable.normal_list_bg);
			config.setLoadingImage(R.drawable.normal_list_bg);
			options = ImageOptionsHelper.buildImageOptions(config);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public LocalFile getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A new holder and view are made when there is no recycled view or it carries no
			// holder tag.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.simple_list_item, null);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.cameraImageView = (ImageView) convertView
						.findViewById(R.id.camera);
				holder.grey_imageView = (ImageView) convertView
						.findViewById(R.id.grey_imageView);
				holder.camera_text = (TextView) convertView
						.findViewById(R.id.camera_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				holder.checkBox
						.setOnCheckedChangeListener(LocalAlbumDetail.this);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final LocalFile localFile = paths.get(position);
			// The checkbox tag holds the file this recycled view last showed. It is compared below
			// to skip reloading an unchanged thumbnail.
			LocalFile previousLocalFile = ((LocalFile) holder.checkBox.getTag());

			// The camera placeholder shows the camera icon, text and grey overlay, hides the
			// checkbox and clears the image.
			if ("camera".equals(localFile.getThumbnailUri())) {
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.cameraImageView.setVisibility(View.VISIBLE);
				holder.camera_text.setVisibility(View.VISIBLE);
				holder.imageView
						.setImageBitmap((Bitmap) null);
				holder.grey_imageView.setVisibility(View.VISIBLE);
				holder.checkBox.setTag(localFile);

				// 图库点击进入拍照Activity
				holder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Needs mounted external storage. It deletes any old file at the helper's
						// camera path, then asks the camera app to write there, using request code
						// 1.
						String status = Environment.getExternalStorageState();
						if (status.equals(Environment.MEDIA_MOUNTED)) {
							mPhotoFile = new File(helper.getCameraImgPath());
							mPhotoFile.delete();
							if (mPhotoFile.exists()) {
								mPhotoFile.delete();
							}
							Intent intent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(mPhotoFile));
							startActivityForResult(intent, 1);

						} else {
							showToast("无SD卡");
						}
					}
				});
			} else {
				holder.cameraImageView.setVisibility(View.GONE);
				holder.camera_text.setVisibility(View.GONE);
				holder.grey_imageView.setVisibility(View.GONE);
				// The thumbnail loads only when this view showed a different file or none, which
				// avoids reloading on every rebind.
				if (previousLocalFile == null
						|| !(previousLocalFile.getThumbnailUri())
								.equals(localFile.getThumbnailUri())) {

					ImageLoader.getInstance().displayImage(
							"file://" + localFile.getThumbnailUri(),
							new ImageViewAware(holder.imageView), options,
							loadingListener);

				}
				// The tag must be set before setChecked, because setChecked can fire
				// onCheckedChanged, which reads the tag as the file.
				holder.checkBox.setTag(localFile);
				holder.checkBox.setVisibility(View.VISIBLE);

				// The checked state mirrors list membership, so the listener this fires neither
				// adds nor removes anything and only refreshes the finish label.
				holder.checkBox.setChecked(checkedItems.contains(localFile));

				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 裁剪模式下进入修改背景页面
						if (type.equals(TYPE_CUT)) {
							Intent intent = new Intent(LocalAlbumDetail.this,
									SnsModifyBackgroundActivity.class);
							intent.putExtra("picturePath",
									localFile.getThumbnailUri());
							intent.putExtra(KEY_CUT_PICTURE_PATH, path_modify);
							startActivity(intent);
						} else {

							showViewPager(position);

						}
					}
				});

				// 截图不显示checkbox
				if (type.equals(TYPE_CUT)) {
					holder.checkBox.setVisibility(View.GONE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView imageView;
			ImageView cameraImageView;
			ImageView grey_imageView;
			TextView camera_text;
			CheckBox checkBox;
		}
	}

	/**
	 * Unchecking removes the file from the list. Checking adds it unless the helper's checked
	 * count has reached getRemineSize(). For example, with a limit of 9 and 9 ticked, a tenth tick
	 * shows "at most 9 images" and is unchecked again. That re-entry with false removes nothing,
	 * because the file was never added.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			if (checkedItems.contains(buttonView.getTag())) {
				checkedItems.remove(buttonView.getTag());
			}
		} else {
			if (!checkedItems.contains(buttonView.getTag())) {
				if (LocalAlbumImageHelperManager.getInstance()
						.getCunrrentTypeHelper().getCheckedItems().size() >= LocalAlbumImageHelperManager
						.getInstance().getCunrrentTypeHelper().getRemineSize()) {
					Toast.makeText(
							LocalAlbumDetail.this,
							"最多选择"
									+ LocalAlbumImageHelperManager
											.getInstance()
											.getCunrrentTypeHelper()
											.getRemineSize() + "张图片",
							Toast.LENGTH_SHORT).show();
					buttonView.setChecked(false);

					return;
				}
				checkedItems.add((LocalFile) buttonView.getTag());
			}
		}

		checkFinishButton();
	}

	/**
	 * The first onResume is skipped because onCreate has already called setStatus. Later resumes
	 * reload the folder.
	 */
	private boolean isFristOnresum = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFristOnresum) {
			setStatus(STATUS_ONRESUME);
			if (simpleModeAdapter != null) {
				simpleModeAdapter.notifyDataSetChanged();
			}
		}
		isFristOnresum = false;
	}

	/**
	 * Each loaded thumbnail's drawable is multiplied by a light grey, which dims it slightly.
	 * Exceptions, such as a view with no drawable, are printed and ignored.
	 */
	SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (!TextUtils.isEmpty(imageUri)) {
				try {
					((ImageView) view)
							.getDrawable()
							.setColorFilter(
									Color.argb(0xFF, 0xEE, 0xEE, 0xEE),
									PorterDuff.Mode.MULTIPLY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
}
