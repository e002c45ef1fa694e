package com.fenralia.app.model.fragment;

/**
 * Base of the fragments that a navigation row or a user-centre page hosts as its whole content
 * (collections, my politics items). The layout, loading view and state views come from BaseFragment.
 */
public abstract class BaseNavigateFragment extends BaseFragment {
}
