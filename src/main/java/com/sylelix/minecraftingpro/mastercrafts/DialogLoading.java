/*
 * Builds a title-less dialog whose only content is a large indeterminate progress spinner, with
 * the view tree made in code instead of a layout resource. The constructor stores the context,
 * turns off the title bar, and then builds the views, sizing them with a dp-to-pixel helper.
 */
package com.sylelix.minecraftingpro.mastercrafts;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class DialogLoading extends Dialog {
    Context context;
    ProgressBar progressBar;
    RelativeLayout relativeLayoutRoot;

    public DialogLoading(Context context) {
        super(context, android.R.style.Theme_Dialog);
        this.context = context;
        // Window features must be requested before setContentView, which initViewDialog calls, so
        // this line has to come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initViewDialog(context);
    }

    /**
     * Converts dp to whole pixels for this screen, e.g. 40 dp at density 2.0 gives 80 px; it reads
     * the context field, so that field must be set before this is called.
     */
    private int size(int size) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics()));
    }

    private void initViewDialog(Context context) {
        try {
            relativeLayoutRoot = new RelativeLayout(context);
            ViewGroup.LayoutParams paramsrelativeLayoutRoot = new ViewGroup.LayoutParams(size(40), size(40));
            relativeLayoutRoot.setLayoutParams(paramsrelativeLayoutRoot);

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            // Root and spinner are both 40 dp square, so horizontal centring keeps the spinner
            // filling the root.
            RelativeLayout.LayoutParams paramprogressBar = new RelativeLayout.LayoutParams(size(40), size(40));
            paramprogressBar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressBar.setLayoutParams(paramprogressBar);
            relativeLayoutRoot.addView(progressBar);
            setContentView(relativeLayoutRoot);
        } catch (Exception e) {
        }
    }
}
