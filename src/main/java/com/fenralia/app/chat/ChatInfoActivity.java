/*
 * Reads the conversation id, name, type and pinned flag from the launching intent into a ChatInfo
 * and hands it to the Tencent IM UIKit ChatLayout. It then styles the layout: the built-in title
 * bar is hidden, avatars are round and sized from a dimension, file sending is disabled, and
 * message text is white on the right and black on the left. It also requests IM profiles for the
 * peer and the current user and logs the outcome. onDestroy calls exitChat on the same layout that
 * initView set up.
 */
package com.fenralia.app.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoActivity extends BaseBackActivity {

    private ChatLayout chatLayout;
    /**
     * Set from the "chatName" extra and also shown as the activity title.
     */
    String title;
    /**
     * Set from the "messageUserId" extra; the profile callback compares each returned identifier
     * against it.
     */
    String messageUserId;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // initDefault must run before setChatInfo and the styling calls below, because those work
        // on the default sub-layouts it creates.
        chatLayout = findViewById(R.id.chat_layout);
        // Initialize the chat layout
        chatLayout.initDefault();
        // Pass in the chat info
        ChatInfo chatInfo = new ChatInfo();
        // Any exception here is only printed. The ChatInfo keeps whatever fields were set before
        // the failure and is still passed on, for example if the "type" extra is not a
        // TIMConversationType and the cast fails.
        try {
            Intent intent = getIntent();
            messageUserId = intent.getStringExtra("messageUserId");
            chatInfo.setId(messageUserId);
            title = intent.getStringExtra("chatName");
            setTitle(title);
            chatInfo.setChatName(title);
            chatInfo.setType((TIMConversationType) intent.getSerializableExtra("type"));
            boolean isTopChat = intent.getBooleanExtra("isTopChat", false);
            chatInfo.setTopChat(isTopChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs chatInfo's id, so it must come after the intent is read. A missing extra puts null
        // into the id list.
        getImUserInfo(chatInfo);

        chatLayout.setChatInfo(chatInfo);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setAvatarRadius(90);
        float dimension = getResources().getDimension(R.dimen.dimen44);
        // getDimension returns pixels. That value goes through DisplayUtil.px2dip and is then used
        // for both avatar width and height.
        int size = DisplayUtil.px2dip(this, dimension);
        chatLayout.getMessageLayout().setAvatarSize(new int[]{size, size});
        chatLayout.getInputLayout().disableSendFileAction(true);
        chatLayout.getInputLayout().disableMoreInput(false);
        chatLayout.getMessageLayout().setRightChatContentFontColor(Color.parseColor("#FFFFFF"));
        chatLayout.getMessageLayout().setLeftChatContentFontColor(Color.parseColor("#000000"));

    }

    private void getImUserInfo(ChatInfo chatInfo) {
        List<String> getLIst = new ArrayList<>();
        getLIst.add(chatInfo.getId());
        // The second id is the signed-in user's chat id, taken from the locally stored UserInfo.
        getLIst.add(UserInfo.getUserInfo(this).getUser_chat_id());
        TIMFriendshipManager.getInstance().getUsersProfile(getLIst, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code,String desc) {
                // The callback runs asynchronously. A failure is only logged, and the chat screen
                // keeps working without profiles.
                Log.d(TAG, "TIMFriendshipManager onError  " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.d(TAG, "TIMFriendshipManager onSuccess ");
                // A null result is skipped. Otherwise the loop stops at the first profile whose
                // identifier equals the peer id.
                if (timUserProfiles != null) {
                    for (TIMUserProfile profile : timUserProfiles) {
                        if (profile.getIdentifier().equals(messageUserId)){
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the chat session before the base activity is torn down.
        chatLayout.exitChat();
        super.onDestroy();
    }
}
