/*
 * Lets a signed-in user change the password: it grades the new password's strength as it is typed,
 * checks the three fields on Save or on the keyboard's done action, and sends MD5 digests of the
 * new and old passwords to PassWordPresenter. The presenter answers through setPassWordCallBack,
 * which either shows the server's refusal or stores the new digest and closes the screen. init
 * must run before any typing or editor action is handled, because it registers this activity as
 * the listener and creates the presenter.
 */
package com.dalvivik.client.business.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.common.MsgParseEnum;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.PassWordPresenter;
import com.dalvivik.client.business.presenter.p.IChangePasswordView;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.MD5;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends
		BaseActivity<PassWordPresenter> implements TextWatcher,
		TextView.OnEditorActionListener, IChangePasswordView {

	/**
	 * Inclusive length bounds, checked in changePassword only after the rule check: a 6-character
	 * password passes them, a 17-character one gets the rule prompt.
	 */
	private static final int PASSWORD_MIN_LENGTH = 6;
	private static final int PASSWORD_MAX_LENGTH = 16;
	
	@ViewById(R.id.edt_password_old)
	EditText edtOldPassword;

	@ViewById(R.id.edt_password_new)
	EditText edtNewPassword;
	
	@ViewById(R.id.edt_password_new_repeat)
	EditText edtNewPasswordRepeat;

	@ViewById
	View viewWeak;

	@ViewById
	View viewMiddle;

	@ViewById
	View viewStrong;

	@ViewById
	TextView txtWeak;

	@ViewById
	TextView txtMiddle;

	@ViewById
	TextView txtStrong;

    /**
     * Last grade from CommonUtils.checkPasswordStrength; it is read only inside onTextChanged to
     * pick which of the three bars to highlight.
     */
    private int wordStrong;
	
	@ViewById(R.id.btnSave)
	Button btnSave;

	@AfterViews
	void init() {
		// Only the new-password field drives the strength bars, while the repeat field submits the
		// form from the keyboard.
		this.edtNewPassword.addTextChangedListener(this);
		this.edtNewPasswordRepeat.setOnEditorActionListener(this);
		initPresenter();
	}

	@Override
	protected void initPresenter() {
	    // Passes this activity both as the first argument and as the IChangePasswordView that
	    // receives setPassWordCallBack.
	    mPresenter = new PassWordPresenter(this, this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Any non-empty text is graded again on each change, and an empty field resets all three
		// bars and labels to the dim state.
		if(this.edtNewPassword.getText().toString().length() >= 1) {
			
			wordStrong = CommonUtils.checkPasswordStrength(this.edtNewPassword.getText().toString());
			
			// For each grade exactly one bar turns pink with black text; a grade matching none of
			// the three constants leaves the bars as they were.
			if (wordStrong == AppConfig.PasswordStrength.MEDIUM) {
				viewWeak.setBackgroundResource(R.color.background_dim_gray);
				viewMiddle.setBackgroundResource(R.color.background_pink);
				viewStrong.setBackgroundResource(R.color.background_dim_gray);
				txtWeak.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
				txtMiddle.setTextColor(Color.BLACK);
				txtStrong.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
			} else if (wordStrong == AppConfig.PasswordStrength.WEAK) {
				viewWeak.setBackgroundResource(R.color.background_pink);
				viewMiddle.setBackgroundResource(R.color.background_dim_gray);
				viewStrong.setBackgroundResource(R.color.background_dim_gray);
				txtWeak.setTextColor(Color.BLACK);
				txtMiddle.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
				txtStrong.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
			} else if (wordStrong == AppConfig.PasswordStrength.TOUGH) {
				viewWeak.setBackgroundResource(R.color.background_dim_gray);
				viewMiddle.setBackgroundResource(R.color.background_dim_gray);
				viewStrong.setBackgroundResource(R.color.background_pink);
				txtWeak.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
				txtMiddle.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
				txtStrong.setTextColor(Color.BLACK);
			}
			
		} else {
			viewWeak.setBackgroundResource(R.color.background_dim_gray);
			viewMiddle.setBackgroundResource(R.color.background_dim_gray);
			viewStrong.setBackgroundResource(R.color.background_dim_gray);
			txtWeak.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
			txtMiddle.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
			txtStrong.setTextColor(Color.rgb(0xEF, 0xEF, 0xEF));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_ACTION_NONE is accepted as well as DONE, so both submit the form; returning false
		// leaves the event unconsumed for the default editor handling.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NONE) {
			this.changePassword();
		}
		return false;
	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		// Fields are trimmed, so leading and trailing spaces are neither checked nor hashed for
		// the request.
		String oldPassword = this.edtOldPassword.getText().toString().trim();
		String newPassword = this.edtNewPassword.getText().toString().trim();
		String newPasswordRepeat = this.edtNewPasswordRepeat.getText().toString().trim();
		
		// Checks run in order and stop at the first failure, each with its own prompt: missing
		// old, missing new, missing repeat, mismatch, new equal to old, rule failure, then length;
		// the null tests cannot match, since toString().trim() returns a String.
		if(oldPassword == null || "".equals(oldPassword)) {
			this.showShortPrompt(R.string.change_password_old_write_label);
		} else if (newPassword == null || "".equals(newPassword)) {
			this.showShortPrompt(R.string.change_password_new_write_label);
		} else if (newPasswordRepeat == null || "".equals(newPasswordRepeat)) {
			this.showShortPrompt(R.string.change_password_new_repeat_write);
		} else if (!newPassword.equals(newPasswordRepeat)) {
			this.showShortPrompt(R.string.change_password_nosame_prompt);
		} else if (oldPassword.equals(newPassword)) {
			this.showShortPrompt(R.string.change_password_same_prompt);
		} else if (!CommonUtils.checkNewPasswordRule(newPassword)) {
			this.showShortPrompt(R.string.change_password_new_rule);
		} else if (newPassword.length() >= PASSWORD_MIN_LENGTH
				&& newPassword.length() <= PASSWORD_MAX_LENGTH) {
			// New digest first, old digest second, in the presenter's parameter order.
			mPresenter.getChangePasswordResult(MD5.getMD5Str(newPassword), MD5.getMD5Str(oldPassword));
		} else {
			this.showShortPrompt(R.string.change_password_new_rule);
		}
	}

	@Click(R.id.btnSave)
	void buttonClick(View v) {
		// Save is the only id bound to this handler, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.btnSave:
			changePassword();
			break;
		default:
			break;
		}
	}

	@Override
	String getTopBarTitle() {
		return this.getResources().getString(R.string.change_password);
	}

	@Override
	public void setPassWordCallBack(ResultBean resultBean) {
	    // A non-OK HTTP code is mapped through MsgParseEnum, where -1 means no mapped message and
	    // a generic interruption prompt is shown.
	    int code = resultBean.getCode();
	    if(code == AppConfig.Http.HTTP_OK) {
	        BaseBean bean = resultBean.getModel();
	        // A success value of "1" shows that the old password failed verification and keeps the
	        // screen open for a retry; any other value is handled as success.
	        if(bean.getSuccess().equals("1")){
                showLongPrompt("原密码校验不过");
            }else {
                // Saves the new password's MD5 digest locally before showing the success prompt
                // and closing the screen.
                SharedPreferencesUtils.setPassword(MD5.getMD5Str(edtNewPassword.getText().toString()));
                showShortPrompt(R.string.change_password_succeed_label);
                finish();
            }
	    } else {
	        int errorId = MsgParseEnum.getValue(code);
            if (errorId != -1) {
                showLongPrompt(errorId);
            } else {
                showLongPrompt(R.string.login_error_interrupt);
            }
	    }
    }
}
