// Stand-in for PictureSelector: opens the system picker or camera (see PictureSelectionModel) and
// turns the answer into LocalMedia, cropped to the aspect ratio and compressed as configured.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored, so openGallery and openCamera only ever offer pictures. In
     * PictureSelector it chooses between pictures, video and audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The pictures of the answer: the picked files (content is copied into the cache folder) or
     * the camera's picture; in MULTIPLE mode after the ones already chosen, up to maxSelectNum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector reads the list that its picker screen put into the result intent. This
        // stub instead builds the list here, from the shared config and the intent's URIs or
        // bitmap.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<LocalMedia> result = new ArrayList<>();
        if (config.selectionMode == PictureConfig.MULTIPLE) {
            result.addAll(config.selectionMedias);
        }
        if (data == null || config.context == null) {
            return result;
        }
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                paths.add(toPath(config.context, clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(toPath(config.context, data.getData()));
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            // A camera without an output file answers with the picture itself.
            paths.add(save(config.context, data.getParcelableExtra("data"), 90));
        }
        for (String path : paths) {
            if (path == null || result.size() >= config.maxSelectNum || contains(result, path)) {
                continue;
            }
            result.add(process(config, path));
            if (config.selectionMode == PictureConfig.SINGLE) {
                break;
            }
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia process(PictureSelectionConfig config, String path) {
        LocalMedia media = new LocalMedia(path);
        String source = path;
        if (config.enableCrop && config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            String cut = crop(config, path);
            if (cut != null) {
                media.setCut(true);
                media.setCutPath(cut);
                source = cut;
            }
        }
        if (config.isCompress) {
            String compressed = null;
            if (new File(source).length() > config.minimumCompressSize * 1024L) {
                Bitmap bitmap = BitmapFactory.decodeFile(source);
                compressed = bitmap == null ? null : save(config.context, bitmap, 60);
            }
            media.setCompressed(true);
            media.setCompressPath(compressed == null ? source : compressed);
        }
        return media;
    }

    /** Cuts the largest centred part with the configured aspect ratio. */
    private static String crop(PictureSelectionConfig config, String path) {
        // The cut is made automatically: the largest centred part with the configured aspect
        // ratio, with no crop screen. PictureSelector instead lets the user frame the crop.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = width * config.aspectRatioY / config.aspectRatioX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * config.aspectRatioX / config.aspectRatioY;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        return save(config.context, cut, 90);
    }

    private static String save(Context context, Bitmap bitmap, int quality) {
        File file = newCacheFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newCacheFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static File newCacheFile(Context context) {
        try {
            return File.createTempFile("IMG_", ".jpg", PictureFileUtils.getDiskCacheDir(context));
        } catch (IOException e) {
            return new File(PictureFileUtils.getDiskCacheDir(context), "IMG_" + System.nanoTime() + ".jpg");
        }
    }
}
