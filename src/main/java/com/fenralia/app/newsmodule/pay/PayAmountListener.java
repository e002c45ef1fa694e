package com.fenralia.app.newsmodule.pay;

/**
 * Told by an article page whether the article is for sale (amountable) and, if so, its goods id
 * and price.
 */
public interface PayAmountListener {
    void amount(boolean amountable, String goodsId, String price);
}
