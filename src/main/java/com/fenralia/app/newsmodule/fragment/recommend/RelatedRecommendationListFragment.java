package com.fenralia.app.newsmodule.fragment.recommend;

import androidx.fragment.app.Fragment;

/**
 * The related-recommendation list a detail page may hold as a child fragment; the page removes it
 * again when it is destroyed. The related items themselves are drawn by the component views
 * (ComponentRecommendNewsView / ComponentRelatedNewsView), so this fragment has no view of its own.
 */
public class RelatedRecommendationListFragment extends Fragment {
}
