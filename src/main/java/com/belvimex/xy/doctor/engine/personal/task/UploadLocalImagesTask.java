/*
 * Uploads the not-yet-uploaded local images of three document groups, license, certificate and ID,
 * in that order, and writes the returned server URLs back into each LocalFile. A file counts as
 * already uploaded when its image_url_10 is set, so running the task again after a partial failure
 * skips the files that already succeeded. At the first failed upload, the failing result goes to
 * the callback and the task stops. If no upload fails, a new result with code 1000 is sent
 * instead, so a run that returns normally calls the callback once.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.ResultCode;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.xy.doctor.engine.personal.bean.Image;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 上传本地图片任务
 */
public final class UploadLocalImagesTask implements PoolTask {
	/**
	 * The LocalFile objects in these lists are changed in place, so the caller can read the new
	 * URLs from its own objects after the callback.
	 */
	private List<LocalImageHelper.LocalFile> licenseFiles, certificateFiles, idFiles;
	ResultCallback callback;

	public UploadLocalImagesTask(List<LocalImageHelper.LocalFile> licenseFiles, List<LocalImageHelper.LocalFile> certificateFiles, List<LocalImageHelper.LocalFile> idFiles, ResultCallback callback) {
		this.licenseFiles = licenseFiles;
		this.certificateFiles = certificateFiles;
		this.idFiles = idFiles;
		this.callback = callback;
	}

	@Override
	public final void run() {
		PersonalApi api = new PersonalApi();

		for (LocalImageHelper.LocalFile f : licenseFiles) {
			// Only the compressed copy is uploaded; the square thumbnail is made only so it can be
			// stored in the image cache below.
			if (f.getImage_url_10() == null) {
				String filePath = BitmapUtil.saveCompressedImage(f.getOriginalUri(), 960, 75);
				String tmpFilePath = BitmapUtil.createSquareThumbnail(f.getOriginalUri(), 200, 75);
				// The type string "license" tags this group, so the same upload call serves all
				// three groups.
				RequestContentResult<Image> result = api.uploadAvatarWithType(filePath, "license");
				if (result.getResultCode().isSuccess()) {
					Image content = result.getContent();
					f.setImage_url(content.getImage_url());
					f.setImage_url_10(content.getImage_url_10());
					f.setImage_url_20(content.getImage_url_20());

					try {
						// Storing the thumbnail under the image_url_10 key and the compressed copy
						// under the image_url_20 key lets the image loader show these URLs without
						// downloading them again; an IOException here only skips caching and does
						// not fail the upload.
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_10(), new FileInputStream(new File(tmpFilePath)), null);
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_20(), new FileInputStream(new File(filePath)), null);
					} catch (IOException e) {
						// 无关紧要，有缓存是更好的
						e.printStackTrace();
					}
				} else {
					// 上传图片失败
					callback.onResult(result);
					// Returning here leaves every later file in this group and the following
					// groups unuploaded, while files already updated keep their new URLs.
					return;
				}
			}
		}

		// Same steps as the license loop, with the type "certificate".
		for (LocalImageHelper.LocalFile f : certificateFiles) {
			if (f.getImage_url_10() == null) {
				String filePath = BitmapUtil.saveCompressedImage(f.getOriginalUri(), 960, 75);
				String tmpFilePath = BitmapUtil.createSquareThumbnail(f.getOriginalUri(), 200, 75);
				RequestContentResult<Image> result = api.uploadAvatarWithType(filePath, "certificate");
				if (result.getResultCode().isSuccess()) {
					Image content = result.getContent();
					f.setImage_url(content.getImage_url());
					f.setImage_url_10(content.getImage_url_10());
					f.setImage_url_20(content.getImage_url_20());

					try {
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_10(), new FileInputStream(new File(tmpFilePath)), null);
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_20(), new FileInputStream(new File(filePath)), null);
					} catch (IOException e) {
						// 无关紧要，有缓存是更好的
						e.printStackTrace();
					}
				} else {
					// 上传图片失败
					callback.onResult(result);
					return;
				}
			}
		}

		// Same steps again, with the type "id".
		for (LocalImageHelper.LocalFile f : idFiles) {
			if (f.getImage_url_10() == null) {
				String filePath = BitmapUtil.saveCompressedImage(f.getOriginalUri(), 960, 75);
				String tmpFilePath = BitmapUtil.createSquareThumbnail(f.getOriginalUri(), 200, 75);
				RequestContentResult<Image> result = api.uploadAvatarWithType(filePath, "id");
				if (result.getResultCode().isSuccess()) {
					Image content = result.getContent();
					f.setImage_url(content.getImage_url());
					f.setImage_url_10(content.getImage_url_10());
					f.setImage_url_20(content.getImage_url_20());

					try {
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_10(), new FileInputStream(new File(tmpFilePath)), null);
						ImageLoader.getInstance().getDiskCache().save(content.getImage_url_20(), new FileInputStream(new File(filePath)), null);
					} catch (IOException e) {
						// 无关紧要，有缓存是更好的
						e.printStackTrace();
					}
				} else {
					// 上传图片失败
					callback.onResult(result);
					return;
				}
			}
		}
		// Reached only when no upload failed, including when all three lists are empty or every
		// file already had image_url_10.
		final RequestResult result = new RequestResult();
		result.setResultCode(new ResultCode(1000));
		callback.onResult(result);

	}
}
