package com.fenralia.app.newsmodule.fragment.imagetext;

import androidx.core.content.ContextCompat;

import com.fenralia.app.newsmodule.R;

/**
 * The live text of a micro live page (its first tab): the article fragment opened with
 * FROM_MICROLIVE, on the micro live background.
 */
public class MicroImageTextDetailFragment extends ImageTextDetailFragment {

    @Override
    public void setMicroLiveWebBackGround() {
        if (mRootView != null) {
            mRootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.h4_micro_live_bg));
        }
    }
}
