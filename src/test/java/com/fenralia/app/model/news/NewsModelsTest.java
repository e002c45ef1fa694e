/*
 * Checks how the news models read a server list page and how an article survives a round trip
 * through an Intent parcel. The first test reads two JSON pages in turn into the same
 * ArticleListData and checks the articles, the components and the paging. The second test fills an
 * ArticleItem, writes it through an Intent into a Parcel and reads it back.
 */
package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsModelsTest {

    @Test
    public void listPageIsReadWithItsComponentsAndPaging() throws Exception {
        ArticleListData page = new ArticleListData();
        // The first article's id is the string "7" and the second's is the number 8. Both forms
        // must parse.
        page.readFromJson(new JSONObject("{\"state\":true,\"data\":{"
                + "\"meta\":[{\"id\":\"7\",\"type\":1,\"title\":\"a\",\"image\":[{\"src\":\"s\"}]},{\"id\":8,\"title\":\"b\"}],"
                + "\"components\":[{\"id\":3,\"widget\":1010,\"element\":[{\"id\":9}]}],"
                + "\"paging\":{\"currentPage\":1,\"lastPage\":2}}}"));

        assertEquals(2, page.articleList.size());
        // The string id "7" comes back as the int 7.
        assertEquals(7, page.articleList.get(0).getId());
        // The image array is kept as its raw JSON text, not as parsed objects.
        assertEquals("[{\"src\":\"s\"}]", page.articleList.get(0).getImage());
        // Each article keeps its source JSON object, so fields without a getter can still be read.
        assertEquals("b", page.articleList.get(1).orginDataObject.optString("title"));
        assertEquals(1010, page.componentItems.get(0).getWidget());
        // A component's element list is stored as JSON text, which is parsed here to read the
        // first id, 9.
        assertEquals(9, new org.json.JSONArray(page.componentItems.get(0).element).getJSONObject(0).getInt("id"));
        // currentPage 1 is below lastPage 2, so there is another page.
        assertTrue(page.haveMore());

        // Reading a second page into the same object replaces the article list instead of adding
        // to it.
        page.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"meta\":[],\"paging\":{\"currentPage\":2,\"lastPage\":2}}}"));
        assertTrue(page.articleList.isEmpty());
        // currentPage 2 equals lastPage 2, so there is no more to load.
        assertFalse(page.haveMore());
    }

    @Test
    public void articleKeepsItsFieldsAndRawJsonThroughAnIntent() {
        ArticleItem item = ArticleItem.parse("{\"id\":5,\"title\":\"t\",\"video_arr\":[1]}");
        item.setSupportCount(3);
        item.isBigImageStyle = true;
        item.setLinkNews(true);
        item.setmShowSwitch(new ShowSwitch());
        item.getmShowSwitch().allowShowComment = true;

        Parcel parcel = Parcel.obtain();
        // The item goes in as an Intent extra, so it takes the same parcel path as an extra sent
        // to another activity.
        new Intent().putExtra("data", item).writeToParcel(parcel, 0);
        // Rewinds the parcel before reading it back.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The extras are unparcelled with this loader so that the ArticleItem class can be found.
        copy.setExtrasClassLoader(ArticleItem.class.getClassLoader());
        ArticleItem back = copy.getParcelableExtra("data");
        parcel.recycle();

        assertEquals(5, back.getId());
        assertEquals("t", back.getTitle());
        assertEquals(3, back.getSupportCount());
        assertTrue(back.isBigImageStyle);
        assertTrue(back.isLinkNews());
        assertTrue(back.getmShowSwitch().allowShowComment);
        // video_arr has no field of its own and survives only in the raw JSON that is carried
        // along.
        assertEquals(1, back.orginDataObject.optJSONArray("video_arr").length());
    }
}
