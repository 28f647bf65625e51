package com.ixrozo.wda;

import android.os.Looper;

import com.ixrozo.wda.data.Account;
import com.ixrozo.wda.data.DataSource;
import com.ixrozo.wda.model.api.account.AccountRspModel;
import com.ixrozo.wda.stub.ServerState;
import com.ixrozo.wda.stub.StubServer;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the server stand-in: starts it before each test and stops it
 * after; waits for answers by running the main looper.
 */
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Creates a user on the server and signs the app in as that user, as a login answer does.
     */
    protected ServerState.User signIn(String username, String mobile) {
        ServerState.User user = server.state.addUser(username, mobile, "secret123");
        AccountRspModel model = new AccountRspModel();
        model.authKey = user.authKey;
        model.username = user.username;
        model.nickname = user.nickname;
        model.mobile = user.mobile;
        model.email = user.email;
        model.headImg = user.headImg;
        model.birthday = user.birthday;
        Account.login(model);
        return user;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets every answer under way land: waits for the HTTP calls to end, then runs their callbacks. */
    public static void settle() {
        waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A helper callback that keeps what arrives. */
    public static class Result<T> implements DataSource.Callback<T> {
        public T data;
        public String error;
        public boolean done;

        @Override
        public void onDataLoaded(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onDataNotAvailable(String msg) {
            error = msg;
            done = true;
        }

        public Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }
}
