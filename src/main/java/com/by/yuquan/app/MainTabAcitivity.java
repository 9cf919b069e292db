/*
 * Hosts the app's bottom-tab screen. Each tab tap is turned into a page link and the matching
 * fragment is shown in the content frame; fragments are built once per link url and cached.
 * Startup runs the update check and the first-run and activity dialogs, and registers a local
 * receiver for push messages. A push message's extras become a map that flows through
 * startActivity, gotoGoodDetails and getGoodsInfo. For most goods a service lookup follows, and
 * its result reaches mHandler as a Message whose what is the goods type, which picks the detail
 * activity to open. The EventBus subscription and the receiver are registered in onCreate and
 * released in onDestroy.
 */
package com.by.yuquan.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.base.dialog.DalibaoDialog_miaosheng;
import com.by.yuquan.app.base.dialog.GuideDialog;
import com.by.yuquan.app.component.BottomTab_1;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.jpush.LocalBroadcastManager;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabAcitivity extends BaseActivity {

	//底部导航
	@BindView(R.id.bottom_tab)
	public BottomTab_1 bottom_tab;

	//middle
	@BindView(R.id.content_layout)
	public FrameLayout content_layout;

	private Handler handler;
	/**
	 * Obtained from MoveMenu.getInstance in initView only when bottom_tab exists; switchMoveMenu
	 * dereferences it without a null check.
	 */
	private MoveMenu moveMenu;

	//Fragment对象
	private int currentPostion = 0;
	/**
	 * Fragment cache keyed by the tab link's url, so a tab's fragment is created once and reused
	 * on later taps. When the factory returns null nothing is cached and the lookup stays null.
	 */
	private HashMap<String, BaseFragment> tabFragment = new HashMap<String, BaseFragment>();
	public boolean isGrideGlobal = false;

	//第一次按下的时间
	private long mExitTime;
	/**
	 * Set true when the mall tab opened a separate activity instead of a fragment, so onResume can
	 * re-click mLastPosition, the tab that was showing before.
	 */
	private boolean mIsChange = false;
	private int mLastPosition = 0;

	@SuppressLint("HandlerLeak")
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind must run before initView, because bottom_tab is only injected by this
		// bind.
		setContentView(R.layout.maintabacitivity_layout);
		//初始化注解
		unbinder = ButterKnife.bind(this);

		// Paired with the unregister in onDestroy; onEventSth receives posts only while
		// registered.
		EventBus.getDefault().register(this);
		initView();
		//通知管理
		showPopupWindow();

		registerMessageReceiver();  // used for receive msg

		//版本更新管理
		UpdateAppUtil.getInstance(this).updateApp(false, null);

		createActivityDialog();

		// The first-run gift dialog needs both an unset "miao_firt" flag and IS_SHOW_VIDEO_BAG
		// equal to "1". A missing key gives the string "null", which does not match.
		boolean miao_firt = (boolean) SharedPreferencesUtils.get(MainTabAcitivity.this, "miao_firt", false);
		if (!miao_firt) {
			// 显示弹出层
			String is_show_video_bag = "";
			if (AppApplication.USER_CONFIG != null) {
				is_show_video_bag = String.valueOf(AppApplication.USER_CONFIG.get("IS_SHOW_VIDEO_BAG"));
			}
			if ("1".equals(is_show_video_bag)) {
				miaosheng_qianyuanquan_dialog();
			}
		}

		// Logs the milliseconds elapsed since AppApplication.startTime.
		Log.i("AAA", "---------主页面加载完成时间---------"+(System.currentTimeMillis()-AppApplication.startTime));

	}


	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the guide appears each time while "miao_firt" is true and
		// "miao_helf_firt" is still false.
		createGuideDialog();
		if (mIsChange) {
			bottom_tab.performClickTab(mLastPosition);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only the tab index is restored; performClickTab runs the tab listener again, which
		// rebuilds or reuses that tab's fragment.
		currentPostion = savedInstanceState.getInt("position");
		if (bottom_tab != null) {
			bottom_tab.performClickTab(currentPostion);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * super is not called, so the bundle holds only "position".
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("position", currentPostion);
	}

	private void initView() {
		if (bottom_tab != null) {
			bottom_tab.setOnSelectChangedLister(new BottomTab_1.onSelectChangedLister() {

				@Override
				public void onchanged(final int postion, View v) {
					// Any failure here, such as a null USER_CONFIG, a missing tag or a bad cast,
					// is logged and swallowed, so the tap changes nothing.
					try{
						//获取底部导航参数
						String is_jump_mall = String.valueOf(AppApplication.USER_CONFIG.get("IS_JUMP_MALL"));
						if ("1".equals(is_jump_mall)) {
							// With IS_JUMP_MALL "1", tab 2 opens the "/mall/home" route as its own
							// screen and returns before currentPostion changes. The current tab is
							// remembered for onResume.
							if (postion == 2) {
								//页面数据
								Linked mallLink=new Linked();
								mallLink.setUrl("/mall/home");
								ActivityManager.getInstance().startActivity(MainTabAcitivity.this,mallLink);
								mIsChange = true;
								mLastPosition = currentPostion;
								return;
							} else {
								mIsChange = false;
							}
						} else {
							mIsChange = false;
						}

						// The tab view's tag is expected to be its item map from FOOTERDATA,
						// holding a "link" map with url, label and type. A missing value becomes
						// the string "null".
						LinkedTreeMap link = (LinkedTreeMap) ((LinkedTreeMap) v.getTag()).get("link");

						final String url = String.valueOf(link.get("url"));
						final String label = String.valueOf(link.get("label"));
						final String type = String.valueOf(link.get("type"));

						//页面数据
						Linked linked=new Linked();
						linked.setLabel(label);
						linked.setType(type);
						linked.setUrl(url);

						if (tabFragment.get(url) == null) {
							//开始底部导航栏加载
							BaseFragment fragment = ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this,linked);

							if (fragment != null) {

								// For example, position 1 gives the tag "botton_tab_1".
								fragment.setFragmentTag("botton_tab_" + postion);

								tabFragment.put(url, fragment);
							}
						}

						// Tapping tab 0 while already on tab 0 posts a what-11 Message on EventBus
						// for subscribers; this activity's own onEventSth ignores 11.
						if (currentPostion == 0 && postion == 0) {
							Message message = new Message();
							message.what = 11;
							EventBus.getDefault().post(message);
						}
						currentPostion = postion;
						//要显示的fragment
						switchFragment(R.id.fl_content, tabFragment.get(url)).commitAllowingStateLoss();

						switchMoveMenu(currentPostion);

					}catch (Exception e){
						Log.i("MainTabAcitivity","=======error=====");
					}

				}
			});
			// The listener is attached before the items are set, so any selection fired while the
			// items load is already handled.
			bottom_tab.setItems(AppApplication.FOOTERDATA);

			moveMenu = MoveMenu.getInstance(this);
		}

	}

	/**
	 * When the menu has not been closed, it shows on tab 0 and hides on every other tab. Once
	 * closed, it is left as is.
	 */
	private void switchMoveMenu(int currentPostion) {
		if (!moveMenu.getCloseStatus()) {
			if (currentPostion == 0) {
				moveMenu.setVisibility(View.VISIBLE);
			} else {
				moveMenu.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String goHome = intent.getStringExtra("gohome");
		// An intent with the extra "gohome" equal to "/home" switches to the first tab.
		if ("/home".equals(goHome) && bottom_tab != null) {
			bottom_tab.performClickTab(0);
		}

		super.onNewIntent(intent);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// No view ids are handled; every click falls to default.
		switch (v.getId()) {
			default:
				break;
		}
	}

	//------------通知管理代码---------------------------------------------------
	private static final int MSG_SET_ALIAS = 1001;
	PopupWindow popupWindow;
	final String TAG = "jpush";

	/**
	 * Result code 0 is logged as success. 6002, a timeout, is retried by posting MSG_SET_ALIAS to
	 * mHandler after 60,000 ms. Other codes are only logged as errors.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS,
									alias), 1000 * 60);
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}

		}
	};

	/**
	 * Dispatches by what. 1001 sets the push alias again. 11, 12, 21 and 31 are goods types, which
	 * open the Taobao, JingDong and Pdd detail activities with msg.obj passed as the "good" extra.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(),
					(String) msg.obj, null, mAliasCallback);
					break;
				// 11 has no body, so it falls through and is handled like 12, opening the Taobao
				// detail screen.
				case 11:

				case 12:
					if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
						Intent mIntent = new Intent();
						mIntent.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
						mIntent.putExtra("good", (HashMap<String, String>) msg.obj);
						startActivity(mIntent);
					}
					break;
				case 21:
					if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
						Intent mIntent = new Intent();
						mIntent.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
						mIntent.putExtra("good", (HashMap<String, String>) msg.obj);
						startActivity(mIntent);
					}
					break;
				case 31:
					if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
						Intent mIntent = new Intent();
						mIntent.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
						mIntent.putExtra("good", (HashMap<String, String>) msg.obj);
						startActivity(mIntent);
					}
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	//显示更新弹窗
	private Handler popupHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 shows the update popup centered over bottom_tab; other codes are ignored.
			switch (msg.what) {
				case 0:
					popupWindow.showAtLocation(bottom_tab, Gravity.CENTER, 0, 0);
					break;
				default:
					break;
			}
		}
	};

	private void setAlias() {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "alias"));
	}


	private void showPopupWindow() {

		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_update_app, null);

		// The popup fills the screen; with focus and outside touches off, taps outside it do not
		// dismiss it.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);

		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consuming back means back does not close the popup.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {

					return false;
				}
			}
		});

		popupWindow.setTouchable(true);

	}


	/**
	 * Delivered on the main thread; what 79 sets the update dialog's button text.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSth(Message message) {
		switch (message.what) {
			case 79:
				UpdateAppUtil.getInstance(this).setText("立即更新");
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		EventBus.getDefault().unregister(this);

		super.onDestroy();

	}


	//for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Broadcasts reach MessageReceiver only if their action equals this string exactly.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Parses the "extras" JSON into a string map and hands it to startActivity. Any exception,
	 * such as null extras giving a null map, is swallowed and the message is dropped.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);

					Gson gson = new Gson();
					HashMap<String, String> maps = gson.fromJson(extras,
							new TypeToken<HashMap<String, String>>() {
							}.getType());

					startActivity(MainTabAcitivity.this, maps);
				}
			} catch (Exception e) {
			}
		}
	}


	/**
	 * An empty or "null" goods_id only brings the app to the front. Otherwise goods_type defaults
	 * to 12 when it is missing or not a number. msg_type "1" opens goods details, "2" opens the
	 * notice center, and any other value does nothing. For example, goods_id "123", goods_type
	 * "21" and msg_type "1" lead to gotoGoodDetails(21), then a material lookup, then the JingDong
	 * screen.
	 */
	private void startActivity(Context context, HashMap<String, String> maps) {
		if (TextUtils.isEmpty(maps.get("goods_id")) || "null".equals(maps.get("goods_id"))) {
			AppUtils.setTopApp(context);
		} else {
			int goods_type = 12;
			try {
				goods_type = Integer.valueOf(maps.get("goods_type"));
			} catch (Exception e) {
			}

			String msg_type = maps.get("msg_type");
			if ("1".equals(msg_type)) {
				gotoGoodDetails(context, goods_type, maps.get("goods_id"));
			}else if ("2".equals(msg_type)){
				Linked linked = new Linked();
				linked.setUrl("/notice");
				linked.setLabel("消息中心");
				ActivityManager.getInstance().startActivity(context,linked);
			}

		}
	}

	/**
	 * Type 31 opens the Pdd screen at once with only origin_id; every other type first fetches the
	 * goods through getGoodsInfo.
	 */
	private void gotoGoodDetails(Context context, int goods_type, String goods_id) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("origin_id", goods_id);
		Intent mIntent = new Intent();
		switch (goods_type) {
			case 21:
				getGoodsInfo(goods_type, goods_id);
				break;
			case 31:
				mIntent.setClass(context, ShopPddInfoactivity.class);
				mIntent.putExtra("good", maps);
				context.startActivity(mIntent);
				break;
			default:
				getGoodsInfo(goods_type, goods_id);
				break;
		}
	}


	/**
	 * The fetched goods come back to mHandler with what set to goodType, so only types 11, 12, 21
	 * and 31 open a screen. A type such as 5 is only logged as unhandled. Case 31 starts no
	 * request.
	 */
	private void getGoodsInfo(final int goodType, final String good_id) {
		switch (goodType) {
			case 21:
				GoodService.getInstance(MainTabAcitivity.this).getmaterial_detail(String.valueOf(goodType),good_id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						try {
							Object data = msg.get("data");
							// An empty result list is sent as null or "[]", and both are skipped.
							// Otherwise the first element of the "data" list is the goods sent on.
							if (data != null && !"[]".equals(String.valueOf(data))) {
								String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
								if (!TextUtils.isEmpty(origin_id)) {
									HashMap good = (HashMap) ((ArrayList) msg.get("data")).get(0);

									Message mMessage = new Message();
									mMessage.what = goodType;
									mMessage.obj = good;
									mHandler.sendMessage(mMessage);
								}

							}

						} catch (Exception e) {
						}

					}

					@Override
					public void fail(HashMap msg) {

					}
				}, this));
				break;
			case 31:
				break;
			default:
				// The whole "data" value is passed on as msg.obj, and mHandler casts it to a
				// HashMap.
				GoodService.getInstance(MainTabAcitivity.this).getGoodsInfoFromId(good_id, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap msg) {
						Message mMessage = new Message();
						mMessage.what = goodType;
						mMessage.obj = msg.get("data");
						mHandler.sendMessage(mMessage);
					}

					@Override
					public void fail(HashMap msg) {

					}
				}, this));
				break;
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//判断返回键、并且没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出方法
	 */
	public void exit() {
		//使用Toast来显示提示消息
		long curTime = System.currentTimeMillis();    //获取当前的系统时间
		// Two back presses within 2000 ms exit. For example, a press at 10,000 ms shows the toast
		// and a press at 11,500 ms exits, but a press at 12,500 ms shows the toast again and
		// restarts the window.
		if (curTime - mExitTime > 2000) {
			//系统时间相减>2000就不退出
			Toast mToast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
			mExitTime = curTime;//把当前系统时间重新赋值给mExitTime
		} else {
			finish();
			// The process is ended right after finish, not left running in the background.
			System.exit(0);
		}
	}

	private void startDownService() {


		Intent serviceIntent = new Intent(this, DownLoadService.class);
		startService(serviceIntent);

	}


	private void miaosheng_qianyuanquan_dialog() {
		// The flag is read again here, so the dialog stays suppressed if it was set after
		// onCreate's check.
		boolean miao_firt = (boolean) SharedPreferencesUtils.get(MainTabAcitivity.this, "miao_firt", false);
		if (!miao_firt) {
			try {
				DalibaoDialog_miaosheng dalibaoDialog_miaosheng = new DalibaoDialog_miaosheng(MainTabAcitivity.this, R.style.dialog);
				dalibaoDialog_miaosheng.show();
			} catch (Exception e) {
			}

		}
	}

	private void createGuideDialog() {
		// The guide belongs to the step after the gift dialog: "miao_firt" must be set and
		// "miao_helf_firt" not yet set.
		boolean miao_firt = (boolean) SharedPreferencesUtils.get(MainTabAcitivity.this, "miao_firt", false);
		boolean miao_helf_firt = (boolean) SharedPreferencesUtils.get(MainTabAcitivity.this, "miao_helf_firt", false);
		// 显示弹出层
		if (miao_firt && !miao_helf_firt) {
			try {
				GuideDialog dialog = new GuideDialog(MainTabAcitivity.this, R.style.dialog);
				dialog.show();

			} catch (Exception e) {
			}
		}
	}

	private void createActivityDialog() {
		boolean miao_firt = (boolean) SharedPreferencesUtils.get(MainTabAcitivity.this, "miao_firt", false);
		// Only after "miao_firt" is set, and only when home content was loaded into
		// AppApplication.HOMEN_CHILD_CONTENT.
		if (miao_firt && AppApplication.HOMEN_CHILD_CONTENT != null) {

			List<LinkedTreeMap> components = AppApplication.HOMEN_CHILD_CONTENT;
			for (int i = 0; i < components.size(); i++) {
				LinkedTreeMap component = components.get(i);
				// Every component named "edit-activity-alert" gets its own dialog, so two matches
				// show two dialogs. A failure on one is logged and the loop goes on.
				if ("edit-activity-alert".equals(component.get("name"))) {
					try {
						LinkedTreeMap params = (LinkedTreeMap) component.get("params");

						ActivityDialog activityDialog = new ActivityDialog(MainTabAcitivity.this, R.style.dialog, params);
						activityDialog.show();

					} catch (Exception e) {
						Log.e("ERROR", "------EDIT_ACTIVITY_ALERT--------ERROR----");
					}
				}
			}
		}
	}

}
