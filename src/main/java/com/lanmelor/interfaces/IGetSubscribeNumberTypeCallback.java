package com.lanmelor.interfaces;

import com.lanmelor.model.attentionlist.PublicNumberType;

/** Answer of the public-number tag request. */
public interface IGetSubscribeNumberTypeCallback {
    void updateNumberType(PublicNumberType numberType);

    void updateNumberTypeError();
}
