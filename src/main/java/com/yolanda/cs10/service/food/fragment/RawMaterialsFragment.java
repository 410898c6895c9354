/*
 * Lets the user build a list of food ingredients, each a trimmed name and a whole-number weight,
 * and hands the list back to the upload screen. The list comes in through setData before display.
 * It is filled or edited through the two entry fields and the save button, and shown through one
 * adapter over the same list object. isChange makes sure the caller is updated only when something
 * was added or replaced. curPosition decides whether a save inserts a new entry or overwrites an
 * existing one.
 */
package com.yolanda.cs10.service.food.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.FoodMaterial;
import com.yolanda.cs10.service.food.adapter.RawMaterialAdapter;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食物原料添加界面
 */
public class RawMaterialsFragment extends BaseFragment {
	@ViewInject(id = R.id.rawBtn, click = "onSaveRawMaterialItemClick")
	Button rawBtn;
	/**
	 * 输入食品名称
	 */
	@ViewInject(id = R.id.rawMaterialNameEt)
	EditText name;
	/**
	 * 食品重量
	 */
	@ViewInject(id = R.id.rawWeightEt)
	EditText kg;
	/**
	 * 展示已添加的食品原料数据的列表
	 */
	@ViewInject(id = R.id.rawLv)
	ListView rawLv;

	/**
	 * 修改信息记录下标，-1为添加新的
	 */
	int curPosition = -1;
	/**
	 * Created by setAdapter on the first non-empty list and reused afterwards, so it wraps the
	 * same list object as data.
	 */
	RawMaterialAdapter adapter;
	/**
	 * 食物原料单元集合
	 */
	List<FoodMaterial> data;
	/**
	 * 数据是否改变，如果改变就更新到上级界面，否则不做处理
	 */
	boolean isChange;

	/**
	 * Keeps the caller's list itself, so additions and replacements are made in that list; returns
	 * this for chaining before the fragment is shown.
	 */
	public RawMaterialsFragment setData(List<FoodMaterial> data) {
		this.data = data;
		return this;
	}

	@Override
	protected void initData() {
		// A null list is replaced with an empty one so the save handler can call isEmpty, add and
		// set without null checks.
		if (null == data) {
			data = new ArrayList<FoodMaterial>();
		}
		setAdapter();
	}

	@Override
	public int getResId() {
		return R.layout.food_row_materials_fragment;
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.food_quick_food_raw_materials);
	}

	@Override
	public String getRightText() {
		return BaseApp.getStringRes(R.string.food_save);
	}

	@Override
	public void onRightClick() {
		// Only a changed list is handed back; goBack below performs the same hand-back before
		// leaving.
		if (isChange) {
			if (lastFragment instanceof UploadFoodFragment) {
				((UploadFoodFragment) lastFragment).setRawMaterialsData(data, isChange);
			}
		}
		goBack();
	}

	public void onSaveRawMaterialItemClick() {
		FoodMaterial material = new FoodMaterial();
		material.setName(name.getText().toString().trim());
		// The name is trimmed first, so input of only spaces counts as blank.
		if (StringUtils.isBlank(material.getName())) {
			ToastUtils.showToast("您还没有填写名称");
			return;
		}
		String weight = kg.getText().toString().trim();
		if (StringUtils.isBlank(weight)) {
			ToastUtils.showToast("您还没有填写重量");
			return;
		}
		// Weight must parse as a whole int: "150" stores 150, while "1.5" or "150g" show the
		// format toast and nothing is saved.
		try {
			material.setValue(Integer.parseInt(weight));
		} catch (NumberFormatException e) {
			ToastUtils.showToast("重量格式不正确");
			return;
		}
		if (!data.isEmpty()) {
			// New entries are rejected when an equal name, compared case-sensitively, is already
			// in the list, so adding "rice" twice shows the duplicate toast.
			if (curPosition == -1) {
				for (int i = 0; i < data.size(); i++) {
					if (material.getName().equals(data.get(i).getName())) {
						ToastUtils.showToast("您已经添加过了" + material.getName());
						return;
					}
				}
			} else {
				// When editing, the new item replaces the one at curPosition in place.
				data.set(curPosition, material);
				isChange = true;
			}
		}
		// Insertion goes to index 0, so the newest ingredient appears at the top of the list.
		if (curPosition == -1) {
			data.add(0, material);
			isChange = true;
		}
		setAdapter();
	}

	/**
	 * Builds the adapter only once data holds at least one item and refreshes it after that. It
	 * always resets the form: curPosition returns to -1 so the next save adds a new entry, and
	 * both fields are cleared.
	 */
	void setAdapter() {
		if (!data.isEmpty()) {
			if (adapter == null) {
				adapter = new RawMaterialAdapter(getActivity(), data);
				rawLv.setAdapter(adapter);
				rawLv.setOnItemClickListener(new RawMaterialItemClickListener(this));
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		curPosition = -1;
		name.setText("");
		kg.setText("");
	}

	@Override
	public boolean goBack() {
		if (isChange && lastFragment instanceof UploadFoodFragment) {
			((UploadFoodFragment) lastFragment).setRawMaterialsData(data, isChange);
		}
		return super.goBack();
	}

}
