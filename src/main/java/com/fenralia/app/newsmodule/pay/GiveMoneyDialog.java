package com.fenralia.app.newsmodule.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * Reward dialog of an article: the reader picks an amount and pays it. Payments go through the
 * billing service, which is not part of this build; its absence answers "not paid", so every
 * reward ends as a failed payment (givenMoneyStatus(false)) and nothing is recorded.
 */
public class GiveMoneyDialog {

    /** Told whether a reward was paid. */
    public interface GivenMoneyStatus {
        void givenMoneyStatus(boolean status);
    }

    private final Activity activity;
    private final ArticleItem article;
    private GivenMoneyStatus givenMoneyStatus;

    public GiveMoneyDialog(Activity activity, ArticleItem article) {
        this.activity = activity;
        this.article = article;
    }

    public void setGivenMoneyStatus(GivenMoneyStatus givenMoneyStatus) {
        this.givenMoneyStatus = givenMoneyStatus;
    }

    public void show() {
        final String[] amounts = activity.getResources().getStringArray(R.array.h4_reward_amounts);
        new AlertDialog.Builder(activity)
                .setTitle(article.getTitle())
                .setItems(amounts, (dialog, which) -> pay(amounts[which]))
                .show();
    }

    private void pay(String amount) {
        // No billing service: the payment is not made.
        boolean paid = false;
        if (givenMoneyStatus != null) {
            givenMoneyStatus.givenMoneyStatus(paid);
        }
    }
}
