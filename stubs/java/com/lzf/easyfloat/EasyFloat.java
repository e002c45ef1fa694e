// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves. The app opens no float
// window through it (only closes one by tag), so this keeps none.
package com.lzf.easyfloat;

public class EasyFloat {
    /** Closes the app-wide float window with this tag, if one is open. */
    public static void dismissAppFloat(String tag) {
    }
}
