/*
 * Walks through the media-account screens starting from the launcher home screen. It covers
 * following and unfollowing accounts, opening an author's page, messaging an author after signing
 * in, and a guest being sent to the login page. Helpers pick a bottom-bar tab by its title, return
 * the visible fragment of a given type, force a RecyclerView layout so its rows exist, and tap an
 * entry shown in a MarqueeView to get the activity it starts. Requests answer asynchronously, so
 * each step uses waitFor on server rows or on view state. The server's follows rows show what each
 * tap changed, and each started activity is built by hand from its recorded intent.
 */
package com.lanmelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.sign.LoginByPasswordActivity;
import com.fenralia.app.chat.ChatInfoActivity;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.MarqueeView;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaAccountJobsTest extends ServerTestBase {

    /** The home screen on its 关注 tab (navigation code 54). */
    private AppHome21Style homeOnTheAccountsTab() throws Exception {
        // A launcher intent for the app's own package, so the home activity starts as it would
        // from the device launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        // The bottom bar is filled only once the navigation has loaded, so the test waits for its
        // first child before looking for the tab.
        waitFor(() -> bar.getChildCount() > 0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Tabs are matched by their visible title, and every tab that matches is clicked; if
            // none matches, nothing is clicked.
            if ("关注".contentEquals(((TextView) bar.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        // Runs the fragment switch that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the first fragment of the given type that is not hidden, so tab fragments the
     * manager keeps hidden are skipped; returns null if no such fragment is showing.
     */
    private static <T extends Fragment> T shown(FragmentActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Nothing is laid out otherwise, so measuring and laying the list out in 1000 × 3000 px
        // makes the layout manager create row views; a row outside that area gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The screen that the 广播 tab's entry of that title (a component of type 101 / 102) opens. */
    private Intent openServedEntry(AppHome21Style home, String title) throws Exception {
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("广播".contentEquals(((TextView) bar.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View[] entry = new View[1];
        // Searches the window's views on each poll and stores the match in entry, so the view the
        // lambda found can be used after waitFor returns.
        waitFor(() -> (entry[0] = shownEntry(home.getWindow().getDecorView(), title)) != null);
        Thread.sleep(1100); // the router drops a second tap within a second
        // Returns the intent of the screen the tap launched, or null if it launched none.
        entry[0].performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static View shownEntry(View v, String title) {
        // A MarqueeView shows one item at a time, so only its current view is compared, and
        // marquees that are not shown are skipped.
        if (v instanceof MarqueeView && v.isShown()) {
            View current = ((MarqueeView<?>) v).getCurrentView();
            return current != null && title.contentEquals(((TextView) current).getText()) ? current : null;
        }
        // Searches the child views depth-first, and the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownEntry(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void followTwoSeeThemInTheFollowListUnfollowOneAndOpenTheAuthor() throws Exception {
        signIn();
        AppHome21Style home = homeOnTheAccountsTab();
        SubscribeMoreFragment all = shown(home, SubscribeMoreFragment.class);
        RecyclerView accounts = all.requireView().findViewById(R.id.recyclerView);
        // The first tag lists one account.
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        TextView follow = row(accounts, 0).findViewById(R.id.image_is_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The label switches to the followed word only once the follow request has succeeded.
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        // the second tag's account
        ((RadioGroup) all.requireView().findViewById(R.id.RadioGroup)).check(1);
        // Waits until the new tag's list has replaced the old one: one row, again not yet
        // followed.
        waitFor(() -> accounts.getAdapter().getItemCount() == 1
                && "关注".contentEquals(((TextView) row(accounts, 0).findViewById(R.id.image_is_attention)).getText()));
        row(accounts, 0).findViewById(R.id.image_is_attention).performClick();
        // Two follows rows confirm that both follows reached the server.
        waitFor(() -> server.rows("follows").size() == 2);

        Intent mine = openServedEntry(home, "我的关注");
        assertEquals(MySubscribeActivity.class.getName(), mine.getComponent().getClassName());
        MySubscribeActivity page = Robolectric.buildActivity(MySubscribeActivity.class, mine).setup().get();
        // The page opens on its second tab, index 1, which holds the follow list.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        MySubscribeFragment follows = shown(page, MySubscribeFragment.class);
        RecyclerView list = follows.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.image_is_attention).performClick();
        waitFor(() -> server.rows("follows").size() == 1);
        // The single follows row left after the unfollow gives the author who is still followed.
        String kept = server.rows("follows").get(0).get("authorId").getAsString();

        // the author still followed: its page with header, fan count, follow state and content tabs
        for (int i = 0; i < 2; i++) {
            // Taps whichever row still shows the followed word, which is the kept author, and that
            // tap opens the author's page.
            if ("已关注".contentEquals(((TextView) row(list, i).findViewById(R.id.image_is_attention)).getText())) row(list, i).performClick();
        }
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaAuthorDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(kept, open.getStringExtra("author_id"));
        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class, open).setup().get();
        TextView name = author.findViewById(R.id.media_author_name_main);
        waitFor(() -> name.getText().length() > 0);
        // The name shown must be that author's userName from the server's authors rows.
        assertEquals(server.rows("authors").stream().filter(a -> kept.equals(a.get("id").getAsString())).findFirst().get()
                .get("userName").getAsString(), name.getText().toString());
        // The fan count is 1, from the one follow still kept.
        assertEquals("1", ((TextView) author.findViewById(R.id.media_fans_numb)).getText().toString());
        // the counts carry their labels; the follow pill is the one with the word of the followed state
        assertEquals("粉丝", ((TextView) ((LinearLayout) author.findViewById(R.id.media_number_labels)).getChildAt(3)).getText().toString());
        View attention = author.findViewById(R.id.media_author_attention_main);
        // While the author is followed, the button's background is un_attention; after the
        // unfollow below it becomes attention.
        assertEquals(R.drawable.un_attention, shadowOf(attention.getBackground()).getCreatedFromResId());
        ViewPager tabs = author.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getAdapter().getCount());
        // the tab strip shows the tabs' titles; a tap on one turns the pager to it
        LinearLayout strip = ((MagicIndicator) author.findViewById(R.id.mCatalogItemContainer)).getNavigator().getTitleContainer();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        assertEquals("文章 组图 视频 ", titles.toString());
        assertTrue(strip.getChildAt(2).isShown());
        strip.getChildAt(2).performClick();
        assertEquals(2, tabs.getCurrentItem());
        // The pager turns as soon as the tab is tapped, but the title colour changes only after
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
        // the author's articles, photo sets and videos: each author has some
        waitFor(() -> {
            int items = 0;
            for (int i = 0; i < 3; i++) {
                // Finds each tab's fragment by the tag FragmentPagerAdapter gives it,
                // android:switcher:<pager id>:<position>.
                Fragment tab = author.getSupportFragmentManager().findFragmentByTag("android:switcher:" + tabs.getId() + ":" + i);
                items += ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(R.id.recyclerView)).getAdapter()).getData().size();
            }
            // Passes once any of the three tabs has loaded at least one item.
            return items > 0;
        });
        author.findViewById(R.id.mTitlebar_More).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof PosterShareGridPop && share.isShowing());
        attention.performClick();
        // Waits until follows is empty and the button is enabled again, so the background is
        // checked only once the unfollow has finished.
        waitFor(() -> server.rows("follows").isEmpty() && attention.isEnabled());
        assertEquals(R.drawable.attention, shadowOf(attention.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aReaderWhoSignsInSendsTheAuthorAPrivateMessage() throws Exception {
        AppHome21Style home = homeOnTheAccountsTab();
        RecyclerView accounts = shown(home, SubscribeMoreFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        // Tapping the row itself, rather than its follow label, opens the author's page.
        row(accounts, 0).performClick();
        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = author.findViewById(R.id.media_author_name_main);
        waitFor(() -> name.getText().length() > 0);
        View message = author.findViewById(R.id.media_author_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        // a guest signs in first, on the login page; the IM session signs in with the user
        message.performClick();
        // A guest's tap starts the login page named in ModuleReferenceConfig instead of the chat.
        Intent toLogin = shadowOf(author).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.LoginActivity, toLogin.getComponent().getClassName());
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(com.fenralia.app.appfactory.R.id.et_login_mobile)).setText("13800000000");
        ((EditText) login.findViewById(com.fenralia.app.appfactory.R.id.et_login_password)).setText("123456");
        login.findViewById(com.fenralia.app.appfactory.R.id.bt_login).performClick();
        // The login activity finishes itself once the sign-in succeeds.
        waitFor(login::isFinishing);

        // Now signed in, the same button opens the chat, with the author's IM id as messageUserId.
        message.performClick();
        Intent toChat = shadowOf(author).getNextStartedActivity();
        assertEquals(ChatInfoActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("im501", toChat.getStringExtra("messageUserId"));
        ChatInfoActivity chat = Robolectric.buildActivity(ChatInfoActivity.class, toChat).setup().get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        ((EditText) layout.getInputLayout().getChildAt(0)).setText("你好");
        // Child 0 of the input layout is the text box and child 1 the send button; the sent text
        // then appears as the first child of the message layout.
        layout.getInputLayout().getChildAt(1).performClick();
        TextView sent = (TextView) layout.getMessageLayout().getChildAt(0);
        assertEquals("你好", sent.getText().toString());
        // white text on a coloured bubble
        assertEquals(Color.WHITE, sent.getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((ColorDrawable) sent.getBackground()).getColor());
    }

    @Test
    public void aGuestIsSentToLoginAndASearchByNameFindsNoAccount() throws Exception {
        AppHome21Style home = homeOnTheAccountsTab();
        RecyclerView accounts = shown(home, SubscribeMoreFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        // As a guest, tapping follow opens login and sends nothing, so follows stays empty.
        row(accounts, 0).findViewById(R.id.image_is_attention).performClick();
        assertEquals(ModuleReferenceConfig.LoginActivity, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.rows("follows").size());
        // The 更多融媒号 entry also sends a guest to login.
        assertEquals(ModuleReferenceConfig.LoginActivity, openServedEntry(home, "更多融媒号").getComponent().getClassName());

        signIn();
        // After signIn, the same entry opens the account hub.
        Intent hub = openServedEntry(home, "更多融媒号");
        assertEquals(SubscribeMoreActivity.class.getName(), hub.getComponent().getClassName());
        SubscribeMoreActivity page = Robolectric.buildActivity(SubscribeMoreActivity.class, hub).setup().get();
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MySubscribeFragment follows = shown(page, MySubscribeFragment.class);
        EditText box = follows.requireView().findViewById(R.id.searchText);
        box.requestFocus();
        box.setText("没有的号");
        // Searching for a name that no account has shows the error view and starts no screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> follows.requireView().findViewById(R.id.search_error_back).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
