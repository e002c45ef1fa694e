/*
 * Routes handler messages to the owning keyboard's listeners by message code: 0 reports show, 1
 * reports hide and then calls the keyboard's access$10700, and 2 records and reports an editor
 * state.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
    final /* synthetic */ UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
        super();
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch(msg.what) {
        case 0: {
            if(this.keyboard.showListener != null) {
                this.keyboard.showListener.onShow();
            }

            return true;
        }
        case 1: {
            if(this.keyboard.hideListener != null) {
                this.keyboard.hideListener.onHide();
            }

            // Runs after the hide callback, and runs whether or not a hide listener is set.
            UPSaftyKeyboard.access$10700(this.keyboard);
            return true;
        }
        case 2: {
            if(this.keyboard.editorChangeListener != null) {
                // The editor state from arg1 is stored only when a listener exists; otherwise the
                // value is dropped.
                this.keyboard.editorState = msg.arg1;
                this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.editorState);
            }

            return true;
        }
        default: {
            // Returning false lets Handler fall through to its own handleMessage for unknown
            // codes.
            return false;
        }
        }
    }
}
