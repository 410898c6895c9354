/*
 * Fills the photo grid for one directory. Each cell shows the image at dirPath plus "/" plus the
 * file name, and is drawn selected or unselected depending on whether that full path is in the
 * selection list.
 */
package com.velratec.select.photo;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.velratec.select.photo.base.BaseListAdapter;
import com.velratec.select.photo.base.ViewHolder;

import java.util.List;

public class ImageAdapter extends BaseListAdapter<String> {

    /**
     * The field is static, so each new adapter replaces the list for all instances.
     * SelectPhotoActivity always passes its own selectedPaths list.
     */
    public static List<String> selectedPaths;
    private String dirPath;
    public ImageAdapter(Context context, List<String> images,int layoutId, String dirPath,List<String> selectedPaths){
        super(context,images,layoutId);
        this.dirPath=dirPath;
        this.selectedPaths=selectedPaths;
    }

    @Override
    public void bindEmptyView(ViewHolder holder) {

    }

    @Override
    public void bindItem(ViewHolder holder,String imagePath) {

         ImageView selectView= ImageView.class.cast(holder.findView( IdRes.id_item_select));
         ImageView imageView= ImageView.class.cast(holder.findView( IdRes.id_item_image));
        // 设置no_pic
         imageView.setImageResource(DrawableRes.pictures_no);

        holder.setImage(IdRes.id_item_image,dirPath+"/"+imagePath);
        // Paths are compared in the same dir/name form that ImageItemClickListener adds. Because
        // of this, a selection stays marked after switching folders and coming back.
        if(selectedPaths.contains(dirPath+"/"+imagePath)){
            selectView.setImageResource(DrawableRes.pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }else{
            selectView.setImageResource(DrawableRes.picture_unselected);
            imageView.setColorFilter(null);
        }

    }
}
