// Stand-in for com.luck.picture.lib.PictureSelectionModel of the PictureSelector 2.x photo picker
// (com.github.LuckSiege.PictureSelector, not served). forResult opens the system picker
// (ACTION_GET_CONTENT) through the Activity's activity-result registry. The chosen picture is copied
// into the app's cache folder, centre-cropped to the aspect ratio when cropping is on, and handed back
// as a LocalMedia whose getCutPath() is that local file. Back/cancel or an unreadable picture call
// onCancel(). The ImageEngine is kept for the chain only: the system picker draws its own thumbnails.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens the system document picker through the Activity's result registry, registering a fresh key
 * on each call and unregistering it once the result arrives. It then copies each picked item into
 * the cache folder and returns LocalMedia entries, or calls onCancel when nothing usable came
 * back. PictureSelector instead shows its own gallery screen and lets the user crop in UCrop; this
 * stub shows no crop screen and, when cropping is on, makes a fixed centre crop.
 */
public class PictureSelectionModel {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final int mimeType;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean enableCrop;
    private int aspectX;
    private int aspectY;
    /**
     * Only stored. PictureSelector draws its gallery thumbnails with this engine, but nothing here
     * ever calls it.
     */
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("pictureselector#" + NEXT_KEY.getAndIncrement(),
                        new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                            holder[0].unregister();
                            List<LocalMedia> picked = picked(result);
                            if (picked.isEmpty()) {
                                listener.onCancel();
                            } else {
                                listener.onResult(picked);
                            }
                        });
        holder[0] = launcher;
        launcher.launch(intent);
    }

    private List<LocalMedia> picked(ActivityResult result) {
        List<LocalMedia> media = new ArrayList<>();
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return media;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                File copy = copyToCache(uri);
                media.add(new LocalMedia(uri.toString(), enableCrop ? copy.getAbsolutePath() : null));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (selectionMode == PictureConfig.SINGLE) {
                break;
            }
        }
        return media;
    }

    /**
     * Copies the picture into the cache folder. With cropping on and a decodable picture, the copy is a
     * JPEG centre-cropped to aspectX:aspectY; otherwise the bytes are copied as they are.
     */
    private File copyToCache(Uri uri) throws IOException {
        File dir = new File(activity.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "cut_" + System.currentTimeMillis() + "_" + NEXT_KEY.getAndIncrement() + ".jpg");
        Bitmap bitmap = null;
        if (enableCrop && aspectX > 0 && aspectY > 0) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = h;
            if ((long) w * aspectY > (long) h * aspectX) {
                cropW = Math.max(1, (int) ((long) h * aspectX / aspectY));
            } else {
                cropH = Math.max(1, (int) ((long) w * aspectY / aspectX));
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return out;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
        return out;
    }
}
