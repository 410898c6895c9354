/*
 * Android screen that reassigns measurement records to a user: records are ticked in a list, one
 * user is picked in a grid, and the distribute button sends recalculated copies of the ticked
 * records for that user. initData fills parallel state (records with their check flags, users with
 * their selection flags), and initAdapter hands these to adapters whose listeners receive this
 * fragment. onDistributionClick leads to operation, which gathers ticked records, rebuilds them
 * for the chosen user and passes them to MeasureHelper.syncList with a callback. deleteData drops
 * ticked flags and the given records and refreshes both lists.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.system.adapter.DistributionDataAdapter;
import com.yolanda.cs10.system.adapter.DistributionUserAdapter;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 数据分配
 */
public class DataDistributionFragment extends com.yolanda.cs10.base.BaseFragment {
	/** 数据分配对应的列表 */
	@ViewInject(id = R.id.chooseDataLv)
	ListView chooseDataLv;
	/** 分配用户列表 */
	@ViewInject(id = R.id.chooseUserGv)
	GridView chooseUserGv;

	@ViewInject(id = R.id.deleteBtn, click = "onDeleteClick")
	Button deleteBtn;

	@ViewInject(id = R.id.decBtn, click = "onDistributionClick")
	Button decBtn;

	DistributionDataAdapter receivedAdapter;
	DistributionUserAdapter receiveUserAdapter;

	/** 数据是否被选中 */
	List<Boolean> checks;
	/** 选择的用户 */
	boolean[] bs;

	List<MeasuredData> mds;
	List<User> users;

	//点击的索引,-1表示没有任何选择
	int curIndex = -1;

	@Override
	public int getResId() {
		return R.layout.data_distribution_fragment;
	}

	@Override
	protected void initData() {
		mds = new ArrayList<>();
		// Sample records get weights 45 through 64 and today's truncated date.
		for (int i = 0; i < 20; i++) {
			MeasuredData data = new MeasuredData();
			data.setWeight(45 + i);
			data.setDate(DateUtils.nowTruncated());
			mds.add(data);
		}

		users = UserDao.getUsersOfTypesZeroToTwo();

		// 所有元素默认为false 状态
		if (users != null && !users.isEmpty()) {
			bs = new boolean[users.size()];
			for (int i = 0; i < users.size(); i++) {
				bs[i] = false;
			}
		}

		checks = new ArrayList<Boolean>(mds.size());

		// checks gets one more flag than there are records, for example 21 flags for 20 records;
		// operation scans only indices 0 to size minus 2, so the last flag never selects a record.
		for (int i = 0; i < mds.size() + 1; i++) {
			checks.add(false);
		}

	}

	@Override
	protected void initAdapter() {
		// An adapter and its listener are set up only when both its data and flag lists are
		// non-empty.
		if (mds != null && !mds.isEmpty() && checks != null
				&& !checks.isEmpty()) {
			receivedAdapter = new DistributionDataAdapter(getActivity(), mds, checks);
			chooseDataLv.setAdapter(receivedAdapter);
			receivedAdapter.setOnCheckChangeListener(new DataCheckListener(this));
		}

		if (users != null && !users.isEmpty() && bs != null && bs.length > 0) {
			receiveUserAdapter = new DistributionUserAdapter(getActivity(), users, bs);
			chooseUserGv.setAdapter(receiveUserAdapter);
			receiveUserAdapter.setOnUserSelectListener(new UserSelectListener(this));
		}
	}

	/**
	 * Every true flag is removed from checks, then each given record is removed from mds with
	 * List.remove(Object), which matches by equals; an empty mds hides the list instead of
	 * refreshing it.
	 */
	final void deleteData(User user, List<MeasuredData> datas) {
		Iterator<Boolean> it = checks.iterator();
		while (it.hasNext()) {
			if (it.next()) {
				it.remove();
			}
		}

		if (!datas.isEmpty()) {
			for (int i = 0; i < datas.size(); i++) {
				MeasuredData data = datas.get(i);
				mds.remove(data);
			}
		}

		if (mds.isEmpty()) {
			chooseDataLv.setVisibility(View.GONE);
		} else {
			chooseDataLv.setVisibility(View.VISIBLE);
			receivedAdapter.notifyDataSetChanged();
		}

		// 用户不为null 时刷新用户列表
		if (user != null) {
			receiveUserAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重新计算需要转移的数据
	 */
	private List<MeasuredData> reCalculateMeasureData(List<MeasuredData> datas, User user) {
		// Each output record comes from BodyMetrics.buildMeasurement using the target user and the
		// old weight; of the old record's other fields, only scale type and MAC are copied here.
		List<MeasuredData> measureResults = new ArrayList<MeasuredData>(datas.size());
		MeasuredData oldData, newData;
		for (int i = 0; i < datas.size(); i++) {
			oldData = datas.get(i);
			// 重新计算衍生变量
			newData = BodyMetrics.buildMeasurement(user, oldData.getWeight());
			newData.setScaleType(oldData.getScaleType());
			newData.setMac(oldData.getMac());
			measureResults.add(newData);
		}

		return measureResults;
	}

	public void onDeleteClick() {

	}

	/**
	 * 分配数据按钮点击事件
	 */
	public void onDistributionClick() {
		// The short-circuit keeps bs from being indexed at -1; a false flag at curIndex means the
		// last clicked user was deselected.
		if (curIndex == -1 || !bs[curIndex]) {
			ToastUtils.showToast("您还没有选择分配的用户");
		} else {
			operation(users.get(curIndex));
		}

	}

	void operation(final User user) {
		final List<MeasuredData> disDatas = new ArrayList<>();
		for (int i = 0; i < checks.size() - 1; i++) {
			if (checks.get(i)) {
				disDatas.add(mds.get(i));
			}
		}

		if (disDatas.isEmpty()) {
			ToastUtils.showToast("您还没有选择需要分配的数据");
		} else {
			//分配的数据有数据，点击的用户有值, 需要重新计算新的衍生变量
			if (user != null) {
				// 重新计算需要转移的数据
				List<MeasuredData> measureRes = reCalculateMeasureData(disDatas, user);

				// The callback receives the original ticked records, not the recalculated ones.
				MeasureHelper.syncList(measureRes, new DistributionUploadCallback(this, user,
						disDatas));

			} else {
				// With no user, the ticked records are removed locally without any sync.
				deleteData(user, disDatas);
			}
		}
	}

	public DataDistributionFragment setUsers(List<User> res) {
		users = res;

		// For an empty list, bs keeps its previous array; the method returns this so calls can be
		// chained.
		if (!users.isEmpty()) {
			bs = new boolean[users.size()];
			for (int i = 0; i < users.size(); i++) {
				bs[i] = false;
			}
		}
		return this;
	}
}
