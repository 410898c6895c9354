/*
 * Dialog for assigning records held by the scale to users: it lists the pending records and the
 * candidate users, and choosing a user saves the matching records for that user. setStorageData
 * must be called before initData, which reads the records. Dismissing, by the exit button or after
 * the last record is assigned, notifies the owning fragment through onDispatchFinish.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.measure.MeasureBaseFragment;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.measure.StorageData;
import com.yolanda.cs10.measure.adapter.MeasureDataAdapter;
import com.yolanda.cs10.measure.adapter.UserSelectAdapter;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.DataAccess;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class StorageDataDispatchDialog extends Dialog {
    @ViewInject(id = R.id.storageDisTv)
    TextView storageDisTv;
    @ViewInject(id = R.id.usersLv)
    ListView usersLv;
    @ViewInject(id = R.id.datasLv)
    ListView datasLv;
    @ViewInject(click = "onClickExitBtn", id = R.id.exitBtn)
    Button exitBtn;

    MeasureDataAdapter measureDataAdapter;
    List<User> userList;

    private MeasureBaseFragment bleFragment;
    private StorageData storageData;

    public StorageDataDispatchDialog(MeasureBaseFragment bleFragment) {
        // Outside touches do not close it; the layout is set before view injection so the
        // annotated fields can be found in the decor view.
        super(bleFragment.getActivity(), R.style.myDialogTheme);
        this.bleFragment = bleFragment;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.storage_data_distribution_dialog);
        FinalActivity.initInjectedView(this, getWindow().getDecorView());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        bleFragment.onDispatchFinish();
    }

    /**
     * 将缓存数据分配给用户
     */
    void dispatchStorageData(User user, List<MeasureRecord> records) {
        MeasuredData data;
        for (int i = 0; i < records.size(); i++) {
            data = storageData.match(user, records.get(i));
            if (data != null) {
                DataAccess.save2(data);
            }
        }
        storageData.records.removeAll(records);
        if (storageData.records.size() > 0) {
            measureDataAdapter.refresh();
            measureDataAdapter.notifyDataSetChanged();
        } else {
            dismiss();
        }

    }

    public void initData() {
        // Ordinary storage data offers users of types zero to two; special data offers the user
        // list of its first record, so the records must not be empty then.
        if (!storageData.isSpecialType()) {
            userList = UserDao.getUsersOfTypesZeroToTwo();
        } else {
            userList = storageData.records.get(0).users;
        }

        measureDataAdapter = new MeasureDataAdapter(getContext(), storageData.records);
        datasLv.setAdapter(measureDataAdapter);
        datasLv.setOnItemClickListener(measureDataAdapter);

        UserSelectAdapter usersAdapter = new UserSelectAdapter(getContext(), userList);
        usersLv.setAdapter(usersAdapter);
        usersLv.setOnItemClickListener(new StorageDispatchItemClickListener(this));
    }

    public void onClickExitBtn(View view) {
        dismiss();
    }

    public void setStorageData(StorageData storageData) {
        this.storageData = storageData;
    }
}
