/*
 * Wraps the one-tap phone-number login SDK behind a process-wide singleton. init sets debug mode
 * and starts the SDK. On result code 8000 it chains straight into preLogin, whose outcome is
 * cached in isPreLoginSuccess and reported to the LoginAuthListener. loginAuth installs a custom
 * dialog built by getDialogConfig and opens the authorization page. It forwards the token on code
 * 6000; on any other code it closes the page and reports "close". The dialog's own close,
 * phone-login and account-login views also dismiss the page and tell the listener which action was
 * picked, so the listener needs to be set before init or loginAuth.
 */
package com.britevel.game.support.jiguang;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.britevel.game.utils.ResourceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JiGuangSDKHelper {

    public static final String TAG = "H5WD_JG";

    /**
     * Created lazily on the first getInstance call and reused after that; getInstance does no
     * locking.
     */
    private static JiGuangSDKHelper instance;

    /**
     * May be null. Every call site here checks for null before calling it, so events that arrive
     * before a listener is set are simply lost.
     */
    private LoginAuthListener loginAuthListener;

    /**
     * Updated in the init callback: true on code 8000, false on any other code.
     */
    private boolean isInitSuccess = false;
    /**
     * Starts false and is written by the preLogin callback, which sets it true only on code 7000.
     * It therefore reads false until a preLogin result arrives.
     */
    private boolean isPreLoginSuccess = false;

    public static JiGuangSDKHelper getInstance(){
        if(instance == null){
            instance = new JiGuangSDKHelper();
        }
        return instance;
    }

    /**
     * Probes the classpath for the SDK entry class; when the class is absent it logs and returns
     * false instead of throwing.
     */
    private boolean isSupportJiGuang(){
        try {
            Class.forName("cn.jiguang.verifysdk.api.JVerificationInterface");
            return true;
        } catch (ClassNotFoundException e){
            Log.d(TAG, "jiguang UnSupport");
            return false;
        }
    }

    /**
     * 设置一键登录监听
     * @param loginAuthListener 一键登录监听接口，监听一键登录相关回调
     */
    public void setLoginAuthListener(LoginAuthListener loginAuthListener){
        this.loginAuthListener = loginAuthListener;
    }

    /**
     * 设置自身服务隐私权限授权
     * @param context
     * @param authority 是否授权，true，授权；false，不授权
     */
    public void setAuth(Context context,boolean authority){
        // Passes the flag straight to the SDK's collection-auth switch; no state is kept here.
        JCollectionAuth.setAuth(context, authority);
    }

    /**
     * 初始化，初始化成功后进行预取号
     * @param context 上下文
     * @param debug true:调试模式 false：关闭调试模式
     */
    public void init(final Context context,boolean debug){

        // Debug mode is applied before init so that the init call itself runs with that setting.
        setDebugMode(debug);
        JVerificationInterface.init(context, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                Log.d(TAG, "jiguang init code = "+code+" msg = "+result);

                // Only 8000 counts as success, and success immediately triggers preLogin with the
                // same context. Any other code reports onPreLoginFailed directly, because preLogin
                // is never reached on that path.
                if (code == 8000) {
                    isInitSuccess = true;
                    preLogin(context);//SDK初始化成功后，调用预取号
                } else {
                    isInitSuccess = false;
                    if(loginAuthListener != null){loginAuthListener.onPreLoginFailed();}
                }
            }
        });
    }

    public boolean isInitSuccess(){
        // Asks the SDK each time rather than reading the isInitSuccess field.
        Log.d(TAG, "jiguang init result = "+JVerificationInterface.isInitSuccess());
        return JVerificationInterface.isInitSuccess();
    }

    /**
     * true= 设置debug模式: 作用是获取初始化日志，排查问题
     */
    public void setDebugMode(boolean isDebug){
        JVerificationInterface.setDebugMode(isDebug);
    }

    /**
     * 判断当前手机网络环境是否支持认证
     * @param context 上下文
     * @return true：支持认证， false：不支持认证
     */
    public boolean checkVerifyEnable(Context context){
        // The SDK check runs twice, once for the log line and once for the return value, so the
        // logged result and the returned result come from separate calls.
        Log.d(TAG, "手机网络环境是否支持认证 = "+JVerificationInterface.checkVerifyEnable(context));
        return JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * 获取token，结果当前不做处理
     * @param context 上下文
     */
    public void getToken(Context context){
        JVerificationInterface.getToken(context, 5000, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
            }
        });
    }

    /**
     * 预取号，结果通过loginAuthListener回调
     * @param context 上下文
     */
    public void preLogin(Context context){
        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
            /**
             *
             * @param code 返回码，7000代表获取预取号码成功
             * @param content 失败时候，具体错误信息
             */
            @Override
            public void onResult(int code, String content) {
                Log.d(TAG, "[" + code + "]message=" + content);

                // The flag and the listener callback are updated together, so getPreLogin always
                // agrees with the last callback delivered.
                if(code == 7000){
                    isPreLoginSuccess = true;
                    if(loginAuthListener != null){loginAuthListener.onPreLoginSuccess();}
                } else {
                    isPreLoginSuccess = false;
                    if(loginAuthListener != null){loginAuthListener.onPreLoginFailed();}
                }
            }
        });
    }

    /**
     * 获取预取号状态
     * @return true：预取号码成功 false：预取号码失败
     */
    public boolean getPreLogin(){
        // This returns a cached flag, which clearPreLoginCache resets.
        Log.d(TAG, "预取号结果："+isPreLoginSuccess);
        return isPreLoginSuccess;
    }

    /**
     * 清除预取号缓存，清除缓存后，需要再次预取号，才可以使用loginAuth进行拉起授权页
     */
    public void clearPreLoginCache(){
        // The SDK cache is cleared first and then the local flag, so getPreLogin returns false
        // until a new preLogin reports 7000.
        JVerificationInterface.clearPreLoginCache();
        isPreLoginSuccess = false;
    }

    /**
     * 拉起授权页
     * @param context 上下文
     * @param logoPath logo的网络地址
     */
    public void loginAuth(final Activity context,final String logoPath){
        // getDialogConfig is called once for each argument, so each one gets its own freshly built
        // views and click listeners rather than shared instances.
        JVerificationInterface.setCustomUIWithConfig(getDialogConfig(context,logoPath), getDialogConfig(context,logoPath));

        final LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            //授权页事件监听的回调方法，当前不做处理
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });
        /**
         * 如果只用这个token 不能够直接获取用户登录的手机号，需要将这个token 传到自己的服务器上，通过极光提供的服务端接口才能获取到
         * 拉起授权页，成功时回调token，其余情况关闭授权页
         */
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            /**
             *
             * @param code 错误码，错误码为6000时登录成功
             * @param token 如果成功，该参数为返回的token，失败时此参数为失败原因
             * @param operator 成功时，该参数为当前SIM卡的运营商
             */
            @Override
            public void onResult(int code, String token, String operator) {
                // Only 6000 delivers the token. 6001, 6002 and every other code are handled the
                // same way: log the message, report "close" and dismiss the page.
                if (code == 6000) {
                    Log.d(TAG, "code=" + code + " ,operator="+operator);
                    if(loginAuthListener != null){loginAuthListener.onloginAuthSuccess(token);}
                } else if(code == 6001){
                    Log.d(TAG, "code=" + code + ", message=" + token);
                    if(loginAuthListener != null){loginAuthListener.onToNoticeClose("close");}
                    dismissLoginAuthActivity();
                } else if(code == 6002){
                    Log.d(TAG, "code=" + code + ", message=" + token);
                    if(loginAuthListener != null){loginAuthListener.onToNoticeClose("close");}
                    dismissLoginAuthActivity();
                }else {
                    Log.d(TAG, "code=" + code + ", message=" + token);
                    if(loginAuthListener != null){loginAuthListener.onToNoticeClose("close");}
                    dismissLoginAuthActivity();
                }
            }
        });
    }

    /**
     * 调用 dismissLoginAuthActivity 之后，会关闭授权页面
     */
    public void dismissLoginAuthActivity(){
        // The close result is only logged, so callers are not told whether the page actually
        // closed.
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                Log.i(TAG, "[dismissLoginAuthActivity] code = " + code + " desc = " + content);
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating.
     * For example, 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41. If reading
     * the density throws, the dp value is returned unchanged as a pixel count.
     */
    private int dp2Pix(Context context, float dp) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * density + 0.5F);
    }

    /**
     * The reverse conversion, with the same rounding. For example, 90 px at density 3 gives 30 +
     * 0.5, which becomes 30. Unlike dp2Pix, it does not catch a failure to read the density.
     */
    private int px2dip(Context context, int pxValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * 自定义dialog的样式
     * @param activity
     * @param logoPath logo的网络地址
     * @return
     */
    private JVerifyUIConfig getDialogConfig(final Activity activity,final String logoPath){

        // The builder calls below position the SDK's own number, slogan, login button and privacy
        // widgets. The three addCustomView calls near the end add a logo, a close button and a row
        // of other login choices on top of them.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        //弹窗样式，关闭动画
        uiConfigBuilder.setDialogTheme(300,250, 0,0, false);
        uiConfigBuilder.setNeedStartAnim(false);
        uiConfigBuilder.setNeedCloseAnim(false);

        // #####################################logo
        uiConfigBuilder.setLogoWidth(130);
        uiConfigBuilder.setLogoHeight(45);
        uiConfigBuilder.setLogoOffsetX(85);
        uiConfigBuilder.setLogoOffsetY(25);
        uiConfigBuilder.setLogoImgPath("logo");
        // The SDK's built-in logo is hidden, and the custom logo view added further down takes its
        // place.
        uiConfigBuilder.setLogoHidden(true);

        // #####################################手机号
        uiConfigBuilder.setNumFieldOffsetY(80)
                .setNumberColor(0xff000000);

        // #####################################标语
        uiConfigBuilder.setSloganOffsetY(110);
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);

        // #####################################登录按钮
        uiConfigBuilder.setLogBtnOffsetY(130);
        uiConfigBuilder.setNumberColor(0xFF0197E9);
        uiConfigBuilder.setNumberSize(20);
        uiConfigBuilder.setNumberTextBold(false);//取消粗体
        uiConfigBuilder.setLogBtnImgPath("selector_btn_normal");
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setLogBtnText("使用本机号码登录");
        uiConfigBuilder.setLogBtnTextBold(false);//取消粗体


        // 设置授权登录按钮的大小
        uiConfigBuilder.setLogBtnHeight(35);
        uiConfigBuilder.setLogBtnWidth(230);
        uiConfigBuilder.setLogBtnTextSize(18);

        // #####################################协议
        uiConfigBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF0197E9);

        uiConfigBuilder.setPrivacyText("我已阅读并同意 ", "");
        uiConfigBuilder.setPrivacyTopOffsetY(178);
        uiConfigBuilder.setPrivacyTextSize(12);

        uiConfigBuilder.setPrivacyWithBookTitleMark(true);
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setUncheckedImgPath("checkbox_blue");
        uiConfigBuilder.setCheckedImgPath("checkbox_on_blue");

        uiConfigBuilder.setPrivacyOffsetX(30);
        uiConfigBuilder.setPrivacyCheckboxInCenter(true);

        // The toast is built from the passed activity, so getDialogConfig must be given a live
        // Activity.
        uiConfigBuilder.enableHintToast(true,Toast.makeText(activity, "请先同意隐私服务条款",Toast.LENGTH_SHORT));

        uiConfigBuilder.setPrivacyNavColor(0xFF0197E9);

        uiConfigBuilder.setPrivacyStatusBarHidden(true);

        // A single privacy entry is added; the list form lets more entries be appended alongside
        // it.
        PrivacyBean privacyBean = new PrivacyBean("隐私协议", "https://legal.example/privacy", "和");
        ArrayList<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(privacyBean);
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeans);

        // #####################################新增自定义logo
        final LinearLayout logoLayout = new LinearLayout(activity);
        final RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.setMargins(0, dp2Pix(activity, 20), 0, 0);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        logoLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        logoLayout.setLayoutParams(logoLayoutParams);
        final ImageView logoView = new ImageView(activity);
        // The bundled logo drawable is set first, as the default image for the custom logo.
        logoView.setImageResource(ResourceUtils.getResourceID(activity, "R.drawable.logo"));
        // Loading is posted to the UI thread. With a non-empty logoPath, Picasso shows white while
        // loading and on failure. The bundled drawable therefore stays visible only when logoPath
        // is null or empty.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logoPath != null && !logoPath.equals("")) {
                    Picasso.with(activity).load(logoPath)
                            .placeholder(android.R.color.white)
                            .error(android.R.color.white)
                            .noFade()
                            .into(logoView);
                }
            }
        });
        // The logo size is fixed at 140 × 47 dp and converted to pixels; for example, at density 2
        // it becomes 280 × 94 px.
        final LinearLayout.LayoutParams logoViewParams = new LinearLayout.LayoutParams(dp2Pix(activity, 140), dp2Pix(activity, 47));
        logoViewParams.setMargins(0, 0, 0, 0);
        logoLayout.addView(logoView, logoViewParams);
        uiConfigBuilder.addCustomView(logoLayout,false, null);

        // #####################################新增自定义关闭按钮
        final ImageView closeView = new ImageView(activity);
        final RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.setMargins(0, dp2Pix(activity, 10), dp2Pix(activity, 10), 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeView.setLayoutParams(closeLayoutParams);                               //设置给当前参数
        closeView.setImageResource(ResourceUtils.getResourceID(activity, "R.drawable.common_close"));
        // Clicking the close view dismisses the page before notifying the listener. It sends
        // "close", the same action that non-6000 loginAuth results send, so the listener cannot
        // tell the two apart.
        uiConfigBuilder.addCustomView(closeView,false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                dismissLoginAuthActivity();
                if(loginAuthListener != null){loginAuthListener.onToNoticeClose("close");}
            }
        });

        // #####################################新增其他登录方式按钮
        TextView phoneLoginView = new TextView(activity);
        TextView separatorView = new TextView(activity);
        TextView accountLoginView = new TextView(activity);
        LinearLayout otherLoginLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams otherLoginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The row is anchored 15 dp above the dialog's bottom edge and centered horizontally, with
        // left-to-right layout forced so the three texts keep their order.
        otherLoginLayoutParams.setMargins(0, 0, 0, dp2Pix(activity, 15));
        otherLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        otherLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        otherLoginLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otherLoginLayout.setLayoutParams(otherLoginLayoutParams);
        phoneLoginView.setText("手机登录");//其他登录方式
        phoneLoginView.setTextSize(13);
        phoneLoginView.setTextColor(0xFF999999);

        // Like the close view, this dismisses the page first and then reports "phoneLogin", which
        // lets the host switch to its own phone login.
        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoginAuthActivity();
                if(loginAuthListener != null){loginAuthListener.onToNoticeClose("phoneLogin");}
            }
        });
        separatorView.setText(" / ");
        separatorView.setTextSize(13);
        separatorView.setTextColor(0xFF999999);

        accountLoginView.setText("账号登录");
        accountLoginView.setTextSize(13);
        accountLoginView.setTextColor(0xFF999999);
        // Dismisses the page and then reports "accountLogin", the third distinct action value
        // passed to onToNoticeClose.
        accountLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoginAuthActivity();
                if(loginAuthListener != null){loginAuthListener.onToNoticeClose("accountLogin");}
            }
        });

        otherLoginLayout.addView(phoneLoginView);
        otherLoginLayout.addView(separatorView);
        otherLoginLayout.addView(accountLoginView);
        // No click callback is passed here, because the two login text views carry their own click
        // listeners.
        uiConfigBuilder.addCustomView(otherLoginLayout,false, null);

        return uiConfigBuilder.build();
    }

    /**
     * In the shown code, onToNoticeClose receives one of three actions: "close", "phoneLogin" or
     * "accountLogin". onPreLoginFailed fires both when init fails and when preLogin fails.
     */
    public interface LoginAuthListener {
        public void onloginAuthSuccess(String token);
        public void onloginAuthFailed();
        public void onToNoticeClose(String action);

        public void onPreLoginSuccess();
        public void onPreLoginFailed();
    }
}
