/*
 * Shows the user agreement and privacy policy consent dialog until the user agrees. show reads a
 * stored flag through StoreUtils; if agreement was already given it calls onConfirm at once
 * without showing anything, otherwise it shows a non-cancelable dialog whose WebView renders the
 * built-in HTML text. The confirm button stores agreement before dismissing and notifying, the
 * cancel button stores disagreement and only notifies, and links in the text open a
 * ProtocolWebDialog instead of navigating.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.britevel.game.utils.ResourceUtils;
import com.britevel.game.utils.StoreUtils;

public class ProtocolDialog {

    /**
     * Static and shared by every instance; only dismiss clears it, so while one consent dialog is
     * up, later shows of any instance return without a callback.
     */
    private static boolean showing = false;

    private Activity context;
    private AlertDialog ad;
    private WebView webView;
    /**
     * Reloaded from storage on every show, with false when nothing is stored yet.
     */
    private Boolean isFirstAgreeProtocol;//是否已同意过协议
    /**
     * HTML for the consent text; the userAgreementUrl and privacyAgreementUrl placeholders in the
     * two links are replaced with real addresses in show before loading.
     */
    private String protocolContent = "<header><meta http-equiv='Content-Type'content='text/html; charset=UTF-8'>"
            + "<meta name='viewport'content='width=device-width, "
            + "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>"
            + "<div style='color: #000;font-size: 16px;font-weight: bold;text-align: center;'>用户服务协议和隐私政策</div>"
            + "<div style='font-size: 14px;line-height: 26px;text-align: left;margin-top: 15px;'>"
            + "感谢您使用本游戏。为了保护您的个人隐私和隐私安全，请详细阅"
            + "读并同意<a href='userAgreementUrl'style='color:"
            + "#037EC1;'>《用户服务协议》</a>和<a href='privacyAgreementUrl'style='color:#037EC1;text-decoration: underline;'>"
            + "《隐私政策》</a>指引。</div>";
    private IConfirmListener listener;

    public ProtocolDialog(Activity context) {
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
        //从本地读取是否已同意过协议,如果未同意则显示协议界面
        isFirstAgreeProtocol = StoreUtils.getBoolean(context, "isFirstAgreeProtocol", false);
        //false为尚未同意
        if (!isFirstAgreeProtocol) {
            // Checked only when agreement is missing, so an already agreed user gets onConfirm
            // even while another consent dialog is showing.
            if (showing) {
                return;
            }
            showing = true;
            ad.show();
            ad.setCanceledOnTouchOutside(false);
            ad.setCancelable(false);
            Window window = ad.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(
                    View.inflate(context,
                            ResourceUtils.getResourceID(context, "R.layout.protocol_confirm_dialog_layout"), null));
            webView = (WebView) ResourceUtils.getViewByWindow(window, "R.id.protocol_content");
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
                    // Cancel writes false and notifies but never dismisses, regardless of
                    // autoClose, so the dialog and the showing flag stay up.
                    StoreUtils.putBoolean(context, "isFirstAgreeProtocol", false);
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Written before dismiss and onConfirm, so the next show on any instance skips
                    // the dialog and confirms at once.
                    StoreUtils.putBoolean(context, "isFirstAgreeProtocol", true);
                    if (autoClose) {
                        dismiss();
                    }
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            // After the first show the placeholders are gone, so on a repeat show of the same
            // instance these replacements change nothing.
            protocolContent = protocolContent.replace("privacyAgreementUrl",
                    "https://agreement.example/privacy");//跳转隐私协议
            protocolContent = protocolContent.replace("userAgreementUrl",
                    "https://agreement.example/user");//跳转用户服务协议
            Log.d("TSDK_H5WD", "protocolContent url:" + protocolContent);
            webView.loadDataWithBaseURL(null, protocolContent, "text/html", "utf-8", null);

            //设置缩放字体大小
            WebSettings setting = webView.getSettings();
            setting.setTextZoom(100);

            //点击用户和隐私协议跳转
            webView.setWebViewClient(new WebViewClient() {
                // Every link click is handled here and returns true, so the consent WebView itself
                // never navigates; only the two agreement addresses open a ProtocolWebDialog,
                // other links do nothing.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url.equals("https://agreement.example/privacy")) {
                        ProtocolWebDialog.showDialog(context,
                                ResourceUtils.getString(context, "R.string.protocol_private"), url);

                    } else if (url.equals("https://agreement.example/user")) {
                        ProtocolWebDialog.showDialog(context,
                                ResourceUtils.getString(context, "R.string.protocol_user"), url);
                    }
                    return true;
                }
            });
        } else {
            // Agreement already stored: confirm at once without showing, regardless of cancelable
            // and autoClose.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Clears the shared flag before dismissing, so it is reset even if ad.dismiss throws.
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
