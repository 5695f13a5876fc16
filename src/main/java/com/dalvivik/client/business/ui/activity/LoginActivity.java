/*
 * Signs a user in: checkLogin checks the two fields, shows a progress dialog and asks
 * LoginPresenter to log in with the name and the MD5 digest of the password. The presenter replies
 * through setLoginInfo, which maps the server's success code to a prompt, or refuses a role this
 * app does not allow with a dialog that clears the stored login, or else saves the user and opens
 * MainActivity. A version check also starts when the views are ready.
 */
package com.dalvivik.client.business.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.bean.LoginBean;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.LoginPresenter;
import com.dalvivik.client.business.presenter.p.IloginView;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.MD5;
import com.dalvivik.client.business.utils.ProgressDialogUtil;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;
import com.dalvivik.client.business.utils.update.CheckVersionDelegate;
import com.dalvivik.client.business.view.ViewDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity<LoginPresenter> implements IloginView {

    @ViewById
    EditText edtLoginName;

    @ViewById
    EditText editPassword;

    @ViewById
    Button btnLogin;
    @ViewById
    TextView tv_version;

    @AfterViews
    void init() {
        // The presenter is created here, so initPresenter stays empty; it exists before any click
        // on the login button.
        mPresenter = new LoginPresenter(this, this);

        tv_version.setText("示例经销商" + CommonUtils.getVersionName(LoginActivity.this));
        CheckVersionDelegate versionDelegate = new CheckVersionDelegate();
        // Starts a check for a newer app version each time the login screen opens.
        versionDelegate.getVersion(LoginActivity.this, null);
    }

    @Click(R.id.btnLogin)
    void editClick() {
        checkLogin();
    }

    /***
     * @Description：检查输入框内容格式
     */
    private void checkLogin() {
        String name = this.edtLoginName.getText().toString();
        String password = this.editPassword.getText().toString();

        // Only emptiness is checked, without trimming, so a password made of spaces passes and is
        // hashed as typed.
        if (TextUtils.isEmpty(name)) {
            this.showShortPrompt(R.string.input_login_name_label);
        } else if (TextUtils.isEmpty(password)) {
            this.showShortPrompt(R.string.input_password_label);
        } else {
            ProgressDialogUtil.showCustomProgressDialog(this, R.string.loading_login);
            // Only the digest is sent, never the plain password.
            mPresenter.getLoginResponse(edtLoginName.getText().toString(), MD5.getMD5Str(editPassword.getText().toString()));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    String getTopBarTitle() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void setLoginInfo(ResultBean resultBean) {
        // The model is cast to LoginBean and passed to saveUserInfo before its success code is
        // checked, so failed attempts pass through that call as well.
        LoginBean resultModel = (LoginBean) resultBean.getModel();
        DalvivikApplication.saveUserInfo(resultModel);
        // Codes 2 to 5 each show a fixed prompt (unknown user, dealer under review, wrong name or
        // password, province not allowed); any other code goes on to the role checks.
        if (resultModel.getSuccess().equals("2")) {
            showShortPrompt("用户不存在");
        } else if (resultModel.getSuccess().equals("3")) {
            showShortPrompt("经销商正在审核中");
        } else if (resultModel.getSuccess().equals("4")) {
            showShortPrompt("用户名或密码错误");
        } else if (resultModel.getSuccess().equals("5")) {
            showShortPrompt("帐号所在省份暂时无法登录");
        } else if (DalvivikApplication.getInstance().isTerminalRole()) { //终端采购员不允许登录
            createRoleErrorDialog(R.string.no_access);
        } else if (!"B_R_ADMI".equals(resultModel.getUserRole()) && !"B_R_PURC".equals(resultModel.getUserRole()) && !"B_R_SALE".equals(resultModel.getUserRole())) {
            createRoleErrorDialog(R.string.no_access);
        } else {
            // On an accepted login the user becomes current, the name, password digest and user id
            // are persisted, and USER_NAME is reloaded from preferences; then MainActivity opens
            // and this screen finishes, so Back cannot return to it.
            DalvivikApplication.getInstance().setLoginUser(resultModel);
            SharedPreferencesUtils.setLoginNameAndPassword(edtLoginName.getText().toString(), MD5.getMD5Str(editPassword.getText().toString()), resultModel.getUserId());
            SharedPreferencesUtils.USER_NAME = SharedPreferencesUtils.getLoginName();

            MainActivity_.intent(LoginActivity.this).start();
            LoginActivity.this.finish();
        }
    }

    @Override
    public void showLoginError(String info) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    private void createRoleErrorDialog(int resId) {
        ViewDialog.Builder builder = new ViewDialog.Builder(this);
        builder.setTitle(R.string.login_role_error_title);
        builder.setMessage(resId);
        builder.setPositiveButton(R.string.btn_ok,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginClear();
                        dialog.dismiss();
                    }
                });
        // The dialog cannot be cancelled, so OK is the only way to close it, and OK always runs
        // loginClear.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Undoes what setLoginInfo stored: it empties both fields, clears the current user and the
     * saved credentials, and puts focus back on the name field.
     */
    private void loginClear() {
        edtLoginName.setText("");
        editPassword.setText("");
        DalvivikApplication.getInstance().clearLoginUser();
        SharedPreferencesUtils.clearLoginNameAndPassword();
        edtLoginName.setFocusable(true);
        edtLoginName.setFocusableInTouchMode(true);
        edtLoginName.requestFocus();
        edtLoginName.requestFocusFromTouch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
