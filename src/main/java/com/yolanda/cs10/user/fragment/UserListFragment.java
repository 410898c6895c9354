/*
 * Shows the current user's header and a grid of all locally stored users, then asks the server for
 * profiles through UserApi.loadUserProfiles with InitUserListTask. initData fills the header from
 * CurrentUser and builds the grid from UserDao. UserGridAdapter reports taps and delete requests
 * back through this fragment's UserGridCallback methods. Deleting and logging out each open a
 * confirm dialog built around this fragment, and deleteUser sends the server delete.
 */
package com.yolanda.cs10.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.list.UserGridAdapter;
import com.yolanda.cs10.user.list.UserGridCallback;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 首页：用户tab
 */
public class UserListFragment extends BaseFragment implements UserGridCallback {

	@ViewInject(id=R.id.bigHeadImage) private ImageView bigHeadImage;
	@ViewInject(id=R.id.usernameText) private TextView usernameText;
	@ViewInject(id=R.id.captionText) private TextView nameText;
	@ViewInject(id=R.id.userGrid) private GridView userGrid;

	@ViewInject(click="logout",id=R.id.logoutBtn)
	private Button logoutBtn;
	@ViewInject(click="turnToEdit",id=R.id.userBar)
	private View userBar;

	private UserGridAdapter adapter;
	List<User> userList;

	@Override
	public int getResId() {
		return R.layout.main_me_fragment;
	}

	@Override
	public String getCaption() {
		return "我";
	}

	@Override
	protected void initData() {
		initUserBar();
		initUserList();
		UserApi.loadUserProfiles(this, new InitUserListTask(this));
	}

	@Override
	public boolean showTabs() {
		return true;
	}

	/** 更新主用户及切换用户信息 */
	public void initUserBar(){
		ImageUtils2.displayUserAvatar(CurrentUser.getCurrentUser(), bigHeadImage);
		nameText.setText(CurrentUser.getName());
		// Types 0 and 1 share the account line; a default local user with a blank phone sees the
		// not-bound text instead of the username.
		switch (CurrentUser.getUserType()) {
			case 0:
			case 1:
				if(CurrentUser.isDefaultLocal() && StringUtils.isBlank(CurrentUser.getCurrentUser().getPhone())){
					usernameText.setText("账户：尚未绑定云康宝账号");
				}else {
					usernameText.setText("账户：" + CurrentUser.getUsername());
				}
			break;
			case 2:
				usernameText.setText("未注册");
			break;
			case 3:
				usernameText.setText("宝宝模式");
			break;
			default:
				usernameText.setText("这是一个传说");
			break;
		}
	}

	/** 初始化初级用户列表 */
	public synchronized void initUserList() {
		// Each call rebuilds the list and the adapter from the database, so it can be called again
		// after users change; the adapter serves as both click and long-click listener.
		userList = UserDao.getAllUsers();
		adapter = new UserGridAdapter(this, userList, 0);
		adapter.setListener(this);
		userGrid.setOnItemClickListener(adapter);
		userGrid.setOnItemLongClickListener(adapter);
		userGrid.setAdapter(adapter);
	}

	/** 切换用户 */
	public void onItemClick(int position,User user){
		// Only 0, 1 and 2 are handled: 0 makes the user current and switches to tab 0, 1 opens the
		// add page, 2 opens the visitor page, and any other value is ignored.
		switch (position) {
			case 0:
				CurrentUser.setCurrentUser(user);
				getMainActivity().setTabIndex(0);
			break;
			case 1:
				turnTo(new AddFragment());
			break;
			case 2:
				turnTo(new VisitorNewFragment());
			break;
		}
	}

	/** 删除用户 */
	public void onDeleteClick(User user) {
		DialogFactory.showCustomDialog(getActivity(), new DeleteUserAction(this, user));
	}
	
	public void deleteUser(User user){
		// DeleteUserTask receives both this fragment and the user the request is for.
		UserApi.deleteSecondLevelUser(this, user, new DeleteUserTask(this, user));
	}

	/**
	 * 退出当前用户
	 * @param view
	 */
	public void logout(View view){
		DialogFactory.showCustomDialog(getActivity(), new LogoutConfirmAction(this));
	}
	
	/**
	 * 更改用户信息
	 * @param view
	 */
	public void turnToEdit(View view){
		// Visitors get a toast instead of the edit page.
		if (CurrentUser.isNotVisitor()) {
			turnTo(new EditUserFragment());
		} else {
			ToastUtils.showToast("访客无法编辑资料");
		}
	}
}
