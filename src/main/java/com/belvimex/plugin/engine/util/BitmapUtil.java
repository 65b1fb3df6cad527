/*
 * Decodes image files into bitmaps bounded by a size, turns them upright from their EXIF
 * orientation, and writes compressed copies to the app's temp image directory. The save methods
 * run getCompressFormat, then a scaled decode, then correctOrientation, then compressToBytes,
 * recycling an intermediate bitmap once a newer one replaces it. Errors in the save methods are
 * printed and give a null path. A returned Bitmap belongs to the caller, and the rotate and scale
 * helpers may recycle the bitmap they were given.
 */
package com.belvimex.plugin.engine.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class BitmapUtil {

    /**
     * Returns a rotated copy and recycles the input; if the copy cannot be allocated it returns
     * the input untouched, so callers must use only the returned bitmap afterwards.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(Float.valueOf(rotateDegree));
        Bitmap rotatedBitmap = null;

        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);//rotating bitmap

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }

        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Leaves null or recycled bitmaps and blank paths alone; otherwise it rotates by the EXIF
     * angle, so a photo tagged ROTATE_90 comes back turned 90 degrees and the original is
     * recycled.
     */
    private static Bitmap correctOrientation(Bitmap bitmap, String filePath) {
        if (bitmap != null && !bitmap.isRecycled() && CheckUtil.isNotBlank(filePath)) {   //check if orientation is correct for the taken photo
            int rotateDegree = readExifRotation(filePath);    //0,90,180,270
            if (rotateDegree != 0) {
                Bitmap correctBitmap = rotateBitmap(bitmap, rotateDegree);
                bitmap = correctBitmap;
            }
        }
        return bitmap;
    }

    // Decode the file and shrink it so that its longer side is at most scale
    private static Bitmap decodeFileScaled(String filePath, int scale) {
        if (filePath == null || "".equals(filePath)) {
            return null;
        }
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A full decode, which also fills outWidth and outHeight, so the sizes below need no
            // separate bounds pass.
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            int height = opts.outHeight;
            int width = opts.outWidth;
            boolean isChanged = false;
            // Landscape images scale by width, square and portrait ones by height. With scale 960,
            // a 4000x3000 file gives height (int)(3000 / (4000 / 960f)) = 720 and width 960.
            if ((width - height) > 0) {
                isChanged = true;
            }
            // shrink only if a side is bigger than scale
            if (width > scale || height > scale) {

                if (isChanged) {
                    height = (int) (height / ((float) width / scale));
                    width = scale;
                } else {
                    width = (int) (width / ((float) height / scale));
                    height = scale;
                }

            }
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            // correct orientation for the taken photo
            scaledBitmap = correctOrientation(scaledBitmap, filePath);

        } catch (Throwable ex) {
            // Reached on any Throwable, including an OutOfMemoryError from the full decode; the
            // method then retries with a subsampled decode, which needs far less memory.
            ex.printStackTrace();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            int res = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
            // The sample size is the ceiling of the longer side over scale, raised to an even
            // number: 4000 with scale 960 gives ceil(4.17) = 5, then 6. It is 0 only when the
            // bounds come back zero or negative, and then a plain decode is tried. Unlike the
            // first path, this result is not resized to exactly scale.
            int sampleSize = (int) Math.ceil(res / (double) scale);
            if (sampleSize == 0) {
                opts.inJustDecodeBounds = false;
                scaledBitmap = BitmapFactory.decodeFile(filePath);
                scaledBitmap = correctOrientation(scaledBitmap, filePath);
            } else {
                opts.inSampleSize = sampleSize % 2 == 0 ? sampleSize : sampleSize + 1;
                opts.inJustDecodeBounds = false;
                scaledBitmap = BitmapFactory.decodeFile(filePath, opts);
                scaledBitmap = correctOrientation(scaledBitmap, filePath);
            }

        }
        return scaledBitmap;

    }

    /**
     * Decodes a picture with a sample size chosen from the given maximum width and height.
     *
     * @param path      Picture file path.
     * @param maxWidth  Maximum width.
     * @param maxHeight Maximum height.
     * @return bitmap Return the bitmap from the file decoding.
     */
    public static Bitmap decodeSampled(String path, int maxWidth, int maxHeight) {

        // Get the size of the picture and Set it to true, without decoding
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int sample = 1;

        // The integer ratios pick the dimension that overflows more: 4000x3000 into 1000x1000
        // compares 4 with 3 and takes round(4000 / 1000f) = 4. maxWidth and maxHeight must be
        // positive, because these integer divisions throw on zero.
        if (height > maxHeight || width > maxWidth) {
            // Calculate the most appropriate sample size.
            if (width / maxWidth > height / maxHeight) {
                sample = Math.round((float) width / (float) maxWidth);
            } else {
                sample = Math.round((float) height / (float) maxHeight);
            }
        }

        options.inSampleSize = sample;

        // After acquiring the sample size, change it back to false
        options.inJustDecodeBounds = false;

        // The decoder uses a power of two at or below inSampleSize, and a failed decode gives
        // null, which correctOrientation passes through.
        Bitmap b = BitmapFactory.decodeFile(path, options);
        b = correctOrientation(b, path);
        return b;
    }

    /**
     * Computes a target size whose longer side is at most scale, keeping the aspect ratio; sizes
     * that already fit come back unchanged. Portrait sizes fit by height: 3000x4000 with scale
     * 1000 gives width (int)(3000 / 4.0f) = 750 and height 1000. Square and landscape sizes fit by
     * width.
     */
    public static ImageSize scaleSize(ImageSize originalSize, int scale) {
        int height = originalSize.getHeight();
        int width = originalSize.getWidth();
        boolean isChanged = false;
        if ((height - width) > 0) {
            isChanged = true;
        }
        // shrink only if a side is bigger than scale
        if (height > scale || width > scale) {
            if (isChanged) {
                width = (int) (width / ((float) height / scale));
                height = scale;

            } else {
                height = (int) (height / ((float) width / scale));
                width = scale;
            }

        }
        ImageSize imageSize = new ImageSize();
        imageSize.setWidth(width);
        imageSize.setHeight(height);
        return imageSize;
    }

    /**
     * Reads only the header, so no pixels are decoded; outMimeType stays null when the file cannot
     * be decoded. A bounds-only decode returns null, so the recycle branch normally does not run.
     */
    public static String getMimeType(String filePath) {
        // decode image bounds only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap b = null;

        try {
            b = BitmapFactory
                    .decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            Log.e("out of memory error:", "" + e);
        }
        String mimeType = options.outMimeType;
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }

        return mimeType;
    }

    /**
     * Writes the bitmap into memory in the given format and quality and returns the bytes; a null
     * bitmap throws out of here, and the stream is closed either way.
     */
    private static byte[] compressToBytes(Bitmap bitmap, CompressFormat format, int quality) {
        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(format, quality, baos);
            result = baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * PNG only for an exact "image/png" mime type; everything else, including unreadable files, is
     * written as JPEG.
     */
    private static CompressFormat getCompressFormat(String filePath) {
        String mimeType = BitmapUtil.getMimeType(filePath);
        if (TextUtils.isEmpty(mimeType) || !mimeType.equals(("image/png"))) {
            return CompressFormat.JPEG;
        } else {
            return CompressFormat.PNG;
        }

    }

    /**
     * Scales by the larger of rate/w and rate/h, so the shorter side lands on rate: 400x300 with
     * rate 200 gives factor 0.667 and about 267x200. Small images are scaled up the same way, so
     * 100x50 becomes 400x200. Returns null for a blank or missing path or an undecodable file, and
     * returns the unscaled decode if scaling throws an Exception.
     */
    private static Bitmap decodeAndScale(String filePath, int rate) {
        Bitmap temp = null;
        if (!CheckUtil.isNotBlank(filePath)) {
            return temp;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            return temp;
        }
        try {
            temp = BitmapFactory.decodeFile(filePath);
            int w = temp.getWidth();
            int h = temp.getHeight();

            float sacleWidth = (float) rate / w;
            float sacleHeight = (float) rate / h;
            float scale = Math.max(sacleWidth, sacleHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap temp1 = null;
            temp1 = Bitmap.createBitmap(temp, 0, 0, w, h, matrix, true);

            if (temp != null && temp != temp1 && !temp.isRecycled()) {
                temp.recycle();
            }
            temp = temp1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Writes a copy whose longer side is at most 960 pixels, at quality 75. Returns what
     * FileUtil.writeBinaryToFile returns, or null if any step throws an Exception.
     */
    public static String saveCompressedImage(String filePath, int w, int h) {
        String thumbName = null;
        try {
            byte[] bytes = compressFileToBytes(filePath, 960, 75);
            String fileName = NameUtil.toFileName(NameUtil.createDefaultName());
            File saveFile = new File(ExStorageFileConfig.getTempImageSdcardappDir() + File.separator + fileName);
            thumbName = FileUtil.writeBinaryToFile(bytes, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbName;
    }

    /**
     * Maps the EXIF orientation tag to degrees; normal, missing, mirrored or unreadable tags all
     * give 0.
     */
    private static int readExifRotation(String filePath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int val = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (val) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Generate a 200x200 square thumbnail from a picture, cropped from the center.
     *
     * @param filePath Picture file path.
     * @param w        Not used.
     * @param h        Not used.
     * @return Returns the path of the generated thumbnail.
     */
    public static String createSquareThumbnail(String filePath, int w, int h) {
        String thumbName = null;
        try {

            CompressFormat format = BitmapUtil.getCompressFormat(filePath);
            Bitmap temp = decodeAndScale(filePath, 200);
            int width = temp.getWidth();
            int height = temp.getHeight();

            // After decodeAndScale the shorter side should be 200, so the offset centres the
            // longer side: a 267x200 bitmap gives x = (267 - 200) / 2 = 33 and y = 0. If neither
            // side comes out at exactly 200, both offsets stay 0.
            int y = 0;
            int x = 0;
            // Take the middle of this picture

            if (width == 200) {
                y = (height - 200) / 2;
            }
            if (height == 200) {
                x = (width - 200) / 2;
            }
            // Cropping happens before the EXIF rotation, so the offsets refer to the stored,
            // unrotated pixels.
            Bitmap temp1 = Bitmap.createBitmap(temp, x, y, 200, 200);
            if (temp != null && temp != temp1 && !temp.isRecycled()) {
                temp.recycle();
            }

            temp = temp1;
            temp1 = correctOrientation(temp, filePath);

            byte[] bytes = compressToBytes(temp1, format, 75);
            if (temp1 != null && !temp1.isRecycled()) {
                temp1.recycle();
            }
            String fileName = NameUtil.toFileName(NameUtil.createDefaultName());
            File saveFile = new File(ExStorageFileConfig.getTempImageSdcardappDir() + File.separator + fileName);
            thumbName = FileUtil.writeBinaryToFile(bytes, saveFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbName;

    }

    /**
     * Works like saveCompressedImage but limits the longer side to 300 pixels.
     */
    public static String saveThumbnail(String absoluteFile, int w, int h) {
        String thumbName = null;
        try {
            byte[] bytes = compressFileToBytes(absoluteFile, 300, 75);
            String fileName = NameUtil.toFileName(NameUtil.createDefaultName());
            File saveFile = new File(ExStorageFileConfig.getTempImageSdcardappDir() + File.separator + fileName);
            thumbName = FileUtil.writeBinaryToFile(bytes, saveFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbName;
    }

    /**
     * The second argument becomes the longest-side limit for decodeFileScaled and the third the
     * compression quality; the decoded bitmap is recycled once the bytes exist.
     */
    private static byte[] compressFileToBytes(String filePath, int w, int h) {
        CompressFormat format = BitmapUtil.getCompressFormat(filePath);
        Bitmap bitmap = decodeFileScaled(filePath, w);
        byte[] bytes = compressToBytes(bitmap, format, h);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bytes;
    }

    /**
     * Plain width and height pair that scaleSize takes as input and returns as output.
     */
    public final static class ImageSize {
        private int width;
        private int height;

        public final int getHeight() {
            return height;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        public final int getWidth() {
            return width;
        }

        public final void setWidth(int width) {
            this.width = width;
        }

    }

}
