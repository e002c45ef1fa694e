// Stand-in for the Tencent IM UI kit (TUIKit) chat screen: a title bar, the message list and an
// input row. With no IM service here, a sent text is only added to the list on this device, in a bubble.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatLayout extends LinearLayout {
    private TextView titleBar;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        removeAllViews();
        setOrientation(VERTICAL);
        titleBar = new TextView(getContext());
        addView(titleBar);
        messageLayout = new MessageLayout(getContext());
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(messageLayout);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(getContext(), messageLayout);
        addView(inputLayout);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setText(chatInfo.getChatName());
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public TextView getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public void exitChat() {
        chatInfo = null;
    }

    /** The sent messages, one bubble each on the right, in the right-hand text colour. */
    public static class MessageLayout extends LinearLayout {
        /** The sent bubble: a blue that the white text the chat page sets reads on. */
        static final int SENT_BUBBLE = 0xFF2F7DE1;
        private int rightColor;
        private int leftColor;
        private int avatarRadius;
        private int[] avatarSize;

        MessageLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void setAvatarRadius(int radius) {
            avatarRadius = radius;
        }

        public void setAvatarSize(int[] size) {
            avatarSize = size;
        }

        public void setRightChatContentFontColor(int color) {
            rightColor = color;
        }

        public void setLeftChatContentFontColor(int color) {
            leftColor = color;
        }

        void addSent(CharSequence text) {
            TextView row = new TextView(getContext());
            row.setTextColor(rightColor);
            row.setBackgroundColor(SENT_BUBBLE);
            row.setPadding(24, 12, 24, 12);
            row.setText(text);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.topMargin = 12;
            addView(row, params);
        }
    }

    /** The text field and send button (file and "more" inputs can be switched off). */
    public static class InputLayout extends LinearLayout {
        private final EditText text;
        private boolean sendFileDisabled;
        private boolean moreInputDisabled;

        InputLayout(Context context, MessageLayout messages) {
            super(context);
            text = new EditText(context);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(v -> {
                if (text.length() > 0) {
                    messages.addSent(text.getText().toString());
                    text.setText("");
                }
            });
            addView(send);
        }

        public void disableSendFileAction(boolean disable) {
            sendFileDisabled = disable;
        }

        public void disableMoreInput(boolean disable) {
            moreInputDisabled = disable;
        }
    }
}
