/*
 * Wraps an ImageView for Universal Image Loader while always reporting CROP as the scale type,
 * whatever scale type the view itself has.
 */
package com.yolanda.cs10.util;

import android.widget.ImageView;

final class CropImageAware extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware
{
  CropImageAware(ImageView imageView, boolean checkSize)
  {
    super(imageView, checkSize);
  }

  @Override
  public com.nostra13.universalimageloader.core.assist.ViewScaleType getScaleType()
  {
    return com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP;
  }
}
