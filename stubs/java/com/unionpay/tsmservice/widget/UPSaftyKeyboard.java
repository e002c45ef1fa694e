// Stand-in for the UnionPay TSM safety keyboard (com.unionpay.tsmservice.widget.UPSaftyKeyboard),
// which no registry serves. It holds just what its handler callback UPSaftyKeyboard$1 uses: the
// show/hide/editor-change listeners, the editor state and the step run after hiding.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int state);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorListener editorChangeListener;
    int editorState;
    boolean showing;

    /** Run once the keyboard has been hidden: it is no longer showing. */
    static void access$10700(UPSaftyKeyboard keyboard) {
        keyboard.showing = false;
    }
}
