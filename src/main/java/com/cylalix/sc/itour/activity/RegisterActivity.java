/*
 * Phone-number sign-up in two steps: pwdBtn asks the server to send a verification code to the
 * number, and register sends the number with that code to log in by code. Each step checks the
 * fields locally and builds a query from a LinkedHashMap whose mobile value goes through
 * DesUtil.des. It then hands the URL to a StringManager. The shared Listener base shows a progress
 * dialog on start and hides it on cancel or error. Only a "000" reply to the register call stores
 * the login state and closes the screen.
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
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
import com.cylalix.sc.itour.utils.StringUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 注册：手机号获取验证码(type=1)，凭验证码注册并登录
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private EditText account, password;
	private Button pwdBtn, register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_view);
		title = (TextView) findViewById(R.id.title);
		title.setText("注册");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		account = (EditText) findViewById(R.id.account);
		password = (EditText) findViewById(R.id.password);
		pwdBtn = (Button) findViewById(R.id.pwdBtn);
		pwdBtn.setOnClickListener(this);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
	}

	/**
	 * The checks run in order, empty first and then mobile format, so an empty field shows only
	 * the empty-account toast. No request is made unless both checks pass.
	 */
	private void getCode() {
		String acc = account.getText().toString();
		if (StringUtil.isNullOrEmpty(acc)) {
			ToastUtil.showMessage(this, "账号不能为空");
		} else if (!StringUtils.isChinaMobileNum(acc)) {
			ToastUtil.showMessage(this, "请输入正确手机号");
		} else {
			Map<String, String> params = new LinkedHashMap<String, String>();
			// The number is sent only in the form DesUtil.des returns. LinkedHashMap keeps mobile
			// before type in the encoded query.
			params.put("mobile", DesUtil.des(acc));
			params.put("type", "1");
			String url = "http://203.0.113.10/sctravelcms/task/clientInterface!getCode.action?" + HttpUtil.encodeParameters(params);
			StringManager manager = new StringManager(this, url);
			manager.setManagerListener(codeLoadListener);
			manager.startManager();
		}
	}

	/**
	 * The checks run as account empty, code empty, mobile format, then code format via
	 * StringUtils.isValidPwd. The first failing check's toast is the only feedback.
	 */
	private void register() {
		String acc = account.getText().toString();
		String pwd = password.getText().toString();
		if (StringUtil.isNullOrEmpty(acc)) {
			ToastUtil.showMessage(this, "账号不能为空");
		} else if (StringUtil.isNullOrEmpty(pwd)) {
			ToastUtil.showMessage(this, "验证码不能为空");
		} else if (!StringUtils.isChinaMobileNum(acc)) {
			ToastUtil.showMessage(this, "请输入正确手机号");
		} else if (!StringUtils.isValidPwd(pwd)) {
			ToastUtil.showMessage(this, "验证码不正确");
		} else {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("mobile", DesUtil.des(acc));
			// Unlike mobile, the code goes into the query as typed.
			params.put("code", pwd);
			String url = "http://203.0.113.10/sctravelcms/task/clientInterface!loginByCode.action?" + HttpUtil.encodeParameters(params);
			StringManager manager = new StringManager(this, url);
			manager.setManagerListener(registerLoadListener);
			manager.startManager();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwdBtn:
			getCode();
			break;
		case R.id.register:
			register();
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared dialog handling for both requests. Subclasses supply OnPaserComplete and must dismiss
	 * the dialog there themselves, because OnStart opened it.
	 */
	private abstract class Listener implements AbstractWebLoadManager.OnWebLoadListener<String> {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(RegisterActivity.this);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
		}
	}

	private Listener codeLoadListener = new Listener() {

		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			// The literal is compared with equals on the result, so a null result falls through to
			// the generic failure toast.
			if ("000".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "获取验证码成功，请等待");
			} else if ("007".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "非四川移动现有号码段");
			} else if ("010".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "系统发生内部异常");
			} else {
				ToastUtil.showMessage(RegisterActivity.this, "获取验证码失败，请重试");
			}
		}
	};

	private Listener registerLoadListener = new Listener() {

		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			if ("000".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "注册成功");
				// The stored account is read from the text field when the reply arrives. It is not
				// captured when the request was sent, so an edit made in between is what gets
				// saved.
				PreferenceUtils.getConfiguration().setHasLogin(true);
				PreferenceUtils.getConfiguration().setAccount(account.getText().toString());
				finish();
			} else if ("010".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "系统发生内部异常");
			} else if ("007".equals(result)) {
				ToastUtil.showMessage(RegisterActivity.this, "非四川移动现有号码段");
			} else {
				ToastUtil.showMessage(RegisterActivity.this, "注册失败");
			}
		}
	};
}
