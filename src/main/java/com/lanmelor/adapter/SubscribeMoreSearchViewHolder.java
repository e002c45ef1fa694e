/*
 * Row holder for a public account in search results. It shows the avatar, the name, the fan count
 * with a suffix string, and a follow button styled from the account's attention flag. A tap on the
 * button while logged in disables it, asks SelfMediaAttentionController to follow or unfollow, and
 * logs the action. The controller answers through onSuccess or onFail, and both re-enable the
 * button; success also updates the flag, the style and the count. A tap on the row opens
 * MediaAuthorDetailActivity with the author id.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

public class SubscribeMoreSearchViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener {

    private static final String TAG = SubscribeMoreSearchViewHolder.class.getSimpleName();

    ImageView iconImage;
    TextView titleTv;
    TextView attentionNumTv;
    TextView addAttentionImage;
    /**
     * The state currently shown on the button; a tap uses it to choose follow or unfollow, and
     * onSuccess overwrites it with the result.
     */
    private boolean attention;
    PublicNumber mPublicNumber;
    private SelfMediaAttentionController selfMediaAttentionController;
    public SubscribeMoreSearchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(PublicNumber mPublicNumber) {
        this.mPublicNumber = mPublicNumber;

        iconImage = (ImageView) itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = (TextView) itemView.findViewById(R.id.tv_my_subscribe_content_title);
        attentionNumTv = (TextView) itemView.findViewById(R.id.tv_my_subscribe_content_time);

        GlideUtils.loadUrl(mPublicNumber.getUserImage(), iconImage);
        titleTv.setText(mPublicNumber.getUserName());
        // The count is shown as the fan number followed by the R.string.guanzhu text.
        attentionNumTv.setText(mPublicNumber.getFansNumber() + itemView.getContext().getResources().getString(R.string.guanzhu));
        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        attention = mPublicNumber.isAttention();
        updateAttentionView(attention);

        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
                // When not logged in, the tap does nothing: no request is sent and the button
                // stays enabled.
                if (!userInfo.isLogin()) {
                    return;
                }
                // The button stays disabled until onSuccess or onFail runs, so repeated taps
                // cannot start overlapping requests.
                addAttentionImage.setClickable(false);
                if (attention) {
                    selfMediaAttentionController.unAttention(mPublicNumber.getUserId());
                } else {
                    selfMediaAttentionController.attention(mPublicNumber.getUserId());
                }
                // Logged as -1 for unfollow and 1 for follow, taken from the state before the
                // request completes.
                int type =  attention ? -1 : 1;
                DataCollectRequestButtonClickExpansion.operateMeidaAttention(SubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), type,
                        userInfo.getUserid(), userInfo.getNickname());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", mPublicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });

        // A new controller is built on each bind with this holder as its listener; it exists
        // before any tap can reach the click handler.
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), this);

    }

    private void updateAttentionView(boolean attention) {
        if (attention) {
            addAttentionImage.setTextColor(Color.parseColor("#9A9B9C"));
            addAttentionImage.setText("已关注");
            addAttentionImage.setBackgroundResource(R.drawable.gray_shape);
        } else {
            addAttentionImage.setTextColor(Color.parseColor("#49A2E4"));
            addAttentionImage.setText("关注");
            addAttentionImage.setBackgroundResource(R.drawable.getsms_shape);
        }
    }

    @Override
    public void onSuccess(boolean attention) {
        this.attention = attention;
        addAttentionImage.setClickable(true);
        updateAttentionView(attention);
        // Writing the result back to the model lets a later rebind of the same item show the new
        // state.
        mPublicNumber.setAttention(attention);
        try {
            // The count moves by one from the model's stored value; for example, 10 fans becomes
            // 11 after a follow and 9 after an unfollow.
            int number = mPublicNumber.getFansNumber();
            if (SubscribeMoreSearchViewHolder.this.attention) {
                ++number;
            } else {
                --number;
            }

            mPublicNumber.setFansNumber(number);
            attentionNumTv.setText(mPublicNumber.getFansNumber() + attentionNumTv.getResources().getString(R.string.guanzhu));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String error) {
        // On failure only the button is re-enabled; the flag, the label and the count keep their
        // previous values.
        addAttentionImage.setClickable(true);
    }
}
