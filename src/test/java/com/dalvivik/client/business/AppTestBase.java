/*
 * Every test class extends this base. Once per JVM it puts Fresco's native loader in test mode and
 * chooses a free loopback port. Before each test it starts a StubServer on that port with the
 * default data file, and after each test it stops it. Tests can restart the server with other data
 * through startServer or serveData; the static server field always holds the one currently
 * running. The helpers cover waiting on the main looper while network replies arrive, logging in
 * through the app's own client, reading the server's state and reading view text.
 */
package com.dalvivik.client.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.bean.LoginBean;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.LoginRequest;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.MD5;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Host side of every test: Fresco's native loader in test mode, and a fresh stub server for each
 * test on one loopback port, which MainFactory.HOST points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    protected static final String DATA = "stubs/stub-data.json";
    /**
     * Static, so each test and each helper sees the server most recently started.
     */
    protected static StubServer server;

    /**
     * Runs before each test class but only sets the host once, so every class in the JVM uses the
     * same port.
     */
    @BeforeClass
    public static void host() throws IOException {
        SoLoader.setInTestMode();
        if (System.getProperty("dalvivik.host") == null) {
            // Binding port 0 makes the system pick a free port. The socket is closed again so the
            // stub server can bind that port.
            ServerSocket socket = new ServerSocket(0);
            System.setProperty("dalvivik.host", "http://127.0.0.1:" + socket.getLocalPort());
            socket.close();
        }
    }

    @Before
    public void startServer() throws IOException {
        startServer(DATA);
    }

    protected static void startServer(String dataFile) throws IOException {
        if (server != null) {
            server.stop();
        }
        String host = System.getProperty("dalvivik.host");
        server = StubServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)), dataFile);
    }

    /** Serves a copy of the data with the edit applied. */
    protected static void serveData(Consumer<JsonObject> edit) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        // The edited data goes to a temporary file that is removed when the JVM exits.
        File file = File.createTempFile("stub-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        startServer(file.getPath());
    }

    /**
     * Sets the field to null after stopping, so the next startServer does not stop this server a
     * second time.
     */
    @After
    public void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Runs the main looper until the condition holds, while replies come in from the network.
     * Each task lets 1 ms pass, so animations that post themselves again can finish.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Logs in through the app's own client and stores the user as LoginActivity does. */
    protected static LoginBean loginAs(String name) {
        // Always sends the MD5 of "123456" and blocks until the first reply arrives.
        LoginRequest request = new LoginRequest();
        request.setUsername(name);
        request.setPassword(MD5.getMD5Str("123456"));
        ResultBean<LoginBean> result = BasePresenter.dalvivik
                .getLoginData(CommonUtils.beanToTypeString(request)).toBlocking().first();
        LoginBean user = result.getModel();
        // The user is stored both in the application and in shared preferences, so screens built
        // afterwards find a logged-in user.
        DalvivikApplication.getInstance().setLoginUser(user);
        SharedPreferencesUtils.setLoginNameAndPassword(name, MD5.getMD5Str("123456"), user.getUserId());
        return user;
    }

    /**
     * A linear search of the orders in the server's live state; returns null if no order has that
     * number.
     */
    protected static JsonObject order(String orderNo) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The three overloads find a TextView by id in an activity, a dialog or a view tree, and
     * return its text as a String.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
