/*
 * Builds Universal Image Loader display options for images kept in the memory cache only, never on
 * disk, and decoded as RGB_565. A null config gives options with no placeholder images. Otherwise
 * ImageOptionsConfig supplies the resource ids shown for an empty URI, a failed load and a load in
 * progress.
 */
package com.belvimex.plugin.ui.helper;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片下载配置帮助类
 *
 */
public final class ImageOptionsHelper {

    /**
     * 图片下载配置
     *
     */
    public static final class ImageOptionsConfig {

        /**
         * 空串的配置图片
         */
        private int emptyUriImage;

        /**
         * 加载失败的展示图片
         */
        private int failImage;

        /**
         * 加载中的配置图片
         */
        private int loadingImage;


        /**
         * The three ids are plain ints, so any the caller never sets stays 0.
         */
        public int getEmptyUriImage() {
            return emptyUriImage;
        }

        public void setEmptyUriImage(int emptyUriImage) {
            this.emptyUriImage = emptyUriImage;
        }

        public int getFailImage() {
            return failImage;
        }

        public void setFailImage(int failImage) {
            this.failImage = failImage;
        }

        public int getLoadingImage() {
            return loadingImage;
        }

        public void setLoadingImage(int loadingImage) {
            this.loadingImage = loadingImage;
        }

    }

    /**
     * 根据配置，构造图片的下载配置
     *
     * @param imageOptionsConfig 获取到的配置
     * @return 配置
     */
    public static DisplayImageOptions buildImageOptions(ImageOptionsConfig imageOptionsConfig) {
        DisplayImageOptions mSmallImgOption;
        // No placeholder images are set on this path; caching, bitmap format and displayer match
        // the configured path.
        if (imageOptionsConfig == null) {
            mSmallImgOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(false)//设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置内存加载格式 ARGB_8888 ARGB_4444
                    .displayer(new SimpleBitmapDisplayer()).build(); // 图片渲染的相关配置
            return mSmallImgOption;
        }
        // Each id is read once here, so changing the config afterwards does not affect the
        // returned options.
        mSmallImgOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(imageOptionsConfig.getEmptyUriImage())
                .showImageOnFail(imageOptionsConfig.getFailImage())
                .showImageOnLoading(imageOptionsConfig.getLoadingImage())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        return mSmallImgOption;
    }
}
