package com.fenralia.app.admode;

/** One ad of an ad answer: its title, the page a tap opens and its picture. */
public interface IAdResultItem {
    String getAdTitle();

    String getClickJumpUrl();

    String getSrcUrl();
}
