/*
 * Uploads every local image in the list that has no image_url_10 yet, writes the returned URLs and
 * id back into each LocalFile, and reports one result to the callback. For each pending file it
 * builds a compressed copy and a square thumbnail, uploads the compressed copy, then seeds the
 * ImageLoader disk cache with both local files. Processing stops at the first failed upload, which
 * is reported instead of the final result. The LocalFile objects are changed in place, so the
 * caller sees the new URLs in its own list.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.ResultCode;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.xy.common.engine.community.api.CommunityApi;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Title: ImageUploadTask<br>
 * Description: 上传尚未上传的本地图片，并写入磁盘缓存<br>
 */
public final class ImageUploadTask implements PoolTask {
	private List<LocalImageHelper.LocalFile> localFiles;

	ResultCallback callback;

	public ImageUploadTask(List<LocalImageHelper.LocalFile> localFiles, ResultCallback callback) {
		this.localFiles = localFiles;
		this.callback = callback;
	}

	@Override
	public final void run() {
		CommunityApi communityApi = new CommunityApi();
		for (LocalImageHelper.LocalFile file : localFiles) {
			// A non-null image_url_10 marks a file as already uploaded, so running the task again
			// on the same list only uploads what is still pending.
			if (file.getImage_url_10() != null) {
				continue;
			}
			// Builds two local copies from the original: the first one, made with the arguments
			// 960 and 75, is the one that gets uploaded, and the second one is a square thumbnail
			// made with the arguments 200 and 75.
			final String path960 = BitmapUtil.saveCompressedImage(file.getOriginalUri(), 960, 75);
			String path200= BitmapUtil.createSquareThumbnail(file.getOriginalUri(), 200, 75);
			RequestContentResult<Image> result = communityApi.uploadThreadImage(path960);
			// On failure the upload's own result goes to the callback and the method returns.
			// Earlier files keep their new URLs, later files stay untouched, and no final result
			// is sent.
			if (!result.getResultCode().isSuccess()){
				callback.onResult(result);
				return;
			}
			Image img = result.getContent();
			file.setImage_url(img.getImage_url());
			file.setImage_url_10(img.getImage_url_10());
			// The thumbnail file is cached under the returned image_url_10 key and the larger file
			// under image_url_20. An IOException is only printed, and the file still counts as
			// uploaded.
			try {
				ImageLoader.getInstance().getDiskCache().save(img.getImage_url_10(),new FileInputStream(new File(path200)) , null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			file.setImage_url_20(img.getImage_url_20());
			try {
				ImageLoader.getInstance().getDiskCache().save(img.getImage_url_20(),new FileInputStream(new File(path960)) , null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The server's numeric aid becomes the file's string id.
			file.setId(String.valueOf(img.getAid()));
		}
		// This result is reached only after every file has been uploaded or skipped, and an empty
		// list comes straight here; it is a plain RequestResult carrying code 1000.
		RequestResult result = new RequestResult();
		result.setResultCode(new ResultCode(1000));
		callback.onResult(result);
	}
}
