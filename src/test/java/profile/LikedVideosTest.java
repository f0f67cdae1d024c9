package profile;

import com.bytedance.mivezo.m_profile.awemelist.favorite.TeenLikeAwemeListViewModel;

import com.google.gson.JsonParser;

import org.junit.Test;

import apptest.AppTest;
import settings.Server;

import static org.junit.Assert.assertEquals;

/** The list of videos I liked, as "me" pages through it. */
public class LikedVideosTest extends AppTest {
    /** Past the last liked video the server answers an empty page with the same cursor: loading ends with no more. */
    @Test
    public void loadingMorePastTheEndEndsWithNoMore() throws Exception {
        agreePrivacy();
        TeenLikeAwemeListViewModel list = new TeenLikeAwemeListViewModel();
        list.setCursor(JsonParser.parseString(Server.get("/ky/app/v1/favorite/list/?cursor=0&count=1000")).getAsJsonObject().get("cursor").getAsLong());
        list.getHasMoreLiveData().setValue(true);
        list.loadMoreData();
        waitUntil("the load-more state", () -> list.getLoadMoreStateLiveData().getValue() != null);
        assertEquals(-1, (int) list.getLoadMoreStateLiveData().getValue());
        assertEquals(false, list.getHasMoreLiveData().getValue());
    }
}
