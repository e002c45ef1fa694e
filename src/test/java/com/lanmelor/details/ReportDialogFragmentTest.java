/*
 * Checks that the author report dialog sends nothing until a reason is picked. Once one is picked,
 * it posts that reason for the given author and dismisses itself. The test signs in first, hosts
 * the dialog in a bare FragmentActivity, and reads the server's author_reports rows to see what
 * arrived.
 */
package com.lanmelor.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.controler.LanmeLorJuBaoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest extends ServerTestBase {

    @Test
    public void sendsTheReasonPickedForTheAuthorAndCloses() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportDialogFragment dialog = ReportDialogFragment.newInstance(0xFF49A2E4);
        dialog.setJuBaoController(new LanmeLorJuBaoController());
        dialog.setAuthorId("501");
        dialog.show(host.getSupportFragmentManager(), ReportDialogFragment.class.getName());
        // Runs the show transaction right away, so the dialog's view exists for requireView below.
        host.getSupportFragmentManager().executePendingTransactions();

        dialog.requireView().findViewById(R.id.report_submit).performClick();
        // Passes only while author_reports is empty: a submit with no reason checked must send
        // nothing.
        assertNull(server.rows("author_reports").isEmpty() ? null : "sent without a reason");

        RadioGroup reasons = dialog.requireView().findViewById(R.id.report_reasons);
        RadioButton first = (RadioButton) reasons.getChildAt(0);
        first.setChecked(true);
        dialog.requireView().findViewById(R.id.report_submit).performClick();
        waitFor(() -> server.rows("author_reports").size() == 1);
        assertEquals("501", server.rows("author_reports").get(0).get("authorId").getAsString());
        // The reason sent is the text of the radio button that was checked.
        assertEquals(first.getText().toString(), server.rows("author_reports").get(0).get("reason").getAsString());
        // The dialog leaves the fragment manager once the report has been sent.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName()) == null);
    }
}
