/*
 * Handles a tap in the photo-source dialog list. Position 0 opens SelectPhotoActivity with the
 * handler's max count and multi-mode flag. Position 1 starts the system camera, which writes to a
 * fresh capture file recorded on the handler. Request codes equal the tapped positions.
 */
package com.yolanda.cs10.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.velratec.select.photo.SelectPhotoActivity;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;

class PhotoSourceClickListener implements AdapterView.OnItemClickListener {
    final PhotoHandler host;
    final CustomDialog dialog;

    PhotoSourceClickListener(PhotoHandler host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent = new Intent(host.activity, SelectPhotoActivity.class);
                intent.putExtra("KEY_MAX_IMAGE_COUNT", host.options.getMaxCount());
                intent.putExtra("KEY_IS_MULTI_MODE", host.options.isMultiMode());
                host.activity.startActivityForResult(intent, 0);
                break;
            case 1:
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // tempFile is stored on the host before launch so UriDeliveryTask and
                    // ResultDeliveryTask can later read the captured image from this same file.
                    host.tempFile = new File(PhotoHandler.newCapturePath());
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(host.tempFile));
                    host.activity.startActivityForResult(cameraIntent, 1);
                } catch (Exception e) {
                    // Any failure while building or launching the camera intent only shows a
                    // toast.
                    ToastUtils.showToast("打开相机应用失败");
                }
                break;
        }
        // The dialog closes after every tap, including positions other than 0 or 1 and a failed
        // camera launch.
        dialog.dismiss();
    }
}
