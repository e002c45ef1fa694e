package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.reslib.R;
import com.torvarex.project.shanshipin.activity.TikTokActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobsTest extends ServerTestBase {

    @Test
    public void smallVideoTabShowsTheGridAndATapOpensThePlayer() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 3);
        first.itemView.performClick();
        Intent next = shadowOf(grid.requireActivity()).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
    }

    private SmallVideoNewsListFragment openTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        View tab = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView t = bar.getChildAt(i).findViewById(R.id.tv_nav_common_title);
            if (t != null && "小视频".contentEquals(t.getText())) tab = bar.getChildAt(i);
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return (SmallVideoNewsListFragment) f;
        }
        return null;
    }
}
