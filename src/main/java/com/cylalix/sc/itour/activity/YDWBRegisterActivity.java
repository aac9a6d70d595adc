/*
 * Two-request registration: codeBtn asks the server to send a confirmation code, and register
 * sends the typed code back. Both go through request, which adds the stored user id as the mobile
 * parameter and starts a StringManager. The Listener base shows the progress dialog on start and
 * hides it on cancel or error. Only a "000" result counts as success, and only a successful
 * registration closes the screen.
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
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.AbstractWebLoadManager;
import com.cylalix.wicity.core.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 移动微博注册：获取确认码，凭确认码绑定当前手机号
 */
public class YDWBRegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private EditText code;
	private Button codeBtn, register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydwb_register_view);
		title = (TextView) findViewById(R.id.title);
		title.setText("注册移动微博");
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		code = (EditText) findViewById(R.id.code);
		codeBtn = (Button) findViewById(R.id.codeBtn);
		codeBtn.setOnClickListener(this);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
	}

	/**
	 * Adds mobile after any caller parameters and overwrites a mobile key the caller supplied. The
	 * passed map is changed in place.
	 */
	private void request(String url, Map<String, String> params, AbstractWebLoadManager.OnWebLoadListener<String> listener) {
		params.put("mobile", PreferenceUtils.getConfiguration().getUserId());
		StringManager manager = new StringManager(this, url + "?" + HttpUtil.encodeParameters(params));
		manager.setManagerListener(listener);
		manager.startManager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.codeBtn:
			// The code request carries no parameter besides mobile.
			request(HttpUtil.SEND_YDWB_DYNAMIC_CODE, new LinkedHashMap<String, String>(), codeListener);
			break;
		case R.id.register:
			// Trimmed, so whitespace alone counts as empty and no request is made.
			String codeText = code.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(codeText)) {
				ToastUtil.showMessage(this, "确认码不能为空");
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("code", codeText);
				request(HttpUtil.REG_YDWB_URL, params, registerListener);
			}
			break;
		default:
			break;
		}
	}

	private abstract class Listener implements AbstractWebLoadManager.OnWebLoadListener<String> {
		@Override
		public void OnStart() {
			ToolHelper.showDialog(YDWBRegisterActivity.this);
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

	private Listener codeListener = new Listener() {
		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			// Any result other than 000, null included, shows the failure toast.
			ToastUtil.showMessage(YDWBRegisterActivity.this, "000".equals(result) ? "确认码已发送，请等待" : "获取确认码失败，请重试");
		}
	};

	private Listener registerListener = new Listener() {
		@Override
		public void OnPaserComplete(String result) {
			ToolHelper.dismissDialog();
			// Unlike RegisterActivity, success here stores no login state; it only shows a toast
			// and closes.
			if ("000".equals(result)) {
				ToastUtil.showMessage(YDWBRegisterActivity.this, "注册成功");
				finish();
			} else {
				ToastUtil.showMessage(YDWBRegisterActivity.this, "注册失败，请检查确认码");
			}
		}
	};
}
