/*
 * Drives the launch screen. On the first resume a short countdown starts a version check, and its
 * result decides whether an update prompt appears or the main screen opens. Each of the three
 * dialogs (update, mobile-data warning, no-network) has its own isLineClose flag. Button handlers
 * set that flag before closing the dialog, so the dismiss and cancel listeners can tell a
 * deliberate close from any other and reopen or re-route when the flag is still false. The
 * dialogs' key listener uses the same double-press exit logic as dispatchKeyEvent. onCreate also
 * requests a location and appends a visit record to a static list in TourApplication.
 */
package com.cylalix.sc.itour.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.wap.PhoneInfo;
import com.cylalix.sc.itour.activity.wap.PhoneUtils;
import com.cylalix.sc.itour.bean.Umeng;
import com.cylalix.sc.itour.card.UpdateDownloadDialogActivity;
import com.cylalix.sc.itour.card.bean.ClientBean;
import com.cylalix.sc.itour.card.manager.ClientBeanManager;
import com.cylalix.sc.itour.utils.DateTimeUtils;
import com.cylalix.sc.itour.utils.DialogUtils;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.PublicValidate;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseActivity implements DialogInterface.OnKeyListener {

	Dialog netDialog;
	Dialog clickDialog;
	Dialog updateDialog;

	/**
	 * Return codes of isNetworkAvailable; any value above TOUR_NOT_NET counts as connected.
	 */
	private final int TOUR_NOT_NET = -1;// 未检测到网络
	private final int TOUR_WIFI_NET = 1;// wifi网络
	private final int TOUR_PH_NET = 0;// 手机网络
	/**
	 * With a 200 ms total and a 100 ms interval, onFinish fires about 200 ms after start; onTick
	 * is empty, so only this delay matters.
	 */
	private static final int interval = 100; // 时间间隔：毫秒
	private static final int totalTime = 200;// 总耗时：毫秒
	/**
	 * Lets OnError in checkUpDate call goHomeMain only the first time, so a repeated error cannot
	 * route twice.
	 */
	boolean e_checkUpDate = true;
	/**
	 * Set once MainActivity is started; gotoHomeActivity checks it so a late callback or a second
	 * button press does not start it again.
	 */
	boolean isintentMain;
	/**
	 * Stays null when the version check fails or returns null, which sends goHomeMain straight to
	 * the main screen.
	 */
	ClientBean bean;
	/**
	 * True means a button closed the dialog on purpose; false means any other close, and the
	 * listeners then reopen or re-route.
	 */
	boolean isLineClose_updateDialog;
	boolean isLineClose_netDialog;
	boolean isLineClose_clickDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_view);
		initUI();
		UmengCount();

	}

	private void startLoading() {
		new CountDownTimer(totalTime, interval) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				goHome();

			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A dialog still showing, for example after returning from settings, means loading already
		// ran, so the countdown is not restarted.
		if ((clickDialog != null && clickDialog.isShowing())
				|| (updateDialog != null && updateDialog.isShowing())
				|| (netDialog != null && netDialog.isShowing())) {
			// Only the mobile-data dialog is rechecked: if no network is found now, it is closed
			// with its flag set so its listeners stay quiet, and clickgoMain shows the no-network
			// dialog instead.
			if (netDialog != null && netDialog.isShowing()) {
				if (TOUR_NOT_NET == this.isNetworkAvailable()) {
					isLineClose_netDialog = true;
					DialogUtils.closeDialog(netDialog);
					clickgoMain();
				}
			}
		} else {
             // No dialog is up, either on first resume or after a button closed one: start the
             // delay that leads to the version check.
             startLoading();
		}

	}

	/**
	 * Routes by current network: mobile data shows the cost warning, no network shows the retry
	 * dialog, and Wi-Fi stores pic_model true and goes on to the version check.
	 */
	private void clickgoMain() {

		if (this.isNetworkAvailable() == TOUR_PH_NET) {
			showNetDialog();

		} else if (TOUR_NOT_NET == this.isNetworkAvailable()) {
			// Already showing: nothing to do. Created but hidden: reset the flag and show it
			// again. Otherwise build it once and keep it for reuse.
			if (clickDialog != null && clickDialog.isShowing()) {

			} else if (clickDialog != null && !clickDialog.isShowing()) {
				isLineClose_clickDialog = false;
				clickDialog.show();
			} else {
				isLineClose_clickDialog = false;

				clickDialog = DialogUtils.showTwoButtonDialog(this, "网络提示",
						"没有检测到网络或者网络不通畅", "设置网络", "刷新", new DialogUtils.DialogListener() {

							@Override
							public void onClick(Dialog dialog) {
								isLineClose_clickDialog = true;
								DialogUtils.closeDialog(dialog);
								setNet();
							}
						}, new DialogUtils.DialogListener() {

							@Override
							public void onClick(Dialog dialog) {

								// The dialog is closed and shown again so it stays up while no
								// network is found; only when a network appears is it closed with
								// the flag set and routing retried.
								DialogUtils.closeDialog(dialog);

								dialog.show();
								if (TOUR_NOT_NET != LaunchActivity.this
										.isNetworkAvailable()) {
									isLineClose_clickDialog = true;
									DialogUtils.closeDialog(dialog);
									clickgoMain();
								}

							}
						});

				// A close not caused by a button reruns clickgoMain, which shows this dialog again
				// while the network is still missing.
				clickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {

						if (!isLineClose_clickDialog) {
							clickgoMain();

						}
					}
				});

				clickDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {

						if (!isLineClose_clickDialog) {
							clickgoMain();
						}

					}
				});
				// Back presses inside the dialog go through onKey, so the double-press exit still
				// works while it is shown.
				clickDialog.setOnKeyListener(this);

			}

		} else {
			PreferenceUtils.getConfiguration().putBoolean("pic_model", true);
			goHome();
		}

	}

	private void initUI() {
		TourApplication.I.requestLocation();
	}

	/**
	 * goHome and goHomeMainCheck only forward to checkUpDate; routing continues in its listener.
	 */
	private void goHome() {
		goHomeMainCheck();
	}

	private void goHomeMainCheck() {
		checkUpDate();

	}

	private void goHomeMain() {

		// No info, an empty URL, or isApplicationUpdatable returning false all open the main
		// screen; otherwise the URL is stored under client.update.url and the update prompt is
		// shown.
		if (bean == null) {
			gotoHomeActivity();
		} else {
			int ver = bean.getClientVer();
			String url = bean.getUrl();
			if (!StringUtil.isNullOrEmpty(url)) {
				PreferenceUtils.getConfiguration().putString(
						"client.update.url", url);
				if (PublicValidate.isApplicationUpdatable(this,
						this.getPackageName(), ver)) {
					showDiaolgUpdate();
				} else {
					gotoHomeActivity();
				}
			} else {
				gotoHomeActivity();
			}

		}
	}

	private void showDiaolgUpdate() {
		String message ;
		// Uses the server message if there is one, otherwise a default prompt.
		if (!StringUtil.isNullOrEmpty(bean.getMessage())) {
			message = bean.getMessage();
		} else {
			message = "发现新的版本,你是否更新";
		}
		// Same show-or-reuse pattern as the no-network dialog.
		if (updateDialog != null && updateDialog.isShowing()) {

		} else if (updateDialog != null && !updateDialog.isShowing()) {
			isLineClose_updateDialog = false;
			updateDialog.show();
		} else {

			isLineClose_updateDialog = false;
			updateDialog = DialogUtils.showTwoButtonDialog(this, "提示", message,
					"升级", "暂不升级", new DialogUtils.DialogListener() {

						@Override
						public void onClick(Dialog dialog) {
							isLineClose_updateDialog = true;
							DialogUtils.closeDialog(dialog);
							// Opens the download screen with the bean's URL and its isUpdate flag
							// as extras.
							showupdate(bean);
						}
					}, new DialogUtils.DialogListener() {

						@Override
						public void onClick(Dialog dialog) {
							isLineClose_updateDialog = true;
							DialogUtils.closeDialog(dialog);
							// When isUpdate is set, declining closes the activity and ends the
							// process; otherwise the main screen opens.
							if (bean.isUpdate()) {

								LaunchActivity.this.finish();
								System.exit(0);

							} else {
								gotoHomeActivity();
							}

						}
					});

			updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					// Any close other than by a button shows the prompt again, so the user has to
					// pick one of the two buttons.
					if (!isLineClose_updateDialog) {
						showDiaolgUpdate();

					}

				}
			});

			updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {

					if (!isLineClose_updateDialog) {

						showDiaolgUpdate();
					}
				}
			});

			updateDialog.setOnKeyListener(this);
		}
	}

	private void gotoHomeActivity() {
		// Opens MainActivity once, clears the first-login flag and finishes this screen so that
		// back from the main screen does not return here.
		if (!isintentMain) {
			this.initData();
			Intent i = new Intent(LaunchActivity.this, MainActivity.class);
			startActivity(i);
			isintentMain = true;
			PreferenceUtils.getConfiguration().setFristLogin(false);
			finish();
		}
	}

	private void initData() {
		// One-time reset: when isApplicationEquals with argument 6 is true and hasDoVar is false,
		// the stored login, remember flag, account and user id are cleared, then hasDoVar is set
		// so the reset does not run again.
		boolean hasDo = PreferenceUtils.getConfiguration().hasDoVar();
		boolean isAppEqual = PublicValidate.isApplicationEquals(this,
				this.getPackageName(), 6);
		if (isAppEqual && !hasDo) {
			PreferenceUtils.getConfiguration().setHasLogin(false);
			PreferenceUtils.getConfiguration().setRemember(false);
			PreferenceUtils.getConfiguration().setAccount("");
			PreferenceUtils.getConfiguration().setUserId("");
			PreferenceUtils.getConfiguration().setHasDoVar(true);
		}
	}

	/**
	 * Returns the type of the first network in CONNECTED state: TYPE_WIFI gives TOUR_WIFI_NET, any
	 * other type gives TOUR_PH_NET, and none connected or no service gives TOUR_NOT_NET. Example:
	 * mobile connected at index 0 and Wi-Fi at index 1 gives TOUR_PH_NET, because the loop stops
	 * at index 0.
	 */
	public int isNetworkAvailable() {
		int netType = TOUR_NOT_NET;
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) { // 判断是否是正在链接的
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) { // 判断是不是WIFI链接
						if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
							netType = TOUR_WIFI_NET;
						} else {
							netType = TOUR_PH_NET;
						}
					}
					if (netType > TOUR_NOT_NET) {
						break;
					}
				}
			}
		}
		return netType;
	}

	/**
	 * Each of the three buttons sets the flag before closing, so the dismiss and cancel listeners
	 * stay silent.
	 */
	private void showNetDialog() {
		String ms = "亲，您正在使用移动数据网络，会产生流量费用，建议使用wifi网络。";
		if (netDialog != null && netDialog.isShowing()) {

		} else if (netDialog != null && !netDialog.isShowing()) {
			isLineClose_netDialog = false;
			netDialog.show();
		} else {

			isLineClose_netDialog = false;
			netDialog = DialogUtils.showDialogThreeButton(this, ms, "提示",
					"打开wifi", "只看文字", "图文显示", new DialogUtils.DialogListener() {

						@Override
						public void onClick(Dialog dialog) {

							isLineClose_netDialog = true;
							DialogUtils.closeDialog(dialog);
							// After the user returns from settings, onResume finds no dialog
							// showing and starts the countdown again.
							setNet();

						}
					}, new DialogUtils.DialogListener() {

						@Override
						public void onClick(Dialog dialog) {
							isLineClose_netDialog = true;
							DialogUtils.closeDialog(dialog);
							// The second button stores pic_model true and the third stores it
							// false; both go on to the version check.
							PreferenceUtils.getConfiguration().putBoolean("pic_model", true);
							goHome();

						}
					}, new DialogUtils.DialogListener() {

						@Override
						public void onClick(Dialog dialog) {
							isLineClose_netDialog = true;
							DialogUtils.closeDialog(dialog);
							PreferenceUtils.getConfiguration().putBoolean("pic_model", false);
							goHome();

						}
					});
			netDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					// A close not caused by a button reruns clickgoMain, which shows this dialog
					// again while still on mobile data.
					if (!isLineClose_netDialog) {
						clickgoMain();
					}

				}
			});

			netDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {

					if (!isLineClose_netDialog) {
						clickgoMain();
					}

				}
			});

			netDialog.setOnKeyListener(this);

		}
	}

	private void setNet() {
		// Above API 10 the general settings screen opens; on older versions the wireless settings
		// screen opens.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			startActivity(new Intent(
					android.provider.Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	/**
	 * Fetches the newest client info for phone_type 0. Both a parsed reply and the first error
	 * lead to goHomeMain, so startup goes on even when the request fails.
	 */
	private void checkUpDate() {
		String url = "http://203.0.113.10/sctravelcms/task/clientInterface!getNewestClientInfo.action?phone_type=0";
		ClientBeanManager manager = new ClientBeanManager(this, url);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ClientBean>() {

			@Override
			public void OnPaserComplete(ClientBean clientBean) {
				// A null result keeps bean unchanged, which goHomeMain treats as no update info.
				if (clientBean != null) {
					bean = clientBean;
				}

				goHomeMain();

			}

			@Override
			public void OnStart() {

			}

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnError(String error) {
				if (e_checkUpDate) {
					goHomeMain();
					e_checkUpDate = false;
				}

			}
		});

		manager.startManager();
	}

	private void showupdate(ClientBean clientBean) {

		Intent i = new Intent(this, UpdateDownloadDialogActivity.class);
		i.putExtra("downloadUrl", clientBean.getUrl());
		i.putExtra("isCheck", clientBean.isUpdate());

		this.startActivity(i);
	}

	/**
	 * Double-press exit state: the first back press sets isExit and shows a toast, and task clears
	 * it after 1000 ms.
	 */
	private boolean isExit = false;
	private Handler tExit = new Handler();
	private Runnable task = new Runnable() {
		public void run() {
			isExit = false;
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A second back press within that second finishes the activity and ends the process; both
		// presses are consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				isExit = true;
				ToastUtil.showMessage(this,
						R.string.str_exit_toast);
				tExit.postDelayed(task, 1000);
			} else {
				finish();
				System.exit(0);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	/**
	 * Same double-press logic for back presses inside the launch dialogs; returning true consumes
	 * the press so the dialog is not cancelled by it.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				isExit = true;
				ToastUtil.showMessage(this,
						R.string.str_exit_toast);
				tExit.postDelayed(task, 1000);
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}else {
			return false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Loads the saved visit list into TourApplication.umengs when it is null or empty, then
	 * appends a record for this launch with IMEI, time, login state and number.
	 */
	private void UmengCount() {
		if (TourApplication.umengs==null||TourApplication.umengs.size()==0) {
			TourApplication app = (TourApplication) getApplication();
		    TourApplication.umengs = (List<Umeng>)app.readObject(Umeng.key);
		}
		
		// Covers a null read so the add below always has a list.
		if (TourApplication.umengs==null) {
			TourApplication.umengs=new ArrayList<Umeng>();
		}
		String mobile = PreferenceUtils.getConfiguration().getAccount();
		PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(this);
		// Uses the stored account as the number and falls back to the device number only when the
		// account is blank.
		if (StringUtil.isNullOrWhitespaces(mobile)) {
			mobile = phoneInfo.getTelNum();
		}

		
		String imei = phoneInfo.getImei();
		Umeng umeng = new Umeng(1);
		umeng.setImei(imei);
		umeng.setEnterTime(DateTimeUtils.Datetime2String(
				DateTimeUtils.getDateTimeNow(), 4));
		umeng.setIsLogin(PreferenceUtils.getConfiguration().hasLogin());
		umeng.setMobile(mobile);
		TourApplication.umengs.add(umeng);
	}
	

}
