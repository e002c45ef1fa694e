package com.fenralia.app.newsmodule.fragment;

/**
 * Marks a navigation page that lays out its own top: the navigation leaves it without the top
 * padding it gives other pages.
 */
public interface NoPaddingTopFragment {
}
