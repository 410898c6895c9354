/*
 * Grid adapter showing user avatars, an add cell and, in mode 0, a visitor cell. It also drives a
 * long-press, shake and confirm flow for deleting a user. Positions below users.size() are users,
 * users.size() is the add cell, and users.size()+1 is the visitor cell. Taps are reported through
 * UserGridCallback. clickState, selectedView and selectedUser hold the delete flow between calls.
 */
package com.yolanda.cs10.user.list;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.view.UserGridItemView;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

import net.tsz.afinal.FinalActivity;

public class UserGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Row view types returned by getItemViewType. Recycled cells are reused only within the same
	 * type, so the type-specific decoration done once in bindGridItem stays correct.
	 */
	static final int TYPE_PRIMARY = 0;
	static final int TYPE_DELETEABLE = 1;
	static final int TYPE_UNDELETEABLE = 2;
	static final int TYPE_BABY = 3;
	static final int TYPE_ADD = 4;
	static final int TYPE_VISITOR = 5;

	/**
	 * Delete-flow states: a long-press moves NORMAL to SHACKING, the next click moves it to
	 * DELETE, and the click after that either deletes or cancels.
	 */
	final static int STATE_NORMAL = 0;
	final static int STATE_SHACKING = 1;
	final static int STATE_DELETE = 2;

	private List<User> users;

	private UserGridItemView[] gridItems;

	private ActivityHost activity;

	private int mode;

	/**
	 * Current step of the delete flow; it changes only in onItemClick and onItemLongClick.
	 */
	private int clickState = STATE_NORMAL;

	/**
	 * Cell currently shaking; getView moves it when the selected user's cell is recycled.
	 */
	private View selectedView;

	private User selectedUser;

	private UserGridCallback listener;

	public UserGridAdapter(ActivityHost activity, List<User> users, int mode) {
		super();
		this.activity = activity;
		this.users = users;

		// The array gets one slot per user plus the add cell, and in mode 0 one more for the
		// visitor cell, matching getCount.
		if (mode == 0) {
			gridItems = new UserGridItemView[users.size() + 2];
		} else {
			gridItems = new UserGridItemView[users.size() + 1];
		}

		this.mode = mode;

	}

	/**
	 * Inflates a new cell and applies decoration that depends only on position and type. This runs
	 * once per inflated view; per-user text and avatar are rebound in getView.
	 */
	private View bindGridItem(int position, GridItemHolder holder) {
		View contentView = LayoutInflater.from(activity.getBaseActivity()).inflate(R.layout.user_grid_item, null);
		FinalActivity.initInjectedView(holder, contentView);

		// Default ring width is 2dp; primary users (type 0) get a thicker 5dp ring.
		int circleStroke = DensityUtil.dpToPx(2.0F);
		holder.circleImage.setImageResource(R.drawable.head_circle);
		if (position < users.size()) {
			User user = users.get(position);
			switch (user.getUserType()) {
			case 0:
				circleStroke = DensityUtil.dpToPx(5.0F);
				break;
			case 1:
				holder.vipImage.setVisibility(View.VISIBLE);
				break;
			case 2:
				break;
			case 3:
				holder.vipImage.setVisibility(View.VISIBLE);
				holder.vipImage.setImageResource(R.drawable.bottle);
				break;
			default:
				break;
			}
		} else if (position == users.size()) {
			// Add cell, at position users.size().
			holder.headImage.setImageResource(R.drawable.user_add);
			holder.captionText.setText("添加用户");
			holder.headImage.setBackgroundColor(BaseApp.getThemeColor());
		} else {
			// Visitor cell, which exists only in mode 0. Its caption gets the current-user
			// background when the active user type is 4.
			holder.headImage.setImageResource(R.drawable.user_visitor);
			holder.captionText.setText("访客");
			if (CurrentUser.getUserType() == 4)
				holder.captionText.setBackgroundResource(R.drawable.cur_user_bg);
			holder.headImage.setBackgroundColor(BaseApp.getThemeColor());
		}
		// The stroke is applied only when the ring drawable is a non-null GradientDrawable; the
		// cast assumes head_circle produces one.
		GradientDrawable gd = (GradientDrawable) holder.circleImage.getDrawable();
		if (gd != null)
			gd.setStroke(circleStroke, BaseApp.getThemeColor()); // 画边框线条
		// The holder is stored as the tag so getView, startShaking and stopShaking can reach the
		// child views.
		contentView.setTag(holder);
		return contentView;
	}

	/**
	 * 启动图标摇动
	 */
	public void startShaking() {
		// Shows the delete badge and starts the shake animation on selectedView, which must
		// already be set.
		GridItemHolder holder = (GridItemHolder) selectedView.getTag();
		holder.deleteImage.setVisibility(View.VISIBLE);

		Animation shacking = AnimationUtils.loadAnimation(activity.getBaseActivity(), R.anim.shaking);
		selectedView.startAnimation(shacking);

	}

	public void setListener(UserGridCallback listener) {
		this.listener = listener;
	}

	/**
	 * Reverses startShaking on the same selectedView, which must still be non-null.
	 */
	public void stopShaking() {
		selectedView.clearAnimation();
		GridItemHolder holder = (GridItemHolder) selectedView.getTag();
		holder.deleteImage.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		// For example, three users in mode 0 give 5 cells: positions 0 to 2 are users, 3 is add
		// and 4 is visitor.
		return mode == 0 ? users.size() + 2 : users.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Users with a type other than 0 to 2 all share the baby view type.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position < users.size()) {
			switch (users.get(position).getUserType()) {
			case 0:
				return TYPE_PRIMARY;
			case 1:
				return TYPE_DELETEABLE;
			case 2:
				return TYPE_UNDELETEABLE;
			default:
				return TYPE_BABY;
			}
		} else if (position == users.size()) {
			return TYPE_ADD;
		} else {
			return TYPE_VISITOR;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Six types, matching the TYPE_ constants 0 to 5.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// Only new views go through bindGridItem; recycled views keep the decoration of their own
		// view type.
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = bindGridItem(position, holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		if (position < users.size()) {
			User user = users.get(position);
			holder.captionText.setText(user.getName());
			ImageUtils2.displayUserAvatar(user, holder.headImage);
			// The caption background marks the active user and is cleared otherwise, so a recycled
			// cell does not keep a stale highlight.
			if (CurrentUser.getCurrentUserId() == user.getServerId())
				holder.captionText.setBackgroundResource(R.drawable.cur_user_bg);
			else
				holder.captionText.setBackground(null);
			// 如果被选中则设置为选中状态
			if (user == selectedUser) {
				// When the selected user's cell is rebound into a different recycled view, the
				// shake follows the user to that view.
				selectedView = convertView;
				startShaking();
			} else {
				// When a recycled view that was shaking now shows another user, its shake and
				// badge are removed.
				if (selectedView == convertView) {
					stopShaking();
				}
			}
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In the normal state the listener receives flag 0 with the user, 1 for the add cell, or 2
		// for the visitor cell.
		switch (clickState) {
		case STATE_NORMAL:
			if (position < users.size()) {
				listener.onItemClick(0, users.get(position));
			} else if (position == users.size()) {
				listener.onItemClick(1, null);
			} else if (position == users.size() + 1) {
				listener.onItemClick(2, null);
			}
			break;
		// The first click after a long-press only advances the state, so deleting takes one more
		// click.
		case STATE_SHACKING:
			clickState = STATE_DELETE;
			break;
		case STATE_DELETE:
			// Deletion fires only when the click lands on the selected user's cell; any other click
			// cancels. In both cases the selection is cleared.
			if (position < users.size() && users.get(position) == selectedUser) {
				listener.onDeleteClick(selectedUser);
			}
			stopShaking();
			selectedView = null;
			selectedUser = null;
			clickState = STATE_NORMAL;
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long-press starts the delete flow only in the normal state and only on user cells
		// other than position 0. Returning false leaves the event unconsumed.
		if (position > 0 && position < users.size() && clickState == STATE_NORMAL) {
			selectedView = view;
			selectedUser = users.get(position);
			startShaking();
			clickState = STATE_SHACKING;
		}
		return false;
	}
}
