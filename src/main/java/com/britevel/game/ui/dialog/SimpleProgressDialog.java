/*
 * Full-screen loading dialog showing an animated image and an optional message, with its layout,
 * style and drawable looked up by name through ResourceUtils.
 */
package com.britevel.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.game.utils.ResourceUtils;

public class SimpleProgressDialog extends Dialog {

    private Context context;

    /**
     * Uses the common_dialog style looked up by name; the second constructor takes any theme id.
     */
    public SimpleProgressDialog(Context context) {
        super(context, ResourceUtils.getResourceID(context, "R.style.common_dialog"));
        this.context = context;
    }

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Runs on the first show, so the content view and animation exist only after show is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceID(context, "R.layout.progress_dialog"));
        ImageView loadingImg = findViewById(ResourceUtils.getResourceID(context, "R.id.loading_image"));
        loadingImg.setImageResource(ResourceUtils.getResourceID(context, "R.drawable.progress_round"));
        // The cast requires the progress_round drawable to be an AnimationDrawable, otherwise
        // onCreate throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        animationDrawable.start();
    }

    public void setMsg(String msg) {
        // Does nothing if the message view is not found; otherwise the view is made visible before
        // the text is set.
        TextView msgView = findViewById(ResourceUtils.getResourceID(context, "R.id.loading_msg"));
        if (msgView != null) {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Set after super.show() because the window attributes apply once it is shown.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
    }

}
