/*
 * Picker screen that lists device photos folder by folder and returns the chosen file paths as the
 * activity result. onCreate reads the limits from the intent, binds views, starts ScanImagesTask
 * and sets listeners. The task fills photoDirs and currentDir, and then calls initDirPopup and
 * loadImages. Grid taps go to ImageItemClickListener and change selectedPaths. Choosing a folder
 * in the popup rebuilds the grid through onDirSelected. The bottom bar returns either an array or
 * a single path.
 */
package com.velratec.select.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velratec.select.photo.model.PhotoDir;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 *
 选择单张或多张图片 获取图片路径集合图片路径
 1.多选处理
 2.圈圈转动 异步处理
 3.png图片处理
 */
public class SelectPhotoActivity extends Activity implements View.OnClickListener,PhotoDirListener{

    // 屏幕高度
    private  int screenHeight ;
    // 映射view
    private  GridView imageGrid;
    // 映射view
    private RelativeLayout bottomLayout;
    private TextView titleView;
    // 文件夹popupwindow
    private DirPopupWindow dirPopup;
    // 进度对话框
    ProgressDialog loadingDialog;
    // 相机文件夹名称
    String cameraDirName;
    // Pictures文件夹名称
    String picturesDirName;
    // 最大选图数
    int maxSelectCount=9;
    // 多选 图片集合
    List<String> selectedPaths;
    // 选取多张的确定按钮
    TextView confirmView;

    /**
     * Sum of the image counts of all scanned folders, filled in by ScanImagesTask.
     */
    int totalImageCount=0;
    List<PhotoDir> photoDirs=new ArrayList<PhotoDir>();
    /**
     * The same filter is used for counting in ScanImagesTask and for listing in loadImages and
     * onDirSelected, so the counts and the grid contents agree.
     */
    FilenameFilter imageFilter = new ImageFileFilter(this);

    private List<String>currentImages;
    /**
     * Folder shown in the grid. It stays null until the scan finds at least one image folder.
     */
    File currentDir;
    int currentDirImageCount=0;
    private ImageAdapter imageAdapter;
    /**
     * Decides whether the result is returned as an array or as a single string.
     */
    private boolean multiSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_main);

        // 屏幕高度
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight=metrics.heightPixels;
        selectedPaths=new LinkedList<>();
        cameraDirName="Camera";
        picturesDirName="Pictures";
        Intent intent=getIntent();
        // 最大张数 默认1
        maxSelectCount=intent.getIntExtra("KEY_MAX_IMAGE_COUNT",1);
        // A limit above 1 always means multi mode. With a limit of 1, the KEY_IS_MULTI_MODE extra
        // decides how the single choice is returned.
        if(maxSelectCount>1) {
            multiSelect=true;
        }else {
            multiSelect=intent.getBooleanExtra("KEY_IS_MULTI_MODE",false);
        }
        // Views are bound before the scan starts, because the task's onPostExecute uses imageGrid
        // and titleView through loadImages.
        bindViews();
        scanImages();
        bindListeners();
    }

    private void bindViews() {
        imageGrid=(GridView)findViewById(IdRes.id_gridView);
        bottomLayout=(RelativeLayout)findViewById(IdRes.id_bottom_ly);
        confirmView=(TextView)findViewById(IdRes.confirmTv);
        titleView=(TextView)findViewById(IdRes.titleTv);

    }
    private void bindListeners() {
        bottomLayout.setOnClickListener(this);
        findViewById(IdRes.rightBtn).setOnClickListener(this);
        findViewById(IdRes.letBtn).setOnClickListener(this);
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
    }
    private void scanImages() {

        // Without mounted external storage, no dialog or task is started. dirPopup then stays
        // null, and showDirDropDown does nothing.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(this, "无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog=ProgressDialog.show(this, null, "正在加载...");
        new ScanImagesTask(this).execute();

    }

    final void loadImages() {
        // 当前文件夹为空 提示
        if(currentDir==null){
            Toast.makeText(getApplicationContext(), "没有检测到图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The folder is listed again here with imageFilter, so the grid shows the files as they
        // are now.
        currentImages= Arrays.asList(currentDir.list(imageFilter));
        // 设置适配器
        imageAdapter=new ImageAdapter(getApplicationContext(),currentImages, LayoutRes.grid_item,currentDir.getAbsolutePath(),selectedPaths);
        imageGrid.setAdapter(imageAdapter);
        titleView.setText(currentDir.getName()+"共 "+currentDirImageCount+" 张");
        // A chosen folder with no images opens the folder popup so another folder can be picked.
        if(currentDirImageCount==0) {
            showDirDropDown();
        }
    }
    final void initDirPopup() {
        // popup
        dirPopup =new DirPopupWindow(ViewGroup.LayoutParams.FILL_PARENT, (int) (screenHeight*0.7),
                photoDirs, LayoutInflater.from(getApplicationContext()).inflate(LayoutRes.list_dir,null));
        // popup消失监听
        dirPopup.setOnDismissListener(new PopupDismissListener(this));
        // 文件夹选择事件监听
        dirPopup.setDirSelectListener(this);
    }

    // 点击切换文件夹 显示pop
    void showDirDropDown() {
        // The popup exists only after the scan has finished.
        if(dirPopup==null) {
            return;
        }
        dirPopup.setAnimationStyle(StyleRes.anim_popup_dir);
        dirPopup.showAsDropDown(bottomLayout, 0, 0);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // The window attributes are read and written back unchanged.
        getWindow().setAttributes(lp);

    }
    @Override
    public void onDirSelected(PhotoDir photoDir) {

        currentDir=new File(photoDir.getPath());
        String[] dirImages=currentDir.list(imageFilter);
        // A null listing becomes an empty grid instead of failing in Arrays.asList.
        currentImages= Arrays.asList(dirImages==null ? new String[0] : dirImages);
        // The same selectedPaths list is passed in, so selections made in other folders are kept
        // and still counted against the maximum.
        imageAdapter=new ImageAdapter(getApplicationContext(),currentImages, LayoutRes.grid_item,currentDir.getAbsolutePath(),selectedPaths);
        imageGrid.setAdapter(imageAdapter);
        titleView.setText(photoDir.getName()+" 共"+photoDir.getCount()+"张");
        dirPopup.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case IdRes.id_bottom_ly:
                // Confirming with nothing selected only shows a toast, and the activity stays
                // open.
                if(selectedPaths.size()==0){
                    Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                    return ;
                }
                Intent datas=new Intent();
                if(multiSelect){
                    String selects[]=new String[selectedPaths.size()];
                    // Paths are returned in the order they were selected, because selectedPaths is
                    // a LinkedList that is only appended to.
                    selectedPaths.toArray(selects);
                    datas.putExtra("KEY_IMAGE_ARRAY_RESULT",selects);
                }else {
                    // In single mode only the first selected path is returned.
                    datas.putExtra("KEY_IMAGE_RESULT",selectedPaths.get(0));
                }
                setResult(RESULT_OK, datas);
                finish();
                break;
            case IdRes.rightBtn:
                // The activity closes without calling setResult, so the caller gets Activity's
                // default cancelled result.
                finish();
                break;
            case IdRes.letBtn:
                showDirDropDown();
                break;

        }
    }
}
