package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.utils.BaseDataInvoker;

/**
 * The password-reset invoker that RestPswActivity keeps a field of; the reset itself goes through
 * FindpswDate.
 */
public class RestPswDate extends BaseDataInvoker {
}
