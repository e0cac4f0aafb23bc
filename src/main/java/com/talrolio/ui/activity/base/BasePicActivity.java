package com.talrolio.ui.activity.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base for the screens that pick an avatar: the GalleryFinal config, picture compression, and a
 * confirm dialog before leaving.
 */
public abstract class BasePicActivity extends BaseActivity {
    /**
     * Longest side, in pixels, that a compressed picture keeps at least.
     */
    private static final int MAX_SIZE = 800;

    protected FunctionConfig functionConfig;

    /**
     * Prepares the picker config for GalleryFinal.openCamera / openGallerySingle.
     */
    protected void init() {
        functionConfig = new FunctionConfig.Builder().build();
    }

    /**
     * Writes a scaled-down copy of the picture to the cache folder and returns its path; the
     * original path when the picture can't be decoded or written.
     */
    protected String compressPicture(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_SIZE && options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            return photoPath;
        }
        boolean png = photoPath.toLowerCase().endsWith(".png");
        File outFile = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            return photoPath;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Asks whether to leave; confirming calls cancleUpdateAction(), cancelling stays.
     */
    protected void exit(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(message);
        dialog.setCancelText(getString(R.string.alert_cancle));
        dialog.setConfirmText(getString(R.string.alert_sure));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                cancleUpdateAction();
            }
        });
        dialog.show();
    }

    protected void exit() {
        exit(getString(R.string.alert_exitUpdate));
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * Called on the Back key; the screens answer with exit(...).
     */
    public abstract void showAlert();

    /**
     * What leaving after the confirm does.
     */
    public abstract void cancleUpdateAction();
}
