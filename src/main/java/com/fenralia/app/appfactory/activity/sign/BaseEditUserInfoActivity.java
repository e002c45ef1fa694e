package com.fenralia.app.appfactory.activity.sign;

/**
 * Base of the pages that edit the signed-in user's account; like the sign-in pages, they carry
 * their own tool bar.
 */
public abstract class BaseEditUserInfoActivity extends BaseSignActivity {
}
