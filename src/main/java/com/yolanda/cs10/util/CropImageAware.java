package com.yolanda.cs10.util;

import android.widget.ImageView;

final class CropImageAware extends com.b.a.b.e.b_2
{
  CropImageAware(ImageView imageView, boolean checkSize)
  {
    super(imageView, checkSize);
  }

  /**
   * Always returns CROP, regardless of the ImageView passed in.
   */
  @Override
  public com.b.a.b.a.i c()
  {
    return com.b.a.b.a.i.CROP;
  }
}
