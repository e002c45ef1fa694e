/*
 * Tests changing the phone number from the account settings. A code is requested for a new number,
 * a wrong code is refused, and the right code changes the number in the app and on the server. The
 * page then starts the account settings again, which must show the new number.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.setting.CountSetting;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest extends ServerTestBase {
    /**
     * Differs from MOBILE, so the change shows both in the app and in the server's user row.
     */
    private static final String NEW_MOBILE = "13900139000";

    @Test
    public void phoneNumberChangesWithTheCodeSentToTheNewNumber() throws Exception {
        UserInfo user = signIn();
        CountSetting settings = Robolectric.buildActivity(CountSetting.class).setup().get();
        settings.findViewById(R.id.ll_phone_number).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ModifyPhoneActivity page = Robolectric.buildActivity(ModifyPhoneActivity.class, open).setup().get();

        ((EditText) page.findViewById(R.id.et_phone_number)).setText(NEW_MOBILE);
        page.findViewById(R.id.bt_send_verification_code).performClick();
        // The code for this flow is stored under the new number with the suffix /3.
        waitFor(() -> sms.containsKey(NEW_MOBILE + "/3"));

        // a wrong code is refused and changes nothing
        String code = sms.get(NEW_MOBILE + "/3");
        ((EditText) page.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The wrong code is six digits that never equal the sent one: 111111 if the sent code is
        // 000000, else 000000. A refused code must leave the page open and the stored mobile at
        // MOBILE.
        page.findViewById(R.id.bt_modify_phone_save).performClick();
        waitFor(() -> page.getString(R.string.verification_code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(MOBILE, UserInfo.getUserInfo(app).getMobile());

        ((EditText) page.findViewById(R.id.et_verification_code)).setText(code);
        page.findViewById(R.id.bt_modify_phone_save).performClick();
        // Saving with the right code closes the page.
        waitFor(page::isFinishing);
        assertEquals(NEW_MOBILE, UserInfo.getUserInfo(app).getMobile());
        // The server's row for the same user id must hold the new number too.
        assertEquals(NEW_MOBILE, server.rows("users").stream()
                .filter(u -> u.get("id").getAsString().equals(user.getUserid())).findFirst().get().get("mobile").getAsString());

        // The page starts CountSetting as it closes; building it from that intent shows the number
        // now stored.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(CountSetting.class.getName(), back.getComponent().getClassName());
        CountSetting again = Robolectric.buildActivity(CountSetting.class, back).setup().get();
        assertEquals(NEW_MOBILE, ((TextView) again.findViewById(R.id.tv_phone_number)).getText().toString());
    }
}
