/*
 * Shows a cancelable dialog asking whether to quit the game; the cancel button closes it and the
 * confirm button ends the process with System.exit(0). Each call to the static show builds a new
 * dialog, and there is no guard against several being shown at once.
 */
package com.britevel.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.britevel.game.utils.ResourceUtils;

public class ExitDialog {
    private Activity context;

    private AlertDialog ad;
    private TextView confirmText;

    public ExitDialog(Activity context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public static void show(Activity activity) {
        Log.e("H5WD", "ExitDialog show >>>");
        ExitDialog dialog = new ExitDialog(activity);
        dialog.show();
    }

    public void show() {
        // Unlike the confirm dialogs, back press and outside touch close this one; both flags are
        // set before ad.show().
        ad.setCanceledOnTouchOutside(true);
        ad.setCancelable(true);
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(
                View.inflate(context, ResourceUtils.getResourceID(context, "R.layout.exit_dialog_layout"), null));

        confirmText = (TextView) ResourceUtils.getViewByWindow(window, "R.id.exit_content");
        confirmText.setText("您确定要退出游戏吗？");

        Button cancel = (Button) ResourceUtils.getViewByWindow(window, "R.id.exit_cancel");
        Button confirm = (Button) ResourceUtils.getViewByWindow(window, "R.id.exit_ok");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the process directly, without dismissing the dialog or finishing the
                // activity first.
                System.exit(0);
            }
        });
    }

    /**
     * Any exception from ad.dismiss is printed and otherwise ignored.
     */
    public void dismiss() {
        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
