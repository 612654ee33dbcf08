/*
 * Shows a two-tab home screen. Tapping one of the two bottom layouts calls setTabSelection, which
 * recolors the tab icons and text through clearSelection. It then hides every fragment already
 * added and shows or adds the chosen one in R.id.content, all in one transaction. Each fragment is
 * created on its first selection and afterwards only hidden and shown, so both stay attached while
 * the activity lives. The back key goes through exitByClick, which needs a second press within
 * three seconds to end the app.
 */
package com.telvolia.android.luhe.activity.index;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.fragment.index.ServiceFragment;
import com.telvolia.android.luhe.fragment.persion.PersonalCenterFragment;
import com.telvolia.android.luhe.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * [主页面]
 */
public class HomePageActivity extends BaseActivity implements
		View.OnClickListener {
	/** fragment运行管理器 **/
	private FragmentManager fragmentManager;
	/** 首页 **/
	private Fragment luHeFragment;
	/** 个人中心fragment **/
	private Fragment personalCenterFragment;

	/** 个人中心和首页的点击布局 **/
	private LinearLayout personalCenterll, luHell;

	private ImageView personalCenterImag, luHeIV;

	private TextView personalCenterTV, luHeTV;

	private int flag;

	/** 标识判断按钮退出程序 **/
	private static Boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		initView();
		fragmentManager = getFragmentManager();
		// Runs after initView and after fragmentManager is assigned, because it styles the
		// looked-up tab views and begins a transaction; index 0 opens the home tab.
		setTabSelection(0);

	}

	/**
	 * Neither calls the superclass nor writes to outState, so no view or fragment state is saved;
	 * after recreation both fragment fields start null and tab 0 is built again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 *
	 * @param index
	 *            每个tab页对应的下标。0表示首页,1表示个人中心。
	 */
	private void setTabSelection(int index) {
		clearSelection(index);
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Hiding both first leaves only the fragment shown or added below visible; a fragment that
		// is still null is skipped.
		hideFragments(transaction);
		switch (index) {
		case 0:// 首页

			// On the first visit the fragment is built and added, which also makes it visible;
			// later visits only show the kept instance.
			if (luHeFragment == null) {
				luHeFragment = new ServiceFragment();

				transaction.add(R.id.content, luHeFragment);
			} else {
				transaction.show(luHeFragment);
			}
			break;

		case 1:// 个人中心

			if (personalCenterFragment == null) {
				personalCenterFragment = new PersonalCenterFragment();
				transaction.add(R.id.content, personalCenterFragment);
			} else {
				transaction.show(personalCenterFragment);
			}
			break;

		// Any other index commits a transaction that only hides both fragments, leaving the
		// content area empty while clearSelection leaves the tab styles unchanged.
		default:
			break;
		}
		// The hide, add and show steps are applied together when the fragment manager runs this
		// committed transaction.
		transaction.commit();
	}

	/**
	 * 隐藏Fragment。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (luHeFragment != null) {
			transaction.hide(luHeFragment);
		}
		if (personalCenterFragment != null) {
			transaction.hide(personalCenterFragment);
		}
	}

	/**
	 * 根据选中的tab设置底部按钮的状态
	 *
	 * @param flag 0表示首页,1表示个人中心
	 */
	public void clearSelection(int flag) {
		// Index 0 highlights the home tab and 1 the personal-center tab. Other values leave both as
		// they are.
		switch (flag) {
		case 0:
			setPersonalCenterSelection(false);
			setLuHeSelection(true);
			break;
		case 1:
			setPersonalCenterSelection(true);
			setLuHeSelection(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置首页按钮的选中状态
	 *
	 * @param selected 是否选中
	 */
	private void setLuHeSelection(boolean selected) {
		if (selected) {
			luHeIV.setImageResource(R.drawable.homepage_click);
			// A selected tab uses the _click drawable and the blue text color, and an unselected
			// one uses the _default drawable and the grey color, the same as
			// setPersonalCenterSelection.
			luHeTV.setTextColor(Color.parseColor("#5196ec"));

		} else {
			luHeIV.setImageResource(R.drawable.homepage_default);
			luHeTV.setTextColor(Color.parseColor("#727272"));
		}

	}

	/**
	 * 设置个人中心按钮的选中状态
	 *
	 * @param selected 是否选中
	 */
	private void setPersonalCenterSelection(boolean selected) {
		if (selected) {
			personalCenterImag.setImageResource(R.drawable.person_click);
			personalCenterTV.setTextColor(Color.parseColor("#5196ec"));
		} else {
			personalCenterImag.setImageResource(R.drawable.person_default);
			personalCenterTV.setTextColor(Color.parseColor("#727272"));
		}
	}


	/**
	 * 控件初始化
	 */
	private void initView() {
		personalCenterll = (LinearLayout) findViewById(R.id.ll_home_page_person);
		luHell = (LinearLayout) findViewById(R.id.ll_home_page_luhe);
		luHeIV = (ImageView) findViewById(R.id.iv_home_page_luhe);
		luHeTV = (TextView) findViewById(R.id.tv_home_page_luhe);
		personalCenterTV = (TextView) findViewById(R.id.tv_home_page_person);
		personalCenterImag = (ImageView) findViewById(R.id.iv_home_page_person);

		// Both layouts route to onClick in this activity, which maps their ids to tab indexes 0
		// and 1.
		luHell.setOnClickListener(this);
		personalCenterll.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_home_page_luhe:
			setTabSelection(0);
			break;
		case R.id.ll_home_page_person:
			setTabSelection(1);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on; the method returns false for every key and does not call
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByClick();
		}
		return false;
	}

	/**
	 * 按两次退出程序
	 */
	private void exitByClick() {
		// isExit is static, so the first back press arms it for every instance. A timer thread
		// clears it after 3000 ms and then ends, and a second press within that window finishes
		// and ends the process with System.exit(0).
		if (!isExit) {
			isExit = true;
			ToastUtil.show(getApplicationContext(), "再按一次退出潞河");
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
					tExit.cancel();
				}
			}, 3000);
		} else {
			finish();
			// finish alone would only close this activity, and System.exit(0) then ends the whole
			// process.
			System.exit(0);
		}
	}

}
