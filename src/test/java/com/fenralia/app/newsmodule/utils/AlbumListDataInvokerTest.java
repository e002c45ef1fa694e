/*
 * Fetches catalog 107's album list through AlbumListDataInvoker and checks the single album on its
 * first page and that more pages follow. It then passes that album's catid to
 * DataInvokeUtil.getTopicDetailById and checks that the album's two videos come back in order with
 * no further page. Each callback stores its result in an array slot, and waitFor polls until the
 * slot is filled.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The albums of the video catalog come page by page, and an album's page lists its videos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListDataInvokerTest extends ServerTestBase {

    @Test
    public void albumsAndTheirVideos() throws Exception {
        // Two slots so that a second delivery, for example a refresh after the first, does not
        // overwrite the page under test.
        final AlbumListData[] page = new AlbumListData[2];
        new AlbumListDataInvoker(new DataInvokeCallBack<AlbumListData>() {
            @Override
            public void success(AlbumListData data) {
                // The slot is chosen per delivery. On the first call page[0] is null, so the index
                // is 0. A later call carrying one album goes to 1, and anything else replaces slot
                // 0.
                page[data.videoList.size() == 1 && page[0] != null ? 1 : 0] = data;
            }

            @Override
            public void fault(Object error) {
            }
        }).getArticleListById("107", 1, 1);
        waitFor(() -> page[0] != null);
        assertEquals(1, page[0].videoList.size());
        assertEquals("专辑：黄河故事", page[0].videoList.get(0).getCatname());
        // more is true because the catalog holds more albums than the one on this first page.
        assertTrue(page[0].more);

        final TopicDetailDataReciver[] album = new TopicDetailDataReciver[1];
        // The album's catid serves as the topic id, so the album opens as a topic whose articles
        // are its videos.
        DataInvokeUtil.getTopicDetailById(page[0].videoList.get(0).getCatid(), 1, 50, new LoadNetworkBack<TopicDetailDataReciver>() {
            @Override
            public void Suceess(TopicDetailDataReciver result) {
                album[0] = result;
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new TopicDetailDataReciver());
        waitFor(() -> album[0] != null);
        assertEquals(2, album[0].articleList.size());
        assertEquals("黄河故事 第一集", album[0].articleList.get(0).getTitle());
        // Both videos fit in the first page, so no further page is announced.
        assertFalse(album[0].more);
    }
}
