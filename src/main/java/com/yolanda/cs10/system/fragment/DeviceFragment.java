/*
 * Shows the user's bound devices in a list and handles adding, deleting and renaming them.
 * initData loads devices from local storage, falling back to an empty list, and initListener shows
 * the no-data text when that list is empty and attaches a DeviceListAdapter that reports clicks
 * back to this fragment. Delete and edit clicks open confirm dialogs, which call back into
 * deleteDevice and editRemark. The devices list is shared with the adapter, so every change to it
 * must be followed by notifyDataSetChanged or a fresh adapter.
 */
package com.yolanda.cs10.system.fragment;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.view.BindDeviceHelpFragment;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.service.food.view.BottomLineEditText;
import com.yolanda.cs10.system.adapter.DeviceActionListener;
import com.yolanda.cs10.system.adapter.DeviceListAdapter;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.measure.MeasureHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class DeviceFragment extends BaseFragment implements DeviceActionListener {

	@ViewInject(id = R.id.lv)
	ListView lv;
	@ViewInject(id = R.id.nodataText)
	TextView noDataTv;
	DeviceListAdapter adapter;
	/**
	 * Same list instance the adapter displays; removing from it changes what the list view shows
	 * after the next notify.
	 */
	List<YolandaDevice> devices;

	@Override
	public String getCaption() {
		return "我的设备";
	}

	@Override
	public int getResId() {
		return R.layout.sys_set_device;
	}

	@Override
	protected void initData() {
		devices = DataAccess.getAllDevices();
		if (devices == null) {
			devices = new ArrayList<YolandaDevice>();
		}
	}

	@Override
	protected void initListener() {
		if (devices.size() == 0) {
			noDataTv.setVisibility(View.VISIBLE);
		} else {
			noDataTv.setVisibility(View.GONE);
		}
		adapter = new DeviceListAdapter(this, devices);
		lv.setAdapter(adapter);
	}

	@Override
	public void onAddClick() {
		turnTo(new BindDeviceFragment());
	}

	public void deleteDevice(YolandaDevice device) {
		// Status 0 is treated as a device with nothing pending on the server, so it is removed
		// locally at once; any other status needs a server call first.
		if (device.getDeviceStatus() == 0) {
			ToastUtils.showToast("删除成功");
			devices.remove(device);
			DataAccess.deleteDeviceByMac(device.getMac());
			// Runs after the removal so that, if this was the current device, devices.get(0) picks
			// a remaining device and not the deleted one.
			updateCurrentDevice(device.getMac());
			adapter.notifyDataSetChanged();
		} else {
			// mark as deleting until the server confirms
			device.setDeviceStatus(-1);
			DataAccess.update2(device);
			AjaxParams params = new AjaxParams();
			params.put("mac", device.getMac());
			Http.put("v5/commons/delete_device.json", params, new DeleteDeviceHttp(this, this, device));
		}
	}

	@Override
	public void onDeleteClick(YolandaDevice device) {
		DialogFactory.showCustomDialog(getActivity(), new DeleteDeviceConfirm(this, device));
	}

	@Override
	public void onEditClick(YolandaDevice device) {
		// The remark editor is built in code: at most 10 characters, 200dp wide with a 20dp bottom
		// margin, prefilled with the current remark or "" when there is none.
		BottomLineEditText editText = new BottomLineEditText(getActivity());
		String string;
		if (device.getRemark() == null) {
			string = "";
		} else {
			string = device.getRemark();
		}
		editText.setBackground(null);
		editText.setText(string);
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(200.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = DensityUtil.dp2px(20.0F);
		editText.setLayoutParams(layoutParams);

		// The starting text is passed along with the editor, so the confirm dialog can compare the
		// user's input against it.
		DialogFactory.showCustomDialog(getActivity(), new RemarkEditConfirm(this, editText, string, device));
	}

	@Override
	public void onRightClick() {
		turnTo(new BindDeviceHelpFragment());
	}

	@Override
	public String getRightText() {
		return "帮助";
	}

	/**
	 * Does nothing unless the removed MAC is the stored current device. In that case the first
	 * remaining device becomes current, or "" when none is left, and the device tip flag is set.
	 */
	void updateCurrentDevice(String mac) {
		if (AppPreferences.getCurrentDevice().equals(mac)) {
			if (devices.size() > 0) {
				AppPreferences.setCurrentDevice(devices.get(0).getMac());
				adapter.notifyDataSetChanged();
			} else {
				AppPreferences.setCurrentDevice("");
				// Rebuilds the adapter and shows the no-data text, because the list is now empty.
				initListener();
			}
			AppPreferences.setNeedDeviceTip(true);
		}
	}

	/**
	 * Resets the status to 0 and saves the device both through DataAccess and through
	 * MeasureHelper.
	 */
	void editRemark(YolandaDevice device) {
		device.setDeviceStatus(0);
		DataAccess.update2(device);
		MeasureHelper.saveDevice(device);
	}
}
