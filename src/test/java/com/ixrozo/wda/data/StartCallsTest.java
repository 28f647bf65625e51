/*
 * Robolectric tests that call the splash and main helpers against the stub server, then block on
 * Result holders until each callback has filled in data or an error. They cover the poster in two
 * languages, the eight navigation titles, and how two kinds of server failure reach the caller.
 */
package com.ixrozo.wda.data;

import android.app.Application;

import com.ixrozo.wda.ServerTest;
import com.ixrozo.wda.common.net.ApiService;
import com.ixrozo.wda.model.api.main.ContentRspModel;
import com.ixrozo.wda.model.api.main.NaviTitleRspModel;
import com.ixrozo.wda.model.api.splash.PosterRspModel;
import com.ixrozo.wda.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The first calls of the start, through the app's helpers as the presenters call them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCallsTest extends ServerTest {

    /**
     * The application the helpers receive as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void posterArrivesInTheLanguageAskedFor() {
        Result<PosterRspModel> zh = new Result<>();
        // Both poster requests are sent before the first await. Each Result receives only its own
        // language's response.
        SplashHelper.getPoster(app, ApiService.getPoster("zh_CN", 0, ""), zh);
        Result<PosterRspModel> en = new Result<>();
        SplashHelper.getPoster(app, ApiService.getPoster("en_US", 0, ""), en);

        assertEquals("春季赏花节", zh.await().data.name);
        assertEquals(101, zh.data.id);
        assertTrue(zh.data.image.endsWith("poster_zh.png"));
        assertEquals("Spring Flower Festival", en.await().data.name);
    }

    @Test
    public void navigationTitlesGiveEveryListType() {
        Result<List<NaviTitleRspModel>> result = new Result<>();
        MainHelper.getNaviTitle(app, result);

        List<NaviTitleRspModel> titles = result.await().data;
        // The stub gives eight titles, with listType 1 first and listType 8 last. The first
        // title's api URL carries servCode 1108, the feed service the error test overrides.
        assertEquals(8, titles.size());
        assertEquals("资讯", titles.get(0).name);
        assertEquals(1, titles.get(0).listType);
        assertTrue(titles.get(0).api.contains("servCode=1108"));
        assertEquals(8, titles.get(7).listType);
    }

    @Test
    public void serverErrorsReachTheCallerAsGetErrorMsgGivesThem() {
        // Both services are replaced with failures: 1108 with an ordinary code and message, 1109
        // with the stub's NO_DATA code.
        server.api("1108", req -> {
            throw new StubServer.Fail("MSG_20001F", "参数错误");
        });
        server.api("1109", req -> {
            throw new StubServer.Fail(StubServer.NO_DATA, "暂无数据");
        });
        Result<List<ContentRspModel>> failed = new Result<>();
        MainHelper.getContentList("http://www.scenic-guide.example/api/app/wda/v3/entry.do?servCode=1108", app, failed);
        Result<List<ContentRspModel>> empty = new Result<>();
        MainHelper.getContentList("http://www.scenic-guide.example/api/app/wda/v3/entry.do?servCode=1109", app, empty);

        // The ordinary failure reaches the caller as its message text, with data left null. The
        // no-data failure reaches it as the string MSG_11009F instead of its message.
        assertEquals("参数错误", failed.await().error);
        assertNull(failed.data);
        assertEquals("MSG_11009F", empty.await().error);
    }
}
