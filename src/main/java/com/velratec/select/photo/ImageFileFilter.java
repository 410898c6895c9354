package com.velratec.select.photo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the image files the picker shows: JPEG and PNG, the same types the media store query asks for.
 */
class ImageFileFilter implements FilenameFilter {
    final SelectPhotoActivity activity;

    ImageFileFilter(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        String name = filename.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
