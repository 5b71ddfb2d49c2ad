/*
 * Shows a two-button confirm dialog with a title and message, inflated from a layout looked up by
 * name through ResourceUtils. The constructor only creates the AlertDialog; show builds the
 * content each time and wires the buttons to an optional IConfirmListener. A static showing flag,
 * cleared only by dismiss, keeps any second ConfirmDialog from showing while it is set.
 */
package com.britevel.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.britevel.game.utils.ResourceUtils;

public class ConfirmDialog {

    /**
     * Static, so it is shared by every instance; if a dialog is shown with autoClose false and
     * never dismissed, every later show call returns without showing.
     */
    private static boolean showing = false;

    private Activity context;

    private AlertDialog ad;
    private TextView titleText;
    private TextView confirmText;

    private String content;
    private String title;

    private IConfirmListener listener;

    public ConfirmDialog(Activity context, String title, String content) {
        this.content = content;
        this.title = title;
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }


    public void setListener(IConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        show(true, true);
    }

    public void show(boolean cancelable, boolean autoClose) {
        if (showing) {
            return;
        }
        showing = true;
        // The window content is set after ad.show(), replacing the AlertDialog's own layout; the
        // views looked up below exist only after this.
        ad.show();
        ad.setCanceledOnTouchOutside(false);
        ad.setCancelable(false);
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(
                View.inflate(context, ResourceUtils.getResourceID(context, "R.layout.confirm_dialog_layout"), null));

        titleText = (TextView) ResourceUtils.getViewByWindow(window, "R.id.common_title");
        titleText.setText(title);

        confirmText = (TextView) ResourceUtils.getViewByWindow(window, "R.id.confirm_content");
        confirmText.setText(content);

        Button cancel = (Button) ResourceUtils.getViewByWindow(window, "R.id.confirm_cancel");
        Button confirm = (Button) ResourceUtils.getViewByWindow(window, "R.id.confirm_ok");

        if (cancelable) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With autoClose false the dialog stays open and showing stays true until the
                // caller calls dismiss.
                if (autoClose) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoClose) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Clears the flag before dismissing, so a new dialog may show even if ad.dismiss throws.
     */
    public void dismiss() {
        showing = false;
        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
