/*
 * Drives the app under Robolectric from its launcher intent to the 我的 tab and gives tests the
 * user-centre fragment and its row list. The constructor does every step in order: it builds the
 * home activity, waits for the bottom bar to fill, taps the 我的 item, takes the visible user-centre
 * fragment, waits for its list to hold seven rows, then lays that list out. tap clicks a laid-out
 * row by its text and returns the next activity the home activity started. waitFor polls a
 * condition and drains the main looper between checks, so asynchronous loads can finish.
 */
package com.fenralia.app.appfactory.fragment.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.nav2.AppHome21Style;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** The app from its launcher entry to the tab 我的: the user centre with the server's menu rows. */
public class UserCentre {
    public final AppHome21Style home;
    public final NewUserCenterHomeFragment centre;
    /**
     * The user centre's RecyclerView. Only its children that exist after the constructor's layout
     * can be tapped.
     */
    private final RecyclerView rows;

    public UserCentre(Application app) throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        // The bar fills asynchronously, so it has no items until the main looper has run.
        waitFor(() -> bar.getChildCount() > 0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView title = bar.getChildAt(i).findViewById(com.fenralia.app.reslib.R.id.tv_nav_common_title);
            // Compares the visible title text of each bar item. Every item titled 我的 is clicked,
            // and the loop continues after a match.
            if ("我的".contentEquals(title.getText())) bar.getChildAt(i).performClick();
        }
        // Runs the fragment transaction and the click handlers that the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        NewUserCenterHomeFragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Takes the last user-centre fragment that is not hidden. If none matches, centre
            // stays null and the next line throws.
            if (f instanceof NewUserCenterHomeFragment && !f.isHidden()) shown = (NewUserCenterHomeFragment) f;
        }
        centre = shown;
        rows = centre.getView().findViewById(R.id.user_center_list);
        // Waits until the adapter holds exactly seven rows from the server. Any other count fails
        // after the polling ends.
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        // Creates child views by giving the list an explicit 1080 by 5000 size. Without this
        // layout, tap would find no children to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
    }

    /** Taps the row with this title; the screen it opens. */
    public Intent tap(String title) {
        // Searches only the laid-out children, so a row outside the 5000-pixel layout cannot be
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.new_user_center_recycler_item_tvx_description)).getText())) {
                // Every row whose description text matches is clicked. If no row matches, nothing
                // is clicked.
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next started activity intent, or null if the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 200 tries with a 25 ms sleep each, about 5 s in total. The loop stops
        // early once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition one last time, so a condition that was never reached fails the
        // test.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
