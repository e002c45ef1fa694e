/*
 * Checks AppFactoryGlobalConfig's parsing of the server app config JSON through a save and a read
 * back. It also checks that ImgTxtNewsFontControl keeps the article font size chosen for a
 * WebView. The config test covers plain fields, nested objects, an object absent from the JSON,
 * and the static fields of ServerAppConfigInfo.OtherConfig.
 */
package com.fenralia.app.reslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /**
     * Robolectric's application context. Both the config and the font size are saved through it
     * and read back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverConfigIsReadWithNestedAndStaticParts() {
        // other_function has no "share" object here, so the wechat value read later must come out
        // as 0.
        AppFactoryGlobalConfig.saveAppServerConfigInfo(context, "{\"color\":\"#112233\",\"round\":1,"
                + "\"content_list_images\":\"4\",\"news_detail\":{\"top_bar\":1,\"bottom_bar\":[\"share_button\",\"good_button\"]},"
                + "\"other_function\":{\"support\":1,\"login\":{\"qq\":1}},\"share_poster\":{\"is_poster\":1},"
                + "\"politics_list_status_style\":{\"2\":\"#00ff00\"},"
                + "\"other_config\":{\"feedbackLogin\":true,\"vms_cdn_key\":\"k\"}}");

        ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        // The colour text is parsed by Color.parseColor, so the getter returns the packed int, not
        // the string.
        assertEquals(Color.parseColor("#112233"), info.getMainColor());
        assertTrue(info.isRound());
        assertEquals("4", info.getContent_list_images());
        assertTrue(info.getNewsDetailConfig().isShowTopBar());
        // The bottom_bar array keeps its order in the LinkedHashSet: share_button, then
        // good_button.
        assertEquals("[share_button, good_button]", info.getNewsDetailConfig().getLinkedHashSet().toString());
        assertEquals(1, info.getOtherFunction().getLogin().getQq());
        assertEquals(0, info.getOtherFunction().getShare().getWechat());
        assertEquals(1, info.share_poster.is_poster);
        assertEquals("#00ff00", info.politics_list_status_style.optString("2", ""));
        // OtherConfig's fields are static, so these values are shared across the process and
        // outlast this test.
        assertTrue(ServerAppConfigInfo.OtherConfig.feedbackLogin);
        assertEquals("k", ServerAppConfigInfo.OtherConfig.vms_cdn_key);
    }

    @Test
    public void chosenArticleFontSizeIsKept() {
        // LARGE is applied to a throwaway WebView. The kept size is then read back with the static
        // getter, which needs only the context.
        new ImgTxtNewsFontControl(context).setWebViewFont(new WebView(context), ImgTxtNewsFontControl.TYPE.LARGE);
        assertEquals(ImgTxtNewsFontControl.TYPE.LARGE, ImgTxtNewsFontControl.getWebViewFontSize(context));
    }
}
