/*
 * Pick options with cropping off; everything else keeps the ImagePickOptions defaults.
 */
package com.yolanda.cs10.common.photo;

public class PlainImageOptions extends ImagePickOptions {

    public PlainImageOptions() {
        cropEnabled = false;
    }
}
