/*
 * Collects a feedback message, an email and a phone number, checks them on the device, and sends
 * them to the feedback endpoint as a GET query. The phone field is prefilled from the saved
 * account. A watcher on the message field keeps a remaining-character counter in step with its
 * length. The submit button runs feedBack, which reports back through onWebLoadListener. getResult
 * turns the short status code in the reply into a toast, and the screen closes only when that code
 * is "000".
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.manager.StringManager;
import com.cylalix.sc.itour.utils.DesUtil;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private EditText content,email,phone;
	private TextView font_tip;

	private ImageButton leftBtn;
	private Button feedbtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_view);
		initUI();
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Shows 100 minus the current length, so 30 typed characters display 70; it runs on
			// every edit, including deletions and pastes.
			font_tip.setText((100-s.length()) + "");
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private void initUI() {
		title = (TextView) findViewById(R.id.title);
		title.setText("意见反馈");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		feedbtn = (Button) findViewById(R.id.feedbtn);
		feedbtn.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		font_tip = (TextView) findViewById(R.id.font_tip);
		phone.setText(PreferenceUtils.getConfiguration().getAccount());
		content.addTextChangedListener(watcher);
	}

	private void feedBack() {
		String feedContent = content.getText().toString();
		String eMail = email.getText().toString();
		String mobilePhone = phone.getText().toString();
		// Checks run in a fixed order and stop at the first failure, so only one toast shows per
		// tap: content, then email presence and format, then phone presence and format. No request
		// is made unless every check passes.
		if (StringUtil.isNullOrEmpty(feedContent)) {
			ToastUtil.showMessage(this, "反馈内容不能为空");
		} else if (StringUtil.isNullOrEmpty(eMail)) {
			ToastUtil.showMessage(this, "邮箱不能为空");
		} else if (!StringUtil.isEmailValid(eMail)) {
			ToastUtil.showMessage(this, "请输入正确的邮箱");
		} else if (StringUtil.isNullOrEmpty(mobilePhone)) {
			ToastUtil.showMessage(this, "手机号不能为空");
		} else if (!StringUtil.isPhoneNOValid(mobilePhone)) {
			ToastUtil.showMessage(this, "请输入正确手机号");
		} else {

			Map<String, String> map = new LinkedHashMap<String, String>();

			// The phone number goes through DesUtil.des and is sent as userId, while email and
			// content go as entered; LinkedHashMap keeps the query parameters in insertion order.
			map.put("userId", DesUtil.des(mobilePhone));
			map.put("email", eMail);
			map.put("content", feedContent);
			String http="http://203.0.113.10/sctravelcms/task/clientInterface!saveUserFeedback.action?"+ HttpUtil.encodeParameters(map);
			StringManager manager = new StringManager(this,http);
			manager.setManagerListener(onWebLoadListener);
			manager.startManager();
		}

	}

	private AbstractWebLoadManager.OnWebLoadListener<String> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<String>() {

		@Override
		public void OnStart() {
			showDialog();
		}

		@Override
		public void OnPaserComplete(String t) {
			dismissDialog();
			// An empty reply counts as a failure; any non-empty reply goes through getResult, even
			// if it is not a known code.
			if (!StringUtil.isNullOrEmpty(t)) {
				String msg = getResult(t);
				ToastUtil.showMessage(FeedbackActivity.this, msg);
				if (t.equals("000")) {
					FeedbackActivity.this.finish();
				}
			}else{
				ToastUtil.showMessage(FeedbackActivity.this, "反馈失败");
			}
		}

		@Override
		public void OnError(String error) {
			dismissDialog();
			ToastUtil.showMessage(FeedbackActivity.this, "反馈失败");
		}

		@Override
		public void OnCancel() {
		}
	};

	/**
	 * Maps the server's status code to a message; an unknown code such as "999" matches no branch
	 * and keeps the default failure text.
	 */
	private String getResult(String result) {
		String msg = "反馈失败";
		if (StringUtil.isNullOrEmpty(result)) {
			msg = "反馈失败";
		} else if (result.equals("000")) {
			msg = "反馈成功";
		} else if (result.equals("001")) {
			msg = "登录者手机号码不能为空";
		} else if (result.equals("002")) {
			msg = "登录者邮箱不能为空";
		} else if (result.equals("003")) {
			msg = "反馈内容不能为空";
		} else if (result.equals("010")) {
			msg = "系统发生内部异常";
		}
		return msg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbtn:
			feedBack();
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
