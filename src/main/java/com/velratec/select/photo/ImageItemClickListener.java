/*
 * Turns selection on and off for a tapped grid image in SelectPhotoActivity. It changes the shared
 * selectedPaths list, updates the cell's marker and dark overlay right away, and refreshes the
 * count on the confirm button.
 */
package com.velratec.select.photo;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.velratec.select.photo.base.ViewHolder;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectPhotoActivity activity;

    ImageItemClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The full path is rebuilt from the current directory and the cell's file name. It matches
        // the form ImageAdapter checks, so marks drawn there and changes made here agree.
        String imagePath = activity.currentDir.getAbsolutePath() + "/"
                + holder.getFileName();
        ImageView selectView=(ImageView)holder.findView(IdRes.id_item_select);
        ImageView imageView=(ImageView)holder.findView(IdRes.id_item_image);
        // A selected path is removed and its cell goes back to the unselected look.
        if(activity.selectedPaths.contains(imagePath)){
            activity.selectedPaths.remove(imagePath);
            selectView.setImageResource(DrawableRes.picture_unselected);
            imageView.setColorFilter(null);
        }else{
            // 如果 没有选满最多张 添加此图片到数组
            if(activity.selectedPaths.size()==activity.maxSelectCount){
                Toast.makeText(activity, "最多只能选择 "+activity.maxSelectCount+" 张图片", Toast.LENGTH_SHORT).show();
                return ;
            }
            activity.selectedPaths.add(imagePath);
            selectView.setImageResource(DrawableRes.pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
        // For example, with two paths selected the label reads "确定(2)".
        activity.confirmView.setText("确定(" + activity.selectedPaths.size() + ")");

    }
}
