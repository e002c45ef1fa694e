/*
 * Opens the chat-info activity with a C2C conversation described by intent extras and checks that
 * its chat layout is bound to that conversation. The test checks the id, the type and the display
 * name.
 */
package com.fenralia.app.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenralia.app.newsmodule.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {

    @Test
    public void opensTheConversationNamedByTheIntent() {
        // The activity reads the conversation from these extras: user id, display name,
        // conversation type and a top-chat flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatInfoActivity.class);
        intent.putExtra("messageUserId", "im501");
        intent.putExtra("chatName", "河畔观察");
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("isTopChat", false);
        // setup runs create, start and resume, so the chat layout is bound before the assertions.
        ChatInfoActivity activity = Robolectric.buildActivity(ChatInfoActivity.class, intent).setup().get();

        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // The layout's chat info carries the same id, type and name that the extras gave it.
        assertEquals("im501", chat.getChatInfo().getId());
        assertEquals(TIMConversationType.C2C, chat.getChatInfo().getType());
        assertEquals("河畔观察", chat.getChatInfo().getChatName());

    }
}
