// Stand-in for the private utility module com.utils, which no registry serves.
package com.utils;

/** Told what the user does in a search bar built by SearchViewUtils. */
public interface OnSearchViewEventListener {
    void onTextChange(String text);

    void onSearch(String searchText);

    void onShowSearchRelativeView();

    void onCloseImageClick();

    void onStartImageClick();

    void onCloseSearchRelativeView();
}
