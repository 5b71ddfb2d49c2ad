/*
 * Shows a web page, such as an agreement text, in a dialog with a title and a close button.
 * showDialog builds the dialog with a themed style, stores the title and URL, and calls doShow,
 * which inflates the layout, sets up the WebView through initWebView and then loads the URL. The
 * dialog can be closed only through the close button, since back press and outside touch are
 * disabled.
 */
package com.britevel.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.game.common.web.IWebPageListener;
import com.britevel.game.common.web.SimpleWVClient;
import com.britevel.game.utils.ResourceUtils;

public class ProtocolWebDialog {

    private Context context;

    private Dialog dialog;
    private WebView webview;

    private String title;
    private String url;

    /**
     * themeResId is passed straight to Dialog; showDialog uses the dialog_with_mask style looked
     * up by name.
     */
    public ProtocolWebDialog(Context context, int themeResId) {
        this.context = context;

        this.dialog = new Dialog(context, themeResId);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Content must be set after dialog.show(), and the title and URL before this runs; views are
     * looked up from the window only once it has content.
     */
    private void doShow() {
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setContentView(ResourceUtils.getResourceID(context, "R.layout.protocol_dialog_layout"));

        LinearLayout closeLayout = (LinearLayout) ResourceUtils.getViewByWindow(dialogWindow, "R.id.btn_close");
        closeLayout.setClickable(true);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView titleView = (TextView) ResourceUtils.getViewByWindow(dialogWindow, "R.id.protocol_title");
        titleView.setText(title);

        webview = (WebView) ResourceUtils.getViewByWindow(dialogWindow, "R.id.webview");
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        // Settings and client are applied before loadUrl so the first load already uses them.
        initWebView(context);
        webview.loadUrl(url);

    }

    public static void showDialog(Context context, String title, String url) {
        ProtocolWebDialog pwDialog = new ProtocolWebDialog(context, ResourceUtils.getResourceID(context, "R.style.dialog_with_mask"));
        // Repeats the context the constructor already stored; the title and URL are set before
        // doShow reads them.
        pwDialog.context = context;
        pwDialog.url = url;
        pwDialog.title = title;
        pwDialog.doShow();
    }

    public void dismiss() {
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works on the webview field, so it must run after doShow has looked it up.
     */
    private void initWebView(Context context) {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置缩放字体大小
        settings.setTextZoom(300);
        webview.setWebViewClient(new SimpleWVClient(new IWebPageListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageFinished() {
                // Once a page finishes, the WebView is resized to full parent width and content
                // height; LinearLayout params require its parent to be a LinearLayout.
                webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }));
    }
}
