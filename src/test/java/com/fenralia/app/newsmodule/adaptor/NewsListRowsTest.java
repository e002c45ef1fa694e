/*
 * Loads catalog 101 from the test server through NewsListDataInvoker and feeds its articles into
 * two adapters. The image-and-text adaptor must show the matching titles, both in a fresh row and
 * in a recycled one. In the tip-off adapter, the row's more icon opens a dialog whose first text
 * entry blocks the row's author. loadCatalog turns the invoker's callback into a blocking call,
 * and findFirstText walks the dialog's view tree to reach its first option.
 */
package com.fenralia.app.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListRowsTest extends ServerTestBase {

    private List<ArticleItem> loadCatalog(String catalogId) throws Exception {
        // A one-slot array lets the anonymous callback store a result that the enclosing method
        // can read, since a captured local must be effectively final.
        final ArticleListData[] answer = new ArticleListData[1];
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                answer[0] = result;
            }

            // A fault leaves the slot null, so the condition waited on below is never met.
            @Override
            public void fault(Object msg) {
            }
        }).getArticleListById(catalogId, 1, 20);
        waitFor(() -> answer[0] != null);
        return answer[0].articleList;
    }

    @Test
    public void imageTextRowShowsTheServersArticle() throws Exception {
        List<ArticleItem> articles = loadCatalog("101");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextNewsListItemStyleAdaptor adaptor = new ImageTextNewsListItemStyleAdaptor(activity, new CatalogItem());
        adaptor.setListContentData(articles);

        // The FrameLayout only serves as the parent for inflation; a null convertView makes the
        // adaptor inflate a new row.
        View row = adaptor.getView(0, null, new FrameLayout(activity));

        TextView title = row.findViewById(R.id.newsTitile);
        assertEquals(articles.get(0).getTitle(), title.getText().toString());
        assertEquals("黄河沿岸春耕全面展开", title.getText().toString());
        // a recycled row shows the next article
        View again = adaptor.getView(1, row, new FrameLayout(activity));
        assertEquals(articles.get(1).getTitle(), ((TextView) again.findViewById(R.id.newsTitile)).getText().toString());
    }

    @Test
    public void tipOffRowMoreMenuBlocksItsAuthor() throws Exception {
        ArticleItem article = loadCatalog("101").get(0);
        // The spider user is set before buildBaoLiaoItem is called, so the tip-off is built
        // carrying an author that the test can then block.
        article.spider_user = new ArticleItem.SpiderUser();
        article.spider_user.userId = "u42";
        BaoNiaoListItem tipOff = article.buildBaoLiaoItem();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new LinearLayout.LayoutParams(-1, -1));
        BaoLiaoNavListAdapter adapter = new BaoLiaoNavListAdapter(activity, list);
        // This listener stands in for the host screen: option 0 of the more menu blocks the uid of
        // the item it is handed, and any other position does nothing.
        adapter.simpleBtmItemClickListener = (position, o) -> {
            if (position == 0) {
                BaoLiaoBlockListUtils.addBlockPeople(activity, ((BaoNiaoListItem) o).getUid());
            }
        };
        adapter.getData().add(tipOff);
        list.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind and attach its first
        // row, so that getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View rowView = list.getChildAt(0);
        assertEquals(tipOff.title, ((TextView) rowView.findViewById(R.id.baoniaobiaoti)).getText().toString());
        // The author starts out unblocked, so the assertion at the end proves that the menu added
        // them.
        assertFalse(BaoLiaoBlockListUtils.isBlocked(activity, tipOff));

        rowView.findViewById(R.id.moreIcon).performClick();
        // The dialog's first TextView in tree order is expected to be the block option at position
        // 0.
        TextView first = findFirstText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        assertEquals("屏蔽此人", first.getText().toString());
        first.performClick();

        assertTrue(BaoLiaoBlockListUtils.isBlocked(activity, tipOff));
    }

    /**
     * Searches depth first, with children in index order. It returns the view itself if it is a
     * TextView, Buttons included as a subclass; otherwise it returns the first match among its
     * children, and null for any other leaf or for an empty group.
     */
    private static TextView findFirstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
