package com.dralania.fragment;

import android.content.Intent;

import com.dralania.model.filter.PoliticsAuthorItem;

/** The politics form addressed to one department or official (argument ACTION_ATTACH_DATA). */
public class NavNeedToAskingPoliticsFragment extends NeedToAskingPoliticsFragment {
    @Override
    protected String getTargetDepartment() {
        PoliticsAuthorItem author = requireArguments().getParcelable(Intent.ACTION_ATTACH_DATA);
        return author != null ? author.id : null;
    }
}
