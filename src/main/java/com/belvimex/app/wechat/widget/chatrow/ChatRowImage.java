/*
 * Displays an image message row, on top of ChatRowFile's status handling. show() sizes the
 * ImageView from the stored dimensions of the image_url_10 copy, or from the bounds of a local
 * original file. It tags the view with the URL it loads and hands the load to Universal Image
 * Loader, using per-direction options whose displayers are given the final size.
 * CountDownImageLoadingListener turns load events for http URLs into UPLOADING, SUCCESS or
 * DOWNLOAD_FAIL statuses on the message, and reruns handleFileMessage on the UI thread. A tap
 * opens LocalAlbumSubmitBigPic over every image message in the adapter, starting at this one.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.MessageAdapter;
import com.belvimex.app.wechat.bean.EMImageMessageBody;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.LocalAlbumSubmitBigPic;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息
 */
public class ChatRowImage extends ChatRowFile {

    /**
     * Maximum edge in dp for the local-file branch; the URL branch uses the same value written as
     * the float literal 141.0F.
     */
    public static final int SIZE_IMAGE_MAX = 141;

    private ImageView contentView;
    /**
     * Kept for starting the viewer activity and, cast to Activity, for posting status refreshes to
     * the UI thread.
     */
    private Context context;
    EMMessage.Direct direct;
    /**
     * The two option sets differ only in their displayer. Both cache in memory and on disk, honour
     * EXIF orientation, scale EXACTLY and decode to RGB_565 (2 bytes per pixel). They are built
     * per row instance, so initOption's size changes to their displayers apply to this row alone.
     */
    DisplayImageOptions sendLocalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new ImageConversationSendBitmapDisplayer())
            .build();
    // (不必须)加载图片的解码选项
    DisplayImageOptions recievedLocalOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new ImageConversationReceiveBitmapDisplayer())
            .build();

    public ChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;

    }

    /**
     * Blanks the ImageView unless its tag is a RowImageTag whose URL equals the file's
     * image_url_10 or original URI. A row already showing this image keeps its bitmap, while
     * content from another message is cleared before loading.
     */
    private void clearBitmapByTag(LocalImageHelper.LocalFile file) {
        if (contentView.getTag() == null) {
            clearBitMap();
        } else if (!(contentView.getTag() instanceof RowImageTag)) {
            clearBitMap();
        } else if (!((RowImageTag) contentView.getTag()).getUrl().equals(file.getImage_url_10()) && !((RowImageTag) contentView.getTag()).getUrl().equals(file.getOriginalUri())) {
            clearBitMap();
        }
    }

    /**
     * Reads only the image bounds, since inJustDecodeBounds allocates no pixels. It then scales
     * them with BitmapUtil.scaleSize against maxAdge dp converted to pixels. If the file cannot be
     * decoded, BitmapFactory reports -1 for both dimensions, and those values are what gets
     * scaled.
     */
    public static BitmapUtil.ImageSize getImageViewByImageAndMaxAdge(String img, int maxAdge) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img, options);
        BitmapUtil.ImageSize imageSize = new BitmapUtil.ImageSize();
        imageSize.setWidth(options.outWidth);
        imageSize.setHeight(options.outHeight);
        imageSize = BitmapUtil.scaleSize(imageSize, DensityUtils.dip2px(GlobalApplication.getAppContext(), maxAdge));
        return imageSize;
    }

    /**
     * Copies the laid-out ImageView size into both displayers, so whichever option set show()
     * picks draws at that size. It is called before each displayImage that uses these options.
     */
    private void initOption(ViewGroup.LayoutParams layoutParams) {
        ((ImageConversationBitmapDisplayer) recievedLocalOptions.getDisplayer()).setHeight(layoutParams.height);
        ((ImageConversationBitmapDisplayer) recievedLocalOptions.getDisplayer()).setWidth(layoutParams.width);
        ((ImageConversationBitmapDisplayer) sendLocalOptions.getDisplayer()).setHeight(layoutParams.height);
        ((ImageConversationBitmapDisplayer) sendLocalOptions.getDisplayer()).setWidth(layoutParams.width);
    }

    public void clearBitMap() {
        contentView.setImageBitmap(null);
    }

    @Override
    protected void onBubbleClick() {
        // The cast requires the row's adapter to be a MessageAdapter.
        List<EMMessage> list = ((MessageAdapter) adapter).getEmmessageByType(EMMessage.Type.IMAGE);
        List<LocalImageHelper.LocalFile> localFiles = new ArrayList<>();
        Intent intent = null;
        int index = 0;
        // Each image message is copied into a LocalFile with its three URLs. index ends at the
        // last position whose message equals this one, and stays 0 when none matches.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(message)) {
                index = i;
            }
            EMImageMessageBody emImageMessageBody = (EMImageMessageBody) list.get(i).getBody();
            LocalImageHelper.LocalFile image_url_10 = new LocalImageHelper.LocalFile();
            image_url_10.setImage_url(emImageMessageBody.getImageFile().getImage_url());
            image_url_10.setImage_url_10(emImageMessageBody.getImageFile().getImage_url_10());
            image_url_10.setImage_url_20(emImageMessageBody.getImageFile().getImage_url_20());
            localFiles.add(image_url_10);

        }
        intent = new Intent(context, LocalAlbumSubmitBigPic.class);
        intent.putExtra("show_delete", false);
        // The file list reaches the viewer through its static files field rather than the Intent;
        // only the index and show_delete=false travel as extras.
        LocalAlbumSubmitBigPic.files = localFiles;
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViewById() {
        contentView = ((ImageView) findViewById(R.id.image));
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_image : R.layout.chat_row_send_image, this);
    }

    @Override
    protected void onReDownLoad() {
        // Reloads image_url_10 with the loader's default options rather than the per-direction
        // ones, then refreshes the status indicators.
        LocalImageHelper.LocalFile file = ((EMImageMessageBody) message.getBody()).getImageFile();
        CountDownImageLoadingListener imageLoadingListener = new CountDownImageLoadingListener();
        ImageLoader.getInstance().displayImage(file.getImage_url_10(), contentView, imageLoadingListener);
        handleFileMessage();
    }

    @Override
    public void onSetUpView() {
        // show() already runs handleFileMessage in its finally block, so the call here repeats
        // that refresh.
        show();
        handleFileMessage();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    public void show() {
        try {
            // A body that is not an EMImageMessageBody throws here; the finally block still
            // refreshes the status before the exception leaves the method.
            EMImageMessageBody emImageMessageBody = (EMImageMessageBody) message.getBody();
            LocalImageHelper.LocalFile file = emImageMessageBody.getImageFile();
            clearBitmapByTag(file);
            // image_url_10 takes priority; the original URI is used only when image_url_10 is
            // blank.
            if (CheckUtil.isNotBlank(file.getImage_url_10())) {
                //初始化图片大小
                int imageHeight10 = emImageMessageBody.getImage_10_height();
                int imageWidth10 = emImageMessageBody.getImage_10_width();
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

                BitmapUtil.ImageSize imageSize = new BitmapUtil.ImageSize();
                // The stored _10 dimensions are multiplied by ten before scaling. For example, 30
                // by 40 becomes 300 by 400, which scaleSize then fits against 141 dp converted to
                // pixels.
                imageSize.setWidth(imageWidth10 * 10);
                imageSize.setHeight(imageHeight10 * 10);
                imageSize = BitmapUtil.scaleSize(imageSize, DensityUtils.dip2px(GlobalApplication.getAppContext(), 141.0F));
                layoutParams.height = imageSize.getHeight();
                layoutParams.width = imageSize.getWidth();
                contentView.setLayoutParams(layoutParams);
                // After a failed download the view keeps its new size but no load starts; the
                // finally block then shows the reload icon.
                if (message.getStatus() == EMMessage.Status.DOWNLOAD_FAIL) {
                    return;
                }
                CountDownImageLoadingListener imageLoadingListener = new CountDownImageLoadingListener();
                initOption(layoutParams);
                // The tag is set before displayImage so the next clearBitmapByTag call can compare
                // against this URL.
                RowImageTag rowImageTag = new RowImageTag();
                rowImageTag.setDirect(message.getDirect());
                rowImageTag.setUrl(file.getImage_url_10());
                contentView.setTag(rowImageTag);
                ImageLoader.getInstance().displayImage(file.getImage_url_10(), contentView, message.getDirect().equals(EMMessage.Direct.RECEIVE) ? recievedLocalOptions : sendLocalOptions, imageLoadingListener);
            } else if (CheckUtil.isNotBlank(file.getOriginalUri())) {

                // A local file has no stored dimensions, so its size comes from its decoded
                // bounds.
                BitmapUtil.ImageSize imageSize = getImageViewByImageAndMaxAdge(file.getOriginalUri(), SIZE_IMAGE_MAX);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = imageSize.getHeight();
                layoutParams.width = imageSize.getWidth();
                contentView.setLayoutParams(layoutParams);
                CountDownImageLoadingListener imageLoadingListener = new CountDownImageLoadingListener();
                initOption(layoutParams);
                RowImageTag rowImageTag = new RowImageTag();
                rowImageTag.setDirect(message.getDirect());
                rowImageTag.setUrl(file.getOriginalUri());
                contentView.setTag(rowImageTag);
                ImageLoader.getInstance().displayImage("file://" + file.getOriginalUri(), contentView, message.getDirect().equals(EMMessage.Direct.RECEIVE) ? recievedLocalOptions : sendLocalOptions, imageLoadingListener);
            }
        } finally {
            // Runs after either branch, after neither, or after an exception, so the status
            // indicators always match the current status.
            handleFileMessage();
        }
    }

    /**
     * Records the URL and direction the ImageView was last loaded with; clearBitmapByTag compares
     * only the URL.
     */
    class RowImageTag {
        private EMMessage.Direct direct;
        private String url;

        public EMMessage.Direct getDirect() {
            return direct;
        }

        public String getUrl() {
            return url;
        }

        public void setDirect(EMMessage.Direct direct) {
            this.direct = direct;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Bridges loader events to the message status. Each change reruns handleFileMessage through
     * runOnUiThread, which requires context to be an Activity.
     */
    class CountDownImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view,final Bitmap loadedImage) {
            if (imageUri.startsWith("http")) {
                message.setStatus(EMMessage.Status.SUCCESS);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFileMessage();
                    }
                });
            } else {
                PrintLog.printBelvimexError("countdown");
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Any failure, local or remote, sets DOWNLOAD_FAIL, so the row shows the reload icon.
            message.setStatus(EMMessage.Status.DOWNLOAD_FAIL);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFileMessage();
                }
            });
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (imageUri.startsWith("http")) {
                // A remote load in progress is marked UPLOADING, which handleFileMessage treats
                // like DOWNLOADING and shows with the spinner and percentage.
                message.setStatus(EMMessage.Status.UPLOADING);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFileMessage();
                    }
                });
            }
        }

    }

}
