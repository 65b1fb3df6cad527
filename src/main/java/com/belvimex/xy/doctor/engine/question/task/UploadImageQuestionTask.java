/*
 * Pool task that saves a compressed copy and a thumbnail of the chat image, then uploads the
 * compressed copy for the question. On success it writes the returned URLs and a display size into
 * the message body. It also seeds the image loader's disk cache with the two local files under the
 * returned URLs, then calls the callback, which also runs when the upload fails.
 */
package com.belvimex.xy.doctor.engine.question.task;

import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.widget.chatrow.ChatRowImage;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.question.api.QuestionApi;
import com.belvimex.xy.doctor.engine.question.bean.EyAskImage;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;
import com.belvimex.xy.doctor.engine.question.b.PwEyAskCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传图片提问
 */
public final class UploadImageQuestionTask implements PoolTask {

	private int questionId;
	private EMImageMessageBody imageBody;
	private PwEyAskCallback callback;

	public UploadImageQuestionTask(int questionId,
			EMImageMessageBody imageBody, PwEyAskCallback callback) {
		this.questionId = questionId;
		this.imageBody = imageBody;
		this.callback = callback;
	}

	@Override
	public final void run() {
		QuestionApi api = new QuestionApi();

		// Both local files are written before the upload, so the thumbnail is produced even when
		// the upload later fails.
		String full = BitmapUtil.saveCompressedImage(imageBody.getImageFile().getOriginalUri(), 960, 75);
		String thumbNail = BitmapUtil.saveThumbnail(imageBody.getImageFile().getOriginalUri(), 300, 75);
		RequestContentResult<PwEyAsk> request = api.uploadImage(questionId, full);
		if (request.getResultCode().isSuccess()) {
			// The content must be an EyAskImage; any other PwEyAsk subtype would throw
			// ClassCastException here.
			EyAskImage content = (EyAskImage) request.getContent();
			imageBody.getImageFile().setImage_url(content.getAsk_img_url().getImage_url());
			imageBody.getImageFile().setImage_url_10(content.getAsk_img_url().getImage_url_10());
			// The display size comes from the original local image, with 141 passed as the limit.
			BitmapUtil.ImageSize size2 = ChatRowImage.getImageViewByImageAndMaxAdge(imageBody.getImageFile().getOriginalUri(), 141);
			imageBody.setImage_10_width(size2.getWidth());
			imageBody.setImage_10_height(size2.getHeight());
			// cache the local files under the uploaded URLs so they need not be downloaded again
			try {
				// The thumbnail is stored under the image_url_10 key and the compressed file under
				// image_url_20; an IOException is printed and swallowed, so a failed cache write
				// does not stop the callback.
				ImageLoader.getInstance().getDiskCache().save(content.getAsk_img_url().getImage_url_10(), new FileInputStream(new File(thumbNail)), null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageBody.getImageFile().setImage_url_20(content.getAsk_img_url().getImage_url_20());
			try {
				ImageLoader.getInstance().getDiskCache().save(content.getAsk_img_url().getImage_url_20(), new FileInputStream(new File(full)), null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			callback.onResult(request);
		} else {
			callback.onResult(request);
		}
	}
}
