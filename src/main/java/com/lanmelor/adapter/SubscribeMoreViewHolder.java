/*
 * Row holder for a public account in the subscribe-more list. It shares the search row's layout
 * and follow flow, and it also observes the LiveEventBus key "SPIDER_USER_ATTENTION" plus the
 * account id, so follow changes posted elsewhere restyle the row. onBindViewHolder resolves the
 * host activity once and moves the observer from the previous account's key to the new one. It
 * then binds the views, creates the attention controller and wires both clicks. A tap while logged
 * out opens login instead of following.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SpiderAttention;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.utils.SelfMediaAttentionController;

public class SubscribeMoreViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements SelfMediaAttentionController.AttentionStatusListener, Observer<SpiderAttention> {

    private final String TAG = SubscribeMoreViewHolder.class.getSimpleName();

    ImageView iconImage;
    TextView titleTv;
    TextView infoTv;
    TextView addAttentionImage;
    PublicNumber mPublicNumber;
    /**
     * Resolved from the item view's context and used as the lifecycle owner for the event-bus
     * observation.
     */
    FragmentActivity activity;
    private boolean attention;
    private SelfMediaAttentionController selfMediaAttentionController;
    public SubscribeMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        // Only events whose id matches the bound account are applied. An attention value of 1
        // means followed, and any other value means not followed.
        if (mPublicNumber.getUserId().equals(spiderAttention.getId())) {
            mPublicNumber.setAttention(spiderAttention.getAttention() == 1);
            attention = mPublicNumber.isAttention();
            // Bus events change the flag and the style but leave the fan count as it is, unlike
            // onSuccess.
            updateAttentionView(mPublicNumber.isAttention());
        }
    }

    @Override
    protected void onBindViewHolder(PublicNumber publicNumber) {

        // Resolved only on the first bind and reused afterwards, since a holder stays inside one
        // activity.
        if (activity == null) {
            activity = ViewUtils.searchTintContextHostActivity(itemView.getContext());
        }
        // The registration on the previously bound user's key is dropped first, so this holder
        // keeps a single subscription on one per-user key.
        if (mPublicNumber != null) {
            LiveEventBus.get("SPIDER_USER_ATTENTION" + mPublicNumber.getUserId(), SpiderAttention.class)
                    .removeObserver(this);
        }
        // The key carries the account id, so each holder hears only its own account's changes.
        LiveEventBus.get("SPIDER_USER_ATTENTION" + publicNumber.getUserId(), SpiderAttention.class).observe(activity, this);

        // Assigned only after the old observer is removed, because that removal builds its key
        // from the previous account's id.
        this.mPublicNumber = publicNumber;
        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        infoTv = itemView.findViewById(R.id.tv_my_subscribe_content_time);

        GlideUtils.loadUrl(publicNumber.getUserImage(), iconImage);
        titleTv.setText(mPublicNumber.getUserName());
        titleTv.getLayoutParams();
        infoTv.setText(mPublicNumber.getFansNumber() + infoTv.getResources().getString(R.string.guanzhu));
        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        attention = mPublicNumber.isAttention();
        updateAttentionView(attention);
        // A new controller is built on each bind with this holder as its listener, before the
        // button's click handler is attached.
        selfMediaAttentionController = new SelfMediaAttentionController(itemView.getContext(), this);
        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
                if (!userInfo.isLogin()) {
                    // A logged-out tap only opens login, and the follow is not retried once login
                    // finishes.
                    LoginUtils.invokeLogin(v.getContext());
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
                int type = attention ? -1 : 1;
                DataCollectRequestButtonClickExpansion.operateMeidaAttention(SubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), type, userInfo.getUserid(), userInfo.getNickname());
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
            if (SubscribeMoreViewHolder.this.attention) {
                ++number;
            } else {
                --number;
            }
            mPublicNumber.setFansNumber(number);
            infoTv.setText(mPublicNumber.getFansNumber() + infoTv.getResources().getString(R.string.guanzhu));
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
