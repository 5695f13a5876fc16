/*
 * Exercises the change-password screen, the about screen's version check and update download, the
 * update dialog shown on login, and the session cookie, all against the stub server. Each
 * change-password test logs in as admin first. It then reads the outcome from the latest toast or
 * from the server's live state. The version tests call serveVersion before building the screen
 * that asks for the version, because that call restarts the server with edited data. Any check
 * that depends on a network reply goes through waitUntil, which keeps the main looper running
 * until the reply has been handled.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.BaseRequest;
import com.dalvivik.client.business.data.bean.LoginBean;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.ui.activity.AboutDalvivikActivity_;
import com.dalvivik.client.business.ui.activity.ChangePasswordActivity_;
import com.dalvivik.client.business.ui.activity.LoginActivity_;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.MD5;
import com.dalvivik.client.business.utils.update.CheckVersionDelegate;
import com.dalvivik.client.business.utils.update.DownloadService;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Change password, about and update, session cookie and error codes. */
public class AccountTest extends AppTestBase {

    /**
     * Set by openChange; each test that uses it calls openChange first.
     */
    private ChangePasswordActivity_ change;

    /**
     * Logs in before the activity is built, so the stored user and session are already in place
     * when the screen sends its request.
     */
    private void openChange() {
        loginAs("admin");
        change = Robolectric.buildActivity(ChangePasswordActivity_.class).setup().get();
    }

    /**
     * Fills all three fields and presses save. The screen's local checks run first, and the first
     * failing check is reported as a toast.
     */
    private void type(String oldPassword, String newPassword, String repeat) {
        ((EditText) change.findViewById(R.id.edt_password_old)).setText(oldPassword);
        ((EditText) change.findViewById(R.id.edt_password_new)).setText(newPassword);
        ((EditText) change.findViewById(R.id.edt_password_new_repeat)).setText(repeat);
        change.findViewById(R.id.btnSave).performClick();
    }

    /**
     * Reads the first user in the server's current state, which is admin: the assertion after the
     * validation cases compares it with the MD5 of the password that loginAs uses.
     */
    private String storedPassword() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString();
    }

    /**
     * The cast assumes the bar's background is a plain ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private int barColor(int id) {
        return ((ColorDrawable) change.findViewById(id).getBackground()).getColor();
    }

    /**
     * Each step adds a character class: letters only, then letters and digits, then mixed case.
     * After each step the test checks that the matching bar turns pink and that the previous bar
     * no longer is.
     */
    @Test
    public void strengthBarsFollowTheNewPassword() {
        openChange();
        int pink = change.getResources().getColor(R.color.background_pink);
        EditText newPassword = change.findViewById(R.id.edt_password_new);
        newPassword.setText("abc");
        assertEquals(pink, barColor(R.id.viewWeak));
        newPassword.setText("abc123");
        assertEquals(pink, barColor(R.id.viewMiddle));
        assertFalse(pink == barColor(R.id.viewWeak));
        newPassword.setText("abc123XYZ");
        assertEquals(pink, barColor(R.id.viewStrong));
        assertFalse(pink == barColor(R.id.viewMiddle));
    }

    @Test
    public void checksRunInOrderBeforeAnyRequest() {
        openChange();
        // Each row holds the old password, the new password, the repeat and the expected toast.
        // Every row passes the checks that failed in the rows before it, so the checks are tested
        // in the order the screen runs them. The last three rows fail the format rule: a hyphen, 5
        // characters (too short) and 17 characters (too long).
        String[][] cases = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "abc12345", "", "请再次输入新密码"},
                {"123456", "abc12345", "abc12346", "两次输入的新密码不一致"},
                {"123456", "123456", "123456", "新密码不能与原密码相同"},
                {"123456", "abc-12345", "abc-12345", "新密码须为6-16位字母、数字或下划线"},
                {"123456", "abc12", "abc12", "新密码须为6-16位字母、数字或下划线"},
                {"123456", "abc12345678901234", "abc12345678901234", "新密码须为6-16位字母、数字或下划线"}};
        for (String[] c : cases) {
            type(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The password is unchanged, which shows that none of the rejected attempts reached the
        // server.
        assertEquals(MD5.getMD5Str("123456"), storedPassword());
    }

    @Test
    public void passwordIsChangedOnTheServer() throws Exception {
        openChange();
        type("123456", "abc12345", "abc12345");
        // A successful change closes the screen, so waiting for finishing is the same as waiting
        // for the reply.
        waitUntil(() -> change.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.getMD5Str("abc12345"), storedPassword());
    }

    @Test
    public void wrongOldPasswordAndLostSessionAreReported() throws Exception {
        openChange();
        // The new password is valid, but the old one does not match, so the server refuses the
        // change and the screen stays open.
        type("654321", "abc12345", "abc12345");
        waitUntil(() -> "原密码校验不过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // The restarted server is loaded from fresh data and does not know the earlier login's
        // session. The same valid request therefore gets the expired-login toast.
        startServer();
        type("123456", "abc12345", "abc12345");
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void requestsCarryTheStoredSessionCookie() {
        LoginBean user = loginAs("admin");
        BaseRequest request = new BaseRequest();
        request.setToken(user.getToken());
        // Code 200 with the real session. Only the stored session id changes before the second
        // call; the token stays the same, so the code 102 comes from the session alone.
        assertEquals(200, BasePresenter.dalvivik.getHomeCountData(CommonUtils.beanToTypeString(request)).toBlocking().first().getCode());
        user.setSessionId("forged");
        DalvivikApplication.saveUserInfo(user);
        assertEquals(102, BasePresenter.dalvivik.getHomeCountData(CommonUtils.beanToTypeString(request)).toBlocking().first().getCode());
    }

    /**
     * Restarts the server with the version block edited. The download URL is built from the latest
     * version, for example "1.1.0" gives .../dalvivik-1.1.0.apk.
     */
    private void serveVersion(final String latest, final String min) throws Exception {
        serveData(data -> {
            data.getAsJsonObject("version").addProperty("latestVersion", latest);
            data.getAsJsonObject("version").addProperty("minVersion", min);
            data.getAsJsonObject("version").addProperty("downloadUrl", "http://127.0.0.1:8080/app/dalvivik-" + latest + ".apk");
        });
    }

    @Test
    public void aboutSaysTheVersionIsLatest() throws Exception {
        AboutDalvivikActivity_ about = Robolectric.buildActivity(AboutDalvivikActivity_.class).setup().get();
        assertEquals("当前版本：1.0.0", text(about, R.id.txtVersionInfo));
        // The progress bar hides once the version check has returned; the result text is read only
        // after that.
        waitUntil(() -> about.findViewById(R.id.pb_loadding).getVisibility() == View.GONE);
        assertEquals("已是最新版本", text(about, R.id.txtIsLastestVersion));
        assertEquals(View.GONE, about.findViewById(R.id.clickUpdate).getVisibility());
    }

    /**
     * Host fact: an app targeting SDK 23 keeps legacy external storage, where a download may go to
     * any public directory; Robolectric's request shadow allows only the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the real Request being shadowed, so the destination can be set on it
         * directly.
         */
        @RealObject
        DownloadManager.Request request;

        /**
         * Resolves the path under the requested public directory and sets it as the destination
         * URI, which avoids the shadow's check on the directory type.
         */
        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            return request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(dirType), subPath)));
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void aboutOffersTheUpdateAndDownloadsIt() throws Exception {
        serveVersion("1.1.0", "1.0.0");
        AboutDalvivikActivity_ about = Robolectric.buildActivity(AboutDalvivikActivity_.class).setup().get();
        waitUntil(() -> about.findViewById(R.id.clickUpdate).getVisibility() == View.VISIBLE);
        assertEquals("有新版本可以更新", text(about, R.id.txtIsLastestVersion));
        about.findViewById(R.id.clickUpdate).performClick();
        // Clicking update only starts DownloadService; Robolectric records the start intent but
        // does not run the service.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        // Builds the service from the captured intent and delivers one start command by hand,
        // which queues the download.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id of the queued download is read from the service's field, so the test can look up
        // that request in the shadow DownloadManager.
        long id = ReflectionHelpers.getField(service, "downloadId");
        assertEquals("http://127.0.0.1:8080/app/dalvivik-1.1.0.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        assertEquals("开始下载安装包了", ShadowToast.getTextOfLatestToast());

        // Writes a placeholder file where the service looks for the finished package, named after
        // the version, 1.1.0.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), "dalvivik_j/1.1.0.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "not signed as the app".getBytes(StandardCharsets.UTF_8));
        // Marks the download successful and sends the completion broadcast. Idling the main looper
        // delivers the broadcast before the assertions.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the file to be deleted and no install activity to start, because the
        // content is not a package signed as the app.
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Dialog versionDialogOnLogin() throws Exception {
        // Clears the static flag so the delegate shows its dialog again, even if an earlier test
        // already set it.
        CheckVersionDelegate.isShowDialog = false;
        Robolectric.buildActivity(LoginActivity_.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void obsoleteClientGetsNormalOrForcedUpdateDialog() throws Exception {
        serveVersion("1.1.0", "1.0.0");
        Dialog normal = versionDialogOnLogin();
        assertEquals("有新版本可以更新，是否现在更新？", text(normal, R.id.dialog_message));
        assertEquals("继续使用", text(normal, R.id.dialog_negative));
        assertTrue(CheckVersionDelegate.isShowDialog);

        // Clears the last recorded dialog, so the wait in the next call cannot return the normal
        // dialog from the first half.
        ShadowDialog.reset();
        // With the app at 1.0.0: a minimum of 1.0.0 gives the normal dialog with a continue
        // button, and a minimum of 1.1.0 gives the forced dialog, which cannot be cancelled.
        serveVersion("1.1.0", "1.1.0");
        Dialog forced = versionDialogOnLogin();
        assertEquals("版本更新", text(forced, R.id.dialog_title));
        assertFalse(shadowOf(forced).isCancelable());
    }
}
