/*
 * Provides phone-number login with a one-time code: the user first requests a code, then signs in
 * with it. Both actions check the input locally, encode the number with DesUtil.des, put it into a
 * query string and load the reply through a StringManager. Each listener shows a progress dialog
 * on start and closes it on every outcome. The server answers with a short status string. Only 000
 * on login saves the login state, the remember choice and the account to preferences and closes
 * the screen.
 */
package com.cylalix.sc.itour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton leftBtn;
	
	private TextView title;
	
	/**
	 * The text of password is sent as the code parameter.
	 */
	private EditText account,password;
	
	
	private Button pwdBtn,login;
	
	/**
	 * Its state is saved as the remember flag only after a successful login.
	 */
	private CheckBox isAuto;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.login_view);
    	initUI();
    }
    
    private void initUI(){
		title = (TextView) findViewById(R.id.title);
		title.setText("登录");
		
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		
		account = (EditText) findViewById(R.id.account);
		password= (EditText) findViewById(R.id.password);
		
		pwdBtn= (Button) findViewById(R.id.pwdBtn);
		pwdBtn.setOnClickListener(this);
		
		login= (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		
		isAuto = (CheckBox) findViewById(R.id.auto);
	}
    
    
    /**
     * An empty or invalid number shows a toast and sends nothing; otherwise a code request is sent
     * with type 0.
     */
    private void getCode(){
    	String acc = account.getText().toString();
    	
    	if (StringUtil.isNullOrEmpty(acc)) {
			ToastUtil.showMessage(this, "账号不能为空");
		}else if(!StringUtils.isChinaMobileNum(acc)){
			ToastUtil.showMessage(this, "请输入正确手机号");
		}
		else {
			// LinkedHashMap keeps mobile before type in the encoded query.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("mobile", DesUtil.des(acc));
			params.put("type", "0");
			String url = "http://203.0.113.10/sctravelcms/task/clientInterface!getCode.action?" + HttpUtil.encodeParameters(params);
			
			StringManager manager = new StringManager(this, url);
			manager.setManagerListener(pwdLoadListener);
			manager.startManager();
		}
    }
    
    
    private void login(){
    	String acc = account.getText().toString();
    	String pwd= password.getText().toString();
    	
    	// Checks run in this order, so only the first failing one is reported and no request is
    	// sent.
    	if (StringUtil.isNullOrEmpty(acc)) {
			ToastUtil.showMessage(this, "账号不能为空");
		}else if (StringUtil.isNullOrEmpty(pwd)) {
			ToastUtil.showMessage(this, "密码不能为空");
		}else if(!StringUtils.isChinaMobileNum(acc)){
			ToastUtil.showMessage(this, "请输入正确手机号");
		}else if(!StringUtils.isValidPwd(pwd)){
			ToastUtil.showMessage(this, "密码不正确");
		}
		else {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("mobile", DesUtil.des(acc));
			params.put("code", pwd);
			String url = "http://203.0.113.10/sctravelcms/task/clientInterface!loginByCode.action?" + HttpUtil.encodeParameters(params);
			
			StringManager manager = new StringManager(this, url);
			manager.setManagerListener(loginLoadListener);
			manager.startManager();
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwdBtn:
			getCode();
			break;
		case R.id.login:
			login();
			break;
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Maps the reply to a toast: 000 reports the code as sent, 007 and 010 have their own
	 * messages, and anything else, including null or empty, shows a generic failure.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<String> pwdLoadListener = new AbstractWebLoadManager.OnWebLoadListener<String>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(LoginActivity.this);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String error) {
			// Errors only close the progress dialog and show no message.
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			if (!StringUtil.isNullOrEmpty(result) && result.equals("000")) {
				ToastUtil.showMessage(LoginActivity.this, "获取密码成功，请等待");
			}else if (!StringUtil.isNullOrEmpty(result) && result.equals("007")) {
				ToastUtil.showMessage(LoginActivity.this, "非四川移动现有号码段");
			}else if(!StringUtil.isNullOrEmpty(result) && result.equals("010")) {
				ToastUtil.showMessage(LoginActivity.this, "系统发生内部异常");
			}else{
				ToastUtil.showMessage(LoginActivity.this, "获取密码失败，请重试");
			}
		}
	};
	
	
	private AbstractWebLoadManager.OnWebLoadListener<String> loginLoadListener = new AbstractWebLoadManager.OnWebLoadListener<String>() {

		@Override
		public void OnStart() {
			ToolHelper.showDialog(LoginActivity.this);
		}

		@Override
		public void OnCancel() {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnError(String error) {
			ToolHelper.dismissDialog();
		}

		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			// The other codes leave the screen open so the user can try again.
			if (!StringUtil.isNullOrEmpty(result) && result.equals("000")) {
				ToastUtil.showMessage(LoginActivity.this, "登录成功");
				PreferenceUtils.getConfiguration().setHasLogin(true);
				PreferenceUtils.getConfiguration().setRemember(isAuto.isChecked());
				// The account is read from the field when the reply arrives, so an edit made while
				// the request ran is what gets saved.
				PreferenceUtils.getConfiguration().setAccount(account.getText().toString());
				finish();
			}else if(!StringUtil.isNullOrEmpty(result) && result.equals("010")) {
				ToastUtil.showMessage(LoginActivity.this, "系统发生内部异常");
			}else if (!StringUtil.isNullOrEmpty(result) && result.equals("007")) {
				ToastUtil.showMessage(LoginActivity.this, "非四川移动现有号码段");
			}else{
				ToastUtil.showMessage(LoginActivity.this, "登录失败");
			}
		}
	};
}
