/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves. Only the members the
 * app calls, under their real names. Camera and gallery are devices: their pictures come back
 * through the real listener path (takeSuccess / takeFail / takeCancel).
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the system camera / picker intents and turns their results into a {@link TResult}.
 * Cropping is part of the picker's own screen, so a picture to crop is kept whole and written
 * to the crop output Uri.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_PICTURE_FROM_GALLERY = 1001;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    private static final int RC_PICK_MULTIPLE = 1008;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        // The system picker serves several pictures here, and onActivityResult drops any beyond
        // limit. The library opens its own album screen, which stops the choice at limit.
        pick(null, null, limit, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null, 1, RC_PICK_PICTURE_FROM_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options, 1, RC_PICK_PICTURE_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here. The library shows a progress dialog while it
        // compresses.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The options are stored but never read here, so settings such as using the library's own
        // gallery have no effect.
        this.takePhotoOptions = options;
    }

    private void pick(Uri outPutUri, CropOptions options, int limit, int requestCode) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.limit = 1;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets outPutUri as given. On newer Android versions the library first turns a
        // file Uri into a FileProvider Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY && requestCode != RC_PICK_PICTURE_FROM_CAPTURE
                && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
                images.add(TImage.of(outPutUri.getPath(), TImage.FromType.CAMERA));
            } else {
                List<Uri> uris = pickedUris(data);
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    images.add(TImage.of(localPath(uris.get(i), i), TImage.FromType.OTHER));
                }
            }
            if (images.isEmpty()) {
                listener.takeFail(TResult.of(images), "No picture was picked");
                return;
            }
            if (compressConfig != null) {
                for (TImage image : images) {
                    image.setCompressPath(compress(image.getOriginalPath()));
                }
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(images));
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * A file Uri is used in place; a content Uri is copied to a cache file. A picture to crop goes
     * to the crop output Uri.
     */
    private String localPath(Uri uri, int index) throws IOException {
        File target;
        if (cropOptions != null && outPutUri != null) {
            target = new File(outPutUri.getPath());
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        } else {
            target = new File(activity.getCacheDir(), "takephoto_cache/" + System.currentTimeMillis() + "_" + index + ".jpg");
        }
        if ("file".equals(uri.getScheme()) && target.getPath().equals(uri.getPath())) {
            return target.getPath();
        }
        target.getParentFile().mkdirs();
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target.getPath();
    }

    /**
     * Lowers the JPEG quality until the picture fits the configured size. A picture that already
     * fits is used as it is.
     */
    private String compress(String path) throws IOException {
        File file = new File(path);
        if (file.length() <= compressConfig.getMaxSize()) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Only JPEG quality is lowered here, in steps of 5 from 100 down to 5, so there are at
        // most 20 tries. A pixel limit in the config is not applied, unlike the library's
        // compressor.
        while (bytes.size() > compressConfig.getMaxSize() && quality > 5) {
            bytes.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File target = compressConfig.isEnableReserveRaw()
                ? new File(activity.getCacheDir(), "takephoto_cache/compress_" + file.getName()) : file;
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target.getPath();
    }
}
