/*
 * A two-tab bar whose tabs live in parallel arrays indexed by tab: icons, labels, clickable
 * containers and cached selected icons. The constructor inflates main_tab_host, lets
 * FinalActivity.initInjectedView fill the @ViewInject fields and styles tab 0 as current. A tap on
 * another container, or setCurrentTab, stores the index, calls TabAdapter.onTabClicked and
 * restyles every tab, so the adapter must be set first. The selected icon is decoded and passed
 * through ImageUtils2.tintKeepWhite once, then kept in bmCache until clearThemeColorBitmapCache
 * empties it.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ThreadUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 自定义的TabHost
 * 
 */
public class MainTabHost extends LinearLayout implements View.OnClickListener {

	/**
	 * Indexed like ivs: index 0 is the measure tab, 1 the system tab.
	 */
	private static int[] tabImageRes = { R.drawable.tab_measure, R.drawable.tab_system };
	private static int[] checkedImageRes = { R.drawable.tab_measure_checked, R.drawable.tab_system_checked };
	ImageView[] ivs;
	TextView[] tvs;
	/** 里面包含了icon和title */
	ViewGroup[] lys;
	/** 来缓存主题切换 着色后的icon Bitmap */
	Bitmap[] bmCache;

	/** 当前索引 */
	private int tabCurIndex;

	/** 对外的接口 */
	private TabAdapter adapter;

	/** 上面显示tab对应的内容图片 */
	@ViewInject(id = R.id.measureIv)
	ImageView measureIv;
	/** 条目，包含了图标和文字 */
	@ViewInject(id = R.id.measureLy)
	ViewGroup measureLy;
	@ViewInject(id = R.id.measureTv)
	TextView measureTv;
	/** 红点 */
	@ViewInject(id = R.id.notReadMsgIv)
	ImageView notReadMsgIv;
	@ViewInject(id = R.id.systemIv)
	ImageView systemIv;
	@ViewInject(id = R.id.systemLy)
	ViewGroup systemLy;
	@ViewInject(id = R.id.systemTv)
	TextView systemTv;

	public MainTabHost(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setBackgroundResource(R.drawable.tab_air_health_top);
		setOrientation(LinearLayout.HORIZONTAL);
		View contentView = LayoutInflater.from(ctx).inflate(R.layout.main_tab_host, this, true);
		FinalActivity.initInjectedView(this, contentView);

		// The arrays are built only after injection, because the injected fields are null until
		// then.
		ivs = new ImageView[] { measureIv, systemIv };
		tvs = new TextView[] { measureTv, systemTv };
		lys = new ViewGroup[] { measureLy, systemLy };
		bmCache = new Bitmap[ivs.length];

		// 设置tag, 只设置container
		for (int i = 0; i < lys.length; i++) {
			// Only the containers get tags and listeners, so a tap anywhere in a tab reports its
			// index.
			lys[i].setTag(i);
			lys[i].setOnClickListener(this);
		}
		tabCurIndex = 0;
		initFeedbackNotRead();
		initShowStyle();
		initMeHasPersonalMsg();
	}

	private void initMeHasPersonalMsg() {
	}

	/**
	 * tab点击回调
	 */
	private void onClickTab(Integer tabToClicked) {
		tabCurIndex = tabToClicked;
		adapter.onTabClicked(tabToClicked);
		initShowStyle();
	}

	public void clearThemeColorBitmapCache() {
		for (int i = 0; i < bmCache.length; i++) {
			bmCache[i] = null;
		}
	}

	public int getCurIndex() {
		return tabCurIndex;
	}

	/**
	 * 隐藏意见反馈未读红点
	 */
	public void hiddenFeedbackUnread() {
		notReadMsgIv.setVisibility(View.GONE);
	}

	public void initFeedbackNotRead() {
		// UnreadMsgChecker runs on a new thread, not on the caller's.
		ThreadUtils.runInNewThread(new UnreadMsgChecker(this));
	}

	/**
	 * 初始化显示
	 */
	public void initShowStyle() {
		for (int i = 0; i < tvs.length; i++) {
			if (i != tabCurIndex) {
				tvs[i].setTextColor(getResources().getColor(R.color.tab_font_color));
				ivs[i].setImageResource(tabImageRes[i]);
			} else {
				tvs[i].setTextColor(BaseApp.getThemeColor());
				
				// The cached bitmap is reused on every restyle. After a theme change,
				// clearThemeColorBitmapCache must be called before this for the new color to show.
				if(bmCache[i] == null){
					Bitmap bm = BitmapFactory.decodeResource(getResources(), checkedImageRes[i]);
					bm = ImageUtils2.tintKeepWhite(bm);
					bmCache[i] = bm;
				}
				ivs[i].setImageBitmap(bmCache[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Integer tabToClicked = (Integer) v.getTag();
		// The Integer tag is unboxed for the compare, so only a tap on another tab switches.
		if (tabToClicked != tabCurIndex) {
			onClickTab(tabToClicked);
		}
	}

	/**
	 * 设置当前tab
	 * 
	 */
	public void setCurrentTab(int index) {
		// Unlike a tap, this calls the adapter even when the index is already current.
		onClickTab(index);
	}

	public void setSystemRedDot() {
		ThreadUtils.runOnMainThread(new MainTabBadgeUpdater(this));
	}

	public void setTabAdapter(TabAdapter adapter) {
		this.adapter = adapter;
	}

	public interface TabAdapter {

	    void setTabIndex(int i);

	    /**
	     * 点击tab后回调
	     */
	    void onTabClicked(int i);

	}
}
