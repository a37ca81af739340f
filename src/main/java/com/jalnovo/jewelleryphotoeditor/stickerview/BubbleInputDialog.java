/*
 * Dialog whose content is a single EditText, built in onCreate; a caller can register a
 * CompleteCallBack, kept in mCompleteCallBack, that takes a bubble text view and a string.
 */
package com.jalnovo.jewelleryphotoeditor.stickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog holding a single text field; the callback receives the finished text.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }

    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is created in code from the dialog's context instead of being inflated, so it
        // carries no id.
        setContentView(new EditText(getContext()));
    }

    public void setCompleteCallBack(CompleteCallBack callBack) {
        mCompleteCallBack = callBack;
    }
}
