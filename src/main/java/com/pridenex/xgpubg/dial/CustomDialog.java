package com.pridenex.xgpubg.dial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 *  描述：自定义 Dialog
 */
public class CustomDialog extends Dialog {
    private Context context;
    private int resId;

    /**
     * Keeps the theme and has no layout: the caller gives the content with setContentView.
     */
    public CustomDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    /**
     * Layout is stored, not inflated; inflation happens once, in onCreate, when the dialog is
     * first shown.
     */
    public CustomDialog(Context context, int themeResId, int resId) {
        super(context, themeResId);
        this.context = context;
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resId 0 means no layout was given, and the content set by the caller stays.
        if (resId != 0) setContentView(resId);
    }
}
