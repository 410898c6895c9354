/*
 * Adapter for a swipeable list that shows one of four data sets at a time. setUsers,
 * setSecondaryUsers, setExperts and setCircles each store a list, select its mode (0 to 3) and
 * refresh the list. Each row is wrapped in a SwipeItemView whose revealed area opens a delete
 * confirmation through UserListClickListener. Deletion then runs DeleteConfirmCallback, a
 * relation-cancel request and DeleteUserTask, which calls back through UserListModeListener.
 * openedItem and openedPosition are shared with UserListSlideListener so that only one row stays
 * open.
 */
package com.yolanda.cs10.user.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.SwipeItemView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;

import java.util.List;

/**
 * 
 * 用户列表适配器
 * 
 */
public class UserListAdapter extends BaseAdapter {

	/**
	 * Package-visible fields are read and written by the helper classes in this package:
	 * DeleteUserTask, UserListClickListener and UserListSlideListener.
	 */
	List<User> primaryUsers;
	List<User> secondaryUsers;
	private List<Expert> experts;
	private List<Circle> circles;
	/**
	 * Selects which list the adapter shows: 0 primary users, 1 secondary users, 2 experts, 3
	 * circles.
	 */
	int mode;
	private Context context;
	UserListModeListener callback;
	/**
	 * Row currently swiped open; set by UserListSlideListener.
	 */
	SwipeItemView openedItem;
	/**
	 * Position of the open row, or -1 when no row is open.
	 */
	int openedPosition = -1;
	private BaseFragment host;

	public UserListAdapter(Context context, BaseFragment host) {
		super();
		this.context = context;
		this.host = host;
	}

	/**
	 * Start of the delete flow; confirming the dialog leads to deleteUser.
	 */
	void showDeleteDialog(User user) {
		DialogFactory.showCustomDialog(context, new DeleteConfirmCallback(this, user));
	}

	/**
	 * The DeleteUserTask is handed to the request as its follow-up action.
	 */
	void deleteUser(User user) {
		AirhealthRequests.cancelUserRelation(host, user, new DeleteUserTask(this, user));
	}

	public void setListener(UserListModeListener listener) {
		this.callback = listener;
	}

	public void setUsers(List<User> users) {
		this.primaryUsers = users;
		this.mode = 0;
		notifyDataSetChanged();
	}

	public void setSecondaryUsers(List<User> users) {
		this.secondaryUsers = users;
		this.mode = 1;
		notifyDataSetChanged();
	}

	public void setExperts(List<Expert> experts) {
		this.experts = experts;
		this.mode = 2;
		notifyDataSetChanged();
	}

	public void setCircles(List<Circle> circles) {
		this.circles = circles;
		this.mode = 3;
		notifyDataSetChanged();
	}

	/**
	 * Only the list for the current mode is read, so that list must have been set by its setter.
	 */
	@Override
	public int getCount() {
		int count = 0;
		switch (mode) {
		case 2:
			count = experts.size();
			break;
		case 3:
			count = circles.size();
			break;
		case 1:
			count = secondaryUsers.size();
			break;
		case 0:
			// Mode 0 adds one extra row at the end for the visitor.
			count = primaryUsers.size() + 1;
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return primaryUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is already a SwipeItemView whose tag is its UserListHolder.
		SwipeItemView swipeItem = (SwipeItemView) convertView;
		UserListHolder holder = null;
		if (swipeItem == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.user_new_list_item, null);
			// The content is fixed at 50dp high inside the swipe container.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50.0F));
			contentView.setLayoutParams(params);
			swipeItem = new SwipeItemView(context);
			swipeItem.setContentView(contentView);
			holder = new UserListHolder(swipeItem);
			swipeItem.setOnSlideListener(new UserListSlideListener(this));
			swipeItem.setTag(holder);
		} else {
			holder = (UserListHolder) swipeItem.getTag();
		}

		// The position is refreshed on every bind because the slide listener reads it from the
		// recycled holder.
		holder.position = position;

		switch (mode) {
		case 0:
			// The last row in mode 0 is the visitor entry. Its measuring icon shows when the
			// active user type is 4.
			if (position == primaryUsers.size()) {
				holder.avatarImage.setImageBitmap(ImageUtils2.decodeInvertedResource(R.drawable.my_visitor));
				holder.accountNameText.setText("访客");
				holder.remoteLabelImage.setVisibility(View.GONE);
				holder.remoteLabelLayout.setVisibility(View.GONE);
				holder.onlyIndividuationText.setVisibility(View.GONE);
				holder.individuationText.setVisibility(View.GONE);
				if (CurrentUser.getUserType() == 4)
					holder.measureImage.setVisibility(View.VISIBLE);
				else
					holder.measureImage.setVisibility(View.GONE);
				break;
			}
			User user = primaryUsers.get(position);
			ImageUtils2.displayUserAvatar(user, holder.avatarImage);
			// Type 0 shows only the signature line, type 1 shows the remote label with the
			// signature and a display name, type 3 shows the baby label, and any other type shows
			// just the name. Blank signatures fall back to a default string.
			if (user.getUserType() == 0) {
				holder.onlyIndividuationText.setVisibility(View.VISIBLE);
				holder.remoteLabelImage.setVisibility(View.GONE);
				holder.remoteLabelLayout.setVisibility(View.GONE);
				if (StringUtils.isNotBlank(user.getSign()))
					holder.onlyIndividuationText.setText(user.getSign());
				else
					holder.onlyIndividuationText.setText(R.string.user_list_item_default_individuation);
				holder.accountNameText.setText(user.getAccountName());
			} else if (user.getUserType() == 1) {
				holder.onlyIndividuationText.setVisibility(View.GONE);
				holder.remoteLabelLayout.setVisibility(View.VISIBLE);
				holder.individuationText.setVisibility(View.VISIBLE);
				holder.remoteLabelImage.setVisibility(View.VISIBLE);
				holder.remoteLabelImage.setImageResource(R.drawable.user_list_remote_label);
				if (StringUtils.isNotBlank(user.getSign()))
					holder.individuationText.setText(user.getSign());
				else
					holder.individuationText.setText(R.string.user_list_item_default_individuation);
				if (StringUtils.isNotBlank(user.getName()))
					holder.accountNameText.setText(user.getName());
				else
					holder.accountNameText.setText(user.getAccountName());

			} else if (user.getUserType() == 3) {
				holder.onlyIndividuationText.setVisibility(View.GONE);
				holder.remoteLabelLayout.setVisibility(View.VISIBLE);
				holder.individuationText.setVisibility(View.GONE);
				holder.remoteLabelImage.setVisibility(View.VISIBLE);
				holder.remoteLabelImage.setImageResource(R.drawable.user_list_baby_label);
				holder.accountNameText.setText(user.getName());
			} else {
				holder.onlyIndividuationText.setVisibility(View.GONE);
				holder.remoteLabelImage.setVisibility(View.GONE);
				holder.remoteLabelLayout.setVisibility(View.GONE);
				holder.accountNameText.setText(user.getName());
			}

			// The measuring icon marks the row of the active user.
			if (CurrentUser.getCurrentUserId() == user.getServerId())
				holder.measureImage.setVisibility(View.VISIBLE);
			else
				holder.measureImage.setVisibility(View.GONE);

			break;
		case 1:
			// Reuses the user variable declared in case 0, since all cases of the switch share one
			// scope.
			user = secondaryUsers.get(position);
			holder.onlyIndividuationText.setVisibility(View.VISIBLE);
			holder.remoteLabelLayout.setVisibility(View.GONE);
			ImageUtils2.displayUserAvatar(user, holder.avatarImage);
			if (StringUtils.isNotBlank(user.getName()))
				holder.accountNameText.setText(user.getName());
			else
				holder.accountNameText.setText(user.getAccountName());
			if (StringUtils.isNotBlank(user.getSign()))
				holder.onlyIndividuationText.setText(user.getSign());
			else
				holder.onlyIndividuationText.setText(R.string.user_list_item_default_individuation);
			holder.remoteLabelImage.setVisibility(View.GONE);
			break;
		case 2:
			Expert expert = experts.get(position);
			ImageUtils2.displayUserAvatar(expert, holder.avatarImage);
			holder.accountNameText.setText(expert.getName());
			holder.remoteLabelImage.setVisibility(View.GONE);
			holder.individuationText.setVisibility(View.GONE);
			break;
		case 3:
			Circle circle = circles.get(position);
			ImageUtils2.displayUserAvatar(circle, holder.avatarImage);
			holder.accountNameText.setText(circle.getName());
			holder.remoteLabelLayout.setVisibility(View.GONE);
			holder.onlyIndividuationText.setVisibility(View.GONE);
			holder.remoteLabelImage.setVisibility(View.GONE);
			holder.individuationText.setVisibility(View.GONE);
			break;
		}

		// Sliding is allowed for secondary users and for primary users other than the first row
		// and the visitor row.
		if ((mode == 0 && position != 0 && position != primaryUsers.size()) || mode == 1) {
			swipeItem.setItemCanSlide(true);
		} else {
			swipeItem.setItemCanSlide(false);
		}

		// Recycled views are collapsed unless they are the open row, so an open state does not
		// carry over to another position.
		if (openedPosition != position) {
			swipeItem.setHolderGone();
		}
		// A new listener captures this bind's position, because a recycled row may now stand for a
		// different item.
		holder.holder.setOnClickListener(new UserListClickListener(this, position));
		return swipeItem;
	}

}
