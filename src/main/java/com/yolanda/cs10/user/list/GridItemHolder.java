/*
 * View holder for one cell of the user grid. Its fields are filled by the ViewInject annotations
 * when UserGridAdapter.bindGridItem calls FinalActivity.initInjectedView on a freshly inflated
 * cell.
 */
package com.yolanda.cs10.user.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.annotation.view.ViewInject;

class GridItemHolder {

	@ViewInject(id = R.id.circleImage)
	public ImageView circleImage;

	@ViewInject(id = R.id.headImage)
	public ImageView headImage;

	@ViewInject(id = R.id.captionText)
	public TextView captionText;

	@ViewInject(id = R.id.deleteImage)
	public ImageView deleteImage;

	@ViewInject(id = R.id.vipImage)
	public ImageView vipImage;
}
