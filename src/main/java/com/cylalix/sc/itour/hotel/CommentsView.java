/*
 * Shows the comment list for one topic, with pull-to-refresh and a 140-character input box, and
 * posts new comments to a web service. A comment can only be posted once sessionKey is known.
 * Until then, the send button checks the stored login and asks the server whether the user's
 * number is registered, keeping any session key it returns. startCheck does the same lookup
 * without prompting. The list is fetched by startLoadReplay, guarded by isLoaded, and every
 * request reports back through OnWebLoadListener callbacks.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.LoginActivity;
import com.cylalix.sc.itour.activity.YDWBRegisterActivity;
import com.cylalix.sc.itour.bean.YDWBListBean;
import com.cylalix.sc.itour.hotel.adapter.YDWBListAdapter;
import com.cylalix.sc.itour.manager.StringManager;
import com.cylalix.sc.itour.manager.YDWBListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.sc.itour.widget.AutoLoadListView;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.Log;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommentsView extends LinearLayout implements View.OnClickListener {
	private EditText content;
	/**
	 * Set true only after a non-empty list is shown. startLoadReplay returns early while it is
	 * true, so every path that wants fresh data resets it to false first.
	 */
	public boolean isLoaded = false;
	public boolean isUpLoad = false;
	private AutoLoadListView mListView;
	private RefreshableView mRefreshView;
	private Button btn_ok;
	public static final int GOTO_LOGIN = 0xC9;// 跳转到登录界面
	public static final int GOTO_REG = 0xCA;// 跳转到注册界面
	public static final int LOGIN_FAILD = 0x64;// 登录界面获取信息失败
	public static final int REG_FAILD = 0x65;// 注册界面获取信息失败
	/**
	 * Sent with topic as the "type" parameter on both the list request and the send request.
	 */
	private int type;
	private String phone;
	private TextView font_tip;
	private Context mContext;
	private OnFaildBackListener mListener = null;
	private String topic = "";
	/**
	 * Empty until an isRegister lookup returns a key. While it is empty, comments cannot be posted
	 * and the send button goes through the login and registration check instead.
	 */
	private String sessionKey = "";

	public interface OnFaildBackListener {
		public void onFaildBack(int type);
	}

	public CommentsView(Context context, String topic, int type) {
		super(context);
		mContext = context;
		// Passing this as root attaches the layout's children to this view, which the findViewById
		// calls in initView depend on, so inflation must come first.
		LayoutInflater.from(context).inflate(R.layout.comments_view, this);
		this.topic = topic;
		this.type = type;
		initView();
	}

	public void setOnFaildBackListener(OnFaildBackListener listener) {
		mListener = listener;
	}

	private void initView() {
		content = (EditText) findViewById(R.id.content);
		font_tip = (TextView) findViewById(R.id.font_tip);
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the characters left out of 140, and the count goes negative past the
				// limit: 150 characters shows -10.
				font_tip.setText((140 - s.toString().length()) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!StringUtil.isNullOrWhitespaces(sessionKey)) {// 已经注册 可以评论
					startUp();
				} else {// 未登录注册
					// Without a key, the first press only obtains one and reloads the list; the
					// user must press again to post.
					startBtnCheck();
				}
			}
		});
		mRefreshView = (RefreshableView) findViewById(R.id.refreshView);
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(new RefreshableView.RefreshListener() {

			@Override
			public void onRefresh(RefreshableView refreshView) {
				// Clearing the flag forces a real reload. Otherwise a pull after a successful load
				// would return at once and the refresh animation would never be finished.
				isLoaded = false;
				startLoadReplay();
			}
		});
		mListView = (AutoLoadListView) findViewById(R.id.listView);
		isLoaded = false;
	}

	/**
	 * Posts the text in the box as a comment and needs sessionKey to be set. On code "000" it
	 * clears the box and reloads the list so the new comment appears.
	 */
	protected void startUp() {
		if (StringUtil.isNullOrEmpty(content.getText().toString())) {
			ToastUtil.showMessage(mContext, "评论内容不能为空");
			return;
		}
		// LinkedHashMap keeps the parameters in insertion order in the encoded query string.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sessionKey", sessionKey);
		params.put("topic", topic);
		params.put("type", type + "");
		params.put("text", content.getText().toString());
		StringManager mStringManager = new StringManager(mContext,
				"http://203.0.113.11/sctravelcms/task/weibo!sendTalks.action?" + HttpUtil.encodeParameters(params));
		mStringManager
				.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
					@Override
					public void OnStart() {
						ToolHelper.showDialog(mContext);
						isUpLoad = false;
					}

					@Override
					public void OnError(String message) {
						ToolHelper.dismissDialog();
						ToastUtil.showMessage(mContext, "" + message);
					}

					@Override
					public void OnPaserComplete(String code) {
						ToolHelper.dismissDialog();
						if ("000".equals(code)) {
							ToastUtil.showMessage(mContext, "评论成功");
							content.setText("");
							// Reset so that startLoadReplay actually fetches instead of returning
							// on the already-loaded flag.
							isLoaded = false;
							startLoadReplay();
						} else if ("110".equals(code)) {
							ToastUtil.showMessage(mContext, "评论异常");
						} else {
							ToastUtil.showMessage(mContext, "评论失败");
						}
					}

					@Override
					public void OnCancel() {
					}
				});
		mStringManager.startManager();
	}

	/**
	 * Fetches the first page of comments unless a list is already loaded. The error, success and
	 * cancel callbacks each end the refresh animation, so a pull started in onRefresh always
	 * finishes.
	 */
	protected void startLoadReplay() {
		if (isLoaded)
			return;
		YDWBListManager mJSONManager = new YDWBListManager(mContext, getUrl());
		mJSONManager
				.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<YDWBListBean>() {
					@Override
					public void OnStart() {
					}

					@Override
					public void OnError(String message) {
						ToolHelper.dismissDialog();
						ToastUtil.showMessage(mContext, "" + message);
						mRefreshView.finishRefresh();
					}

					@Override
					public void OnPaserComplete(YDWBListBean result) {
						ToolHelper.dismissDialog();
						mRefreshView.finishRefresh();
						setupListView(result);
					}

					@Override
					public void OnCancel() {
						mRefreshView.finishRefresh();
					}
				});
		mJSONManager.startManager();
	}

	/**
	 * Builds the list request for page 1 with 20 items per page. It carries the current
	 * sessionKey, so a key obtained later changes the URL on the next call.
	 */
	private String getUrl() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sessionKey", sessionKey);
		params.put("topic", topic);
		params.put("type", type + "");
		params.put("pagesize", "20");
		params.put("currpage", "1");
		// the parameters carry the session key, so only the address is logged
		Log.e("YDWBListManager",
				"http://203.0.113.11/sctravelcms/task/weibo!initTalkList.action");
		return "http://203.0.113.11/sctravelcms/task/weibo!initTalkList.action?" + HttpUtil.encodeParameters(params);
	}

	/**
	 * On a missing or empty result it still installs an empty adapter with no more pages, which
	 * clears any earlier rows, and leaves isLoaded false so the next call fetches again. Only a
	 * non-empty result sets isLoaded.
	 */
	protected void setupListView(YDWBListBean result) {
		if (result == null || result.getCount() == 0
				|| result.getmList() == null || result.getmList().size() <= 0) {
			ToastUtil.showMessage(mContext, "暂无数据");
			YDWBListAdapter mAdapter = new YDWBListAdapter(mContext,
					new ArrayList<>(), getUrl());
			mAdapter.setHasMoreData(false);
			mListView.setAdapter(mAdapter);
			return;
		}
		YDWBListAdapter mAdapter = new YDWBListAdapter(mContext,
				result.getmList(), getUrl());
		// Whether the list offers further pages follows the server's hasnext flag.
		mAdapter.setHasMoreData(result.isHasnext());
		mListView.setAdapter(mAdapter);
		isLoaded = true;
	}

	/**
	 * Sends the user to LoginActivity unless the stored configuration says they are logged in and
	 * has a non-blank account. Otherwise it goes on to the registration lookup.
	 */
	public void startBtnCheck() {
		boolean isLogin = PreferenceUtils.getConfiguration().hasLogin();
		if (isLogin) {// 已登录
			phone = PreferenceUtils.getConfiguration().getAccount();
			if (!StringUtil.isNullOrWhitespaces(phone)) {
				checkBtnYDWBReg();
			} else {
				ToastUtil.showMessage(mContext, "请先登录!");
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
		} else {
			ToastUtil.showMessage(mContext, "请先登录!");
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Asks the server whether the logged-in user is registered, sending getUserId as "mobile".
	 * Code "000" with a non-blank key stores the key and reloads the list. Code "001" opens
	 * YDWBRegisterActivity, and any other code shows a system error.
	 */
	private void checkBtnYDWBReg() {
		if (!StringUtil.isNullOrWhitespaces(sessionKey)) {// 已经注册
			startUp();
		} else {// 未注册
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("mobile", PreferenceUtils.getConfiguration().getUserId());
			YDWBListManager mJSONManager = new YDWBListManager(mContext,
					"http://203.0.113.11/sctravelcms/task/weibo!isRegister.action?" + HttpUtil.encodeParameters(params));
			mJSONManager
					.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<YDWBListBean>() {

						@Override
						public void OnStart() {
							ToolHelper.showDialog(mContext);
						}

						@Override
						public void OnError(String message) {
							ToolHelper.dismissDialog();
							ToastUtil.showMessage(mContext, "" + message);
						}

						@Override
						public void OnPaserComplete(YDWBListBean result) {
							ToolHelper.dismissDialog();
							if ("000".equals(result.getResult_code())
									&& !StringUtil.isNullOrWhitespaces(result
											.getSessionKey())) {// 已注册，有sessionKey,返回
								sessionKey = result.getSessionKey();
								isLoaded = false;
								startLoadReplay();
							} else if ("001".equals(result.getResult_code())) {
								ToastUtil.showMessage(mContext,
										"该业务需要用当前手机号注册移动微博!");
								Intent intent = new Intent(mContext,
										YDWBRegisterActivity.class);
								mContext.startActivity(intent);
							} else {
								ToastUtil.showMessage(mContext, "系统异常!");
							}
						}

						@Override
						public void OnCancel() {
						}
					});
			mJSONManager.startManager();
		}
	}

	/**
	 * Quiet form of startBtnCheck: when the user is not logged in or the account is blank, it does
	 * nothing, with no prompt or navigation.
	 */
	public void startCheck() {
		boolean isLogin = PreferenceUtils.getConfiguration().hasLogin();
		if (isLogin) {// 已登录
			phone = PreferenceUtils.getConfiguration().getAccount();
			if (!StringUtil.isNullOrWhitespaces(phone)) {
				checkYDWBReg();
			}
		}
	}

	/**
	 * With a key already held, it only loads the list. Otherwise it runs the same lookup as
	 * checkBtnYDWBReg, but only the "000" case acts; "001" and other codes are ignored, so the
	 * list simply stays unloaded.
	 */
	private void checkYDWBReg() {
		if (!StringUtil.isNullOrWhitespaces(sessionKey)) {// 已经注册
			startLoadReplay();
		} else {// 未注册
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("mobile", PreferenceUtils.getConfiguration().getUserId());
			YDWBListManager mJSONManager = new YDWBListManager(mContext,
					"http://203.0.113.11/sctravelcms/task/weibo!isRegister.action?" + HttpUtil.encodeParameters(params));
			mJSONManager
					.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<YDWBListBean>() {

						@Override
						public void OnStart() {
							ToolHelper.showDialog(mContext);
						}

						@Override
						public void OnError(String message) {
							ToolHelper.dismissDialog();
							ToastUtil.showMessage(mContext, "" + message);
						}

						@Override
						public void OnPaserComplete(YDWBListBean result) {
							ToolHelper.dismissDialog();
							if ("000".equals(result.getResult_code())
									&& !StringUtil.isNullOrWhitespaces(result
											.getSessionKey())) {// 已注册，有sessionKey,返回
								sessionKey = result.getSessionKey();
								isLoaded = false;
								startLoadReplay();
							}
						}

						@Override
						public void OnCancel() {
						}
					});
			mJSONManager.startManager();
		}
	}
}
