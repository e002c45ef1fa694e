package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;
import com.maywide.uap.api.PayApi;

/**
 * The purchase page of a paid item (list type 100, extra "data"): its title and price, and a pay
 * button that sends a signed-in user to the item's payment page (the payment service). Nothing
 * here marks the item paid; the content stays locked until the service says otherwise.
 */
public class PayPayPay extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pay_pay_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.paypaypay_title));
        Parcelable data = getIntent().getParcelableExtra("data");
        ArticleItem item = data instanceof ArticleItem ? (ArticleItem) data : null;
        TextView title = findViewById(R.id.payTitle);
        TextView price = findViewById(R.id.payPrice);
        TextView pay = findViewById(R.id.payButton);
        if (item != null) {
            title.setText(item.getTitle());
            price.setText(getString(R.string.paypaypay_price, TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice()));
        }
        pay.setEnabled(item != null && !TextUtils.isEmpty(item.getUrl()));
        pay.setOnClickListener(v -> {
            if (!UserInfo.isLogin(this)) {
                LoginUtils.invokeLogin(this);
            } else {
                PayApi.openUrl(this, item.getUrl().replace("kp_pay://", "")
                        + (item.getUrl().contains("?") ? "&" : "?") + "userid=" + UserInfo.getUserInfo(this).getUserid());
            }
        });
    }
}
