/*
 * A file-picker dialog that starts at sRoot and lists folders first, then files that pass the
 * suffix filter, each with an icon looked up by suffix. Away from the root, "root" and ".."
 * entries are added at the top. Tapping a folder or ".." lists that location again. Tapping a file
 * dismisses the dialog and passes its path and name to the callback in a Bundle. A location that
 * cannot be listed sends null to the callback instead.
 */
package com.yolanda.cs10.system.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.system.BundleCallback;
import com.yolanda.cs10.util.FileUtils;
import com.yolanda.cs10.util.HiddenFileFilter;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 自定义Dialog显示文件列表
 *
 */
public class ChooseFileDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	/**
	 * Keys are a lowercase suffix, "." for folders, ".." for the parent entry and sRoot for the
	 * root entry; the "" key is the fallback, and with no match the icon id is 0.
	 */
	Map<String, Integer> imagemap;
	
	public static final String sFolder = ".";
	public static final String sEmpty = "";
	public static final String sParent = "..";
	public static final String sRoot = "/mnt/sdcard";
	
	private BundleCallback callback = null;
	private String path = sRoot;
	private List<Map<String, Object>> list = null;
	/**
	 * The filter is a lowercase list of ".ext;" entries, for example ".txt;.log;"; each entry
	 * needs its trailing ";" to match, and an empty filter shows every file.
	 */
	private String suffix = null; // 过滤文件后缀
	
	@ViewInject(id = R.id.dialogtitleTv)
	TextView titleTv;
	@ViewInject(id = R.id.chooseLv)
	ListView chooseLv;
	
	Context context;
	
	/**
	 * initstyle must run first, because it injects chooseLv, which refreshFileList and the
	 * listener need.
	 */
	protected ChooseFileDialog(Context context, Map<String, Integer> map, int themeResId, String suffix, BundleCallback callback) {
		super(context, R.style.myDialogTheme);
		
		initstyle(context);
		
		if(suffix == null)
			this.suffix = "";
		else
			this.suffix = suffix.toLowerCase();
		
		this.callback = callback;
		this.imagemap = map;
		
		refreshFileList();
		
		chooseLv.setOnItemClickListener(this);
	}
	
	/**
	 * This constructor only inflates and styles the dialog; it sets no callback, filter, list or
	 * click listener.
	 */
	protected ChooseFileDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initstyle(context);
	}
	
	private void initstyle(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.sys_choose, null);
		
		setContentView(layout);
		
		// Binds the @ViewInject fields from the inflated layout; titleTv is used right after this.
		FinalActivity.initInjectedView(this, layout);
		
		((GradientDrawable) titleTv.getBackground()).setColor(BaseApp.getThemeColor());
		
		setCanceledOnTouchOutside(false);

		this.context = context;
	}
	
	// 根据文件名name，获取后缀
	private String getSuffix(String name) {
		// For example, "a.tar.gz" gives "gz", while "readme" and "name." both give "".
		int index = name.lastIndexOf('.');
		
		if(index < 0) {
			return "";
		}
		
		return name.substring(index + 1);
	}
	
	// 根据后缀，获取需要的图标
	private int getImageId(String suffix) {
		int id = 0;
		
		if(imagemap != null) {
			// For example, with the key "pdf" missing but "" present, a .pdf file gets the ""
			// icon.
			if(imagemap.containsKey(suffix)) {
				id = imagemap.get(suffix);
			} else if(imagemap.containsKey("")) {
				id = imagemap.get("");
			}
		}
		
		return id;
	}
	
	// 获取指定路径文件列表
	private int refreshFileList() {
		// Returns the number of entries listFiles found, counted before filtering, or -1 on
		// failure.
		File[] files = null;
		
		try {
			// listFiles returns null for a missing or non-directory path, and any exception while
			// sorting is also treated as a failure.
			files = new File(path).listFiles(new HiddenFileFilter());
			FileUtils.sortFiles(files); 
		} catch (Exception e) {
			files = null;
		}
		
		// The dialog is not dismissed here; the callback only receives null.
		if (files == null) {
			ToastUtils.showToast("文件路径不存在");
			callback.onResult(null);
			return -1;
		}

		if (list != null)
			list.clear();
		else
			list = new ArrayList<Map<String, Object>>(files.length);
		
		ArrayList<Map<String, Object>> lfolders = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> lfiles = new ArrayList<Map<String, Object>>();
		
		// The ".." entry stores the current path itself, and onItemClick moves to that path's
		// parent.
		if(!path.equals(sRoot)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", sRoot);
			map.put("path", sRoot);
			map.put("img", getImageId(sRoot));

			list.add(map);
			
			map = new HashMap<String, Object>();
			map.put("name", sParent);
			map.put("path", path);
			map.put("img", getImageId(sParent));

			list.add(map);
		}
		
		for (File file : files) {
			// Folders whose contents cannot be listed are left out.
			if (file.isDirectory() && file.listFiles() != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("name", file.getName());
				map.put("path", file.getPath());
				map.put("img", getImageId(sFolder));

				lfolders.add(map);
			} else if(file.isFile()) {
				// This local variable hides the field, so the filter is read through this.suffix.
				String suffix = getSuffix(file.getName()).toLowerCase(); 
				// 如果使用了过滤功能，那么只找出指定 suffix 的文件
				if(this.suffix == null || this.suffix.length() == 0
						|| (suffix.length() > 0 && this.suffix.indexOf("." + suffix + ";") >= 0) ) {
					Map<String, Object> map = new HashMap<String, Object>();
				
					map.put("name", file.getName());
					map.put("path", file.getPath());
					map.put("img", getImageId(suffix));

					lfiles.add(map);
				}
			}
		}
		// Folders come before files, and each group keeps the order that sortFiles produced.
		list.addAll(lfolders);
		list.addAll(lfiles);
		
		SimpleAdapter adapter = new SimpleAdapter(getContext(), list,
				R.layout.dialog_lv_item, new String[]{"img", "name"},
				new int[] {R.id.fileIv, R.id.fileName});
		
		chooseLv.setAdapter(adapter);
		
		return files.length;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String myPath = (String) list.get(position).get("path");
		String name = (String)list.get(position).get("name");
		
		// The ".." entry is recognised by its name, not by its path.
		if (name.equals(sParent)) {			// 上移的方式处理
			// getParent is null at the filesystem root, and then the dialog goes back to sRoot.
			String temp = new File(myPath).getParent();
			
			if(temp != null)
				path = temp;
			else
				path = sRoot;	
		} else {		
			File temp = new File(myPath);
			
			if (temp.isFile()) {	// 如果是文件，则回调并且dismiss
				// The dialog is dismissed before the callback runs, so the callback may open other
				// UI.
				this.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("path", myPath);
				bundle.putString("name", name);
				callback.onResult(bundle);
				
				return;
			}
			
			// An entry that is now neither a file nor a folder leaves the path unchanged and just
			// lists it again.
			if(temp.isDirectory())
				path = myPath;
		}
		
		refreshFileList();
	}
	
	public void setAdapter() {
		// Lists the current path again and replaces the adapter.
		refreshFileList();
	}
}
