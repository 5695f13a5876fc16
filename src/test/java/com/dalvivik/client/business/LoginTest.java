/*
 * Drives the login screen against the stub server. It covers the local checks for empty fields,
 * the server's refusals shown as toasts, the dialog for a role without access, and a network
 * error. Each attempt builds a new login activity. Success is checked through the stored user and
 * saved login name, and failure by no next activity being started.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.ui.activity.LoginActivity_;
import com.dalvivik.client.business.ui.activity.MainActivity_;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, its refusals, the no-access dialog and a network error. */
public class LoginTest extends AppTestBase {

    private LoginActivity_ login;

    /**
     * Builds a new activity on every call, so each attempt starts from an empty screen.
     */
    private void submit(String name, String password) {
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText(name);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private void expectToast(final String toast) throws Exception {
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adminLogsInAndMainOpens() throws Exception {
        submit("admin", "123456");
        waitUntil(() -> login.isFinishing());
        assertEquals(MainActivity_.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("U1001", DalvivikApplication.getUserInfo().getUserId());
        // Admin's role code is stored on login as 0.
        assertEquals(0, DalvivikApplication.getInstance().getRoleCode());
        assertEquals("admin", SharedPreferencesUtils.getLoginName());
    }

    @Test
    public void emptyNameOrPasswordIsAskedFor() {
        // The empty-field checks are local and produce their toast at once, without waiting.
        submit("", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit("admin", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        submit("nobody", "123456");
        expectToast("用户不存在");
        submit("shenhe", "123456");
        expectToast("经销商正在审核中");
        submit("admin", "654321");
        expectToast("用户名或密码错误");
        submit("jinyong", "123456");
        expectToast("帐号所在省份暂时无法登录");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void roleWithoutAccessGetsDialogThatClearsFields() throws Exception {
        submit("zhongduan", "123456");
        // A progress dialog is shown while the request runs, so the wait skips it and waits for
        // the no-access dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的帐号没有使用本应用的权限", text(dialog, R.id.dialog_message));
        // Pressing the positive button clears both fields and does not move to another screen.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("", text(login, R.id.edtLoginName));
        assertEquals("", text(login, R.id.editPassword));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void networkErrorIsShown() throws Exception {
        // With the server stopped the connection fails, which shows the network-error toast.
        server.stop();
        submit("admin", "123456");
        expectToast("网络错误，请重试");
        // Starts the server again so the teardown stops a server that is running.
        startServer();
    }
}
