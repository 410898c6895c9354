/*
 * Renders the users list shared with ShakePhoneActivity. getCount and getView read that list
 * directly, so changes show after the activity calls notifyDataSetChanged. A recycled row is
 * reused when one is given, and each bind sets only the avatar and the account name.
 */
package com.yolanda.cs10.airhealth.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * The members a shake found: avatar and name, one row each.
 */
class ShakeUserAdapter extends BaseAdapter {

    private Context context;
    private List<User> users;

    ShakeUserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets list layout params but is
            // returned for the ListView to add.
            convertView = LayoutInflater.from(context).inflate(R.layout.air_shake_user_item, parent, false);
        }
        User user = users.get(position);
        ImageUtils2.displayUserAvatar(user, (ImageView) convertView.findViewById(R.id.shakeUserAvatarIv));
        ((TextView) convertView.findViewById(R.id.shakeUserNameTv)).setText(user.getAccountName());
        return convertView;
    }
}
