/*
 * Lets the user pick the sound used in each of three cases (add, reduce, steady), each shown as a
 * collapsible list of SoundOption entries built from the saved choice. Tapping a header opens its
 * list and hides the other two. Opening a list also replaces the shared adapter field, so item
 * taps and the dialog callback always act on the list opened last. Tapping an ordinary entry marks
 * it, updates the label, saves it and plays a preview. The second-to-last entry is saved without a
 * preview, and the last entry opens VoiceChooseDialog, whose success() saves the custom choice
 * with an empty key.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.SoundPlayer;
import com.yolanda.cs10.common.calc.SoundLibrary;
import com.yolanda.cs10.common.calc.SoundOption;
import com.yolanda.cs10.system.adapter.VoiceListAdapter2;
import com.yolanda.cs10.system.view.VoiceChooseDialog;
import com.yolanda.cs10.system.view.VoiceChooseDialog.OnAddVoicePathCallBack;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class NormalVoiceFragment extends BaseFragment implements OnItemClickListener, OnAddVoicePathCallBack {

	@ViewInject(id = R.id.add_voice_choice)
	TextView addTv;
	@ViewInject(id = R.id.reduce_voice_choice)
	TextView reduceTv;
	@ViewInject(id = R.id.steady_voice_choice)
	TextView steadyTv;

	@ViewInject(id = R.id.voice_type_alv)
	ListView addLv;
	@ViewInject(id = R.id.voice_type_rlv)
	ListView reduceLv;
	@ViewInject(id = R.id.voice_type_slv)
	ListView steadyLv;

	@ViewInject(click = "OnClickWeightAdd", id = R.id.weight_add_type)
	View weightAddView;
	@ViewInject(click = "OnClickWeightReduce", id = R.id.weight_reduce_type)
	View weightReduceView;
	@ViewInject(click = "OnClickWeightSteady", id = R.id.weight_steady_type)
	View weightSteadyView;
	/**
	 * Filled in initData; in each list the last two positions are special (second-to-last saves
	 * silently, last opens the dialog).
	 */
	List<SoundOption> addDatas;
	List<SoundOption> reduceDatas;
	List<SoundOption> steadyDatas;
	private SoundPlayer media;
	/**
	 * The option tapped most recently; success() relies on onItemClick having set it before the
	 * dialog was opened.
	 */
	private SoundOption soundOption;
	/**
	 * Rebuilt each time a list is opened, so it always wraps the list currently visible;
	 * onItemClick and success() read their options from it.
	 */
	private VoiceListAdapter2 adapter;
	private VoiceChooseDialog dialog;

	@Override
	public String getCaption() {
		return "正常模式";
	}

	@Override
	public int getResId() {
		return R.layout.voice_type_choice;
	}


	@Override
	public boolean goBack() {
		// Both players are stopped and released before leaving, but the dialog's player is only
		// reached when media exists.
		if (media != null) {

			if (dialog != null) {
				if (dialog.media != null) {
					dialog.media.stop();
					dialog.media.release();
				}
			}
			media.stop();
			media.release();
		}

		return super.goBack();
	}

	/**
	 * 只选中position位置的选项
	 */
	private void chooseChecked(List<SoundOption> data, int position) {
		// Clearing every flag first keeps exactly one option selected; position must be a valid
		// index into data.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).selected = false;
		}
		data.get(position).selected = true;
	}

	@Override
	protected void initListener() {
		addLv.setOnItemClickListener(this);
		reduceLv.setOnItemClickListener(this);
		steadyLv.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {

		addTv.setText(AppPreferences.getVoiceAddName());
		reduceTv.setText(AppPreferences.getVoiceReduceName());
		steadyTv.setText(AppPreferences.getVoiceSteadyName());

		addDatas = SoundLibrary.buildSoundList(AppPreferences.getVoiceAddName(), true);
		reduceDatas = SoundLibrary.buildSoundList(AppPreferences.getVoiceReduceName(), true);
		steadyDatas = SoundLibrary.buildSoundList(AppPreferences.getVoiceSteadyName(), true);

		// The preview player gets every add option except the last two, so with 10 options it
		// receives indices 0..7; media.play(position) depends on a tapped position indexing this
		// array, and fewer than two options would make the array size negative.
		SoundOption[] options = new SoundOption[addDatas.size() - 2];// 去掉我的声音和自定义铃声
		for (int i = 0; i < addDatas.size() - 2; i++) {
			options[i] = addDatas.get(i);
		}
		media = new SoundPlayer(getActivity(), options);

	}

	public void OnClickWeightAdd(View view) {
		// A second tap on the same header just collapses its list.
		if (addLv.isShown())
			addLv.setVisibility(View.GONE);
		else {

			// A fresh adapter over the same list object keeps earlier selection flags, since they
			// live on the SoundOption items.
			adapter = new VoiceListAdapter2(getActivity(), addDatas);
			addLv.setAdapter(adapter);
			addLv.setVisibility(View.VISIBLE);
			reduceLv.setVisibility(View.GONE);
			steadyLv.setVisibility(View.GONE);
		}

	}

	public void OnClickWeightReduce(View view) {
		if (reduceLv.isShown())
			reduceLv.setVisibility(View.GONE);
		else {

			adapter = new VoiceListAdapter2(getActivity(), reduceDatas);
			reduceLv.setAdapter(adapter);
			reduceLv.setVisibility(View.VISIBLE);
			addLv.setVisibility(View.GONE);
			steadyLv.setVisibility(View.GONE);
		}
	}

	public void OnClickWeightSteady(View view) {
		if (steadyLv.isShown())
			steadyLv.setVisibility(View.GONE);
		else {
			adapter = new VoiceListAdapter2(getActivity(), steadyDatas);
			steadyLv.setAdapter(adapter);
			steadyLv.setVisibility(View.VISIBLE);
			addLv.setVisibility(View.GONE);
			reduceLv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
		// The visible list is the one whose adapter was set last, so this is the tapped list's
		// data.
		List<SoundOption> list = adapter.getOptions();
		soundOption = list.get(position);
		if (adapterView == addLv) {
			// Position decides the action: with 10 entries, 9 opens the dialog, 8 is saved without
			// a preview, and 0..7 are selected, previewed and saved.
			if (position == (list.size() - 1)) {
				dialog = new VoiceChooseDialog(getActivity(), "custom_voice_add");
				dialog.show();
				// The dialog reports back through success() or onCancel() on this fragment.
				dialog.setVoiceCallBack(this);
			} else if (position == (list.size() - 2)) {
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				addTv.setText(soundOption.name);
				AppPreferences.saveVoiceAdd(soundOption.name, soundOption.key);
			} else {
				addTv.setText(soundOption.name);
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				media.play(position);
				AppPreferences.saveVoiceAdd(soundOption.name, soundOption.key);
			}

		} else if (adapterView == reduceLv) {

			if (position == (list.size() - 1)) {
				dialog = new VoiceChooseDialog(getActivity(), "custom_voice_reduce");
				dialog.show();
				dialog.setVoiceCallBack(this);
			} else if (position == (list.size() - 2)) {
				reduceTv.setText(soundOption.name);
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				AppPreferences.saveVoiceReduce(soundOption.name, soundOption.key);
			} else {
				reduceTv.setText(soundOption.name);
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				media.play(position);
				AppPreferences.saveVoiceReduce(soundOption.name, soundOption.key);
			}

		} else {
			// Any list other than add and reduce is treated as the steady list.
			if (position == (list.size() - 1)) {
				dialog = new VoiceChooseDialog(getActivity(), "custom_voice_stable");
				dialog.show();
				dialog.setVoiceCallBack(this);
			} else if (position == (list.size() - 2)) {
				steadyTv.setText(soundOption.name);
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				AppPreferences.saveVoiceSteady(soundOption.name, soundOption.key);
			} else {
				steadyTv.setText(soundOption.name);
				chooseChecked(list, position);
				adapter.notifyDataSetChanged();
				media.play(position);
				AppPreferences.saveVoiceSteady(soundOption.name, soundOption.key);
			}

		}
	}

	/**
	 * Cancelling leaves the previous selection and saved choice untouched.
	 */
	@Override
	public void onCancel() {

	}

	@Override
	public void success() {
		// Clears all flags before marking soundOption, so the custom entry becomes the only
		// selected item.
		List<SoundOption> list = adapter.getOptions();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).selected = false;
		}
		// Reference comparison against the three fields picks which label and preference to
		// update; the empty key tells the saved choice apart from library sounds.
		if (list == addDatas) {
			addTv.setText(soundOption.name);
			AppPreferences.saveVoiceAdd(soundOption.name, "");
		} else if (list == reduceDatas) {
			reduceTv.setText(soundOption.name);
			AppPreferences.saveVoiceReduce(soundOption.name, "");
		} else {
			steadyTv.setText(soundOption.name);
			AppPreferences.saveVoiceSteady(soundOption.name, "");
		}
		soundOption.selected = true;
		adapter.notifyDataSetChanged();

	}
}
