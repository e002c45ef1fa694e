package com.fenralia.app.newsmodule.pay;

/** Told the content of a paid article once the user may play it. */
public interface PaidContentListener {
    void onPaidContent(PaidMetas paidMetas);
}
