/*
 * Wraps the rewarded-video ad SDK behind a process-wide singleton. init stores the app and slot
 * ids and starts the SDK asynchronously. loadRewardVideoAd then loads a preloaded rewarded video
 * and shows it as soon as it is cached. Playback events from the SDK are logged and forwarded to
 * the one RewardVideoAdListener set through setRewardVideoAdListener, so that listener has to be
 * set before an ad finishes caching. The appid and codeId fields are the shared state: loads are
 * refused until init has stored a non-empty appid and the SDK itself reports that initialization
 * succeeded.
 */
package com.britevel.game.support.csj;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.britevel.game.utils.ResourceUtils;

public class CSJSDKHelper {

    /**
     * Created lazily on the first getInstance call and reused after that; getInstance does no
     * locking.
     */
    private static CSJSDKHelper instance;

    /**
     * Written only by init, and only after its empty check passes. isInitSuccess treats null or
     * empty as not initialized, even when the SDK reports success.
     */
    private String appid;
    /**
     * Ad slot id used by loadRewardVideoAd. init stores it without checking it, so an empty value
     * is only caught at load time.
     */
    private String codeId;

    /**
     * A single listener that each setRewardVideoAdListener call replaces; it receives the events
     * forwarded from the interaction callbacks in onRewardVideoCached.
     */
    private RewardVideoAdListener rewardVideoAdListener;

    public static CSJSDKHelper getInstance(){
        if(instance == null){
            instance = new CSJSDKHelper();
        }
        return instance;
    }

    /**
     * Probes the classpath for the SDK entry class, which tells whether the SDK is bundled; when
     * the class is absent it logs and returns false instead of throwing.
     */
    private boolean isSupportCSJ(){
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (ClassNotFoundException e){
            Log.d("TSDK_H5WD", "csj UnSupport");
            return false;
        }
    }

    /**
     * 设置激励广告监听
     * @param rewardVideoAdListener 激励广告监听接口，监听广告相关回调
     */
    public void setRewardVideoAdListener(RewardVideoAdListener rewardVideoAdListener){
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * 初始化
     * @param activity 当前上下文
     * @param isDebug 是否启用调试模式
     * @param appId 穿山甲广告平台内部分配的appId，具有唯一性
     * @param codeId 穿山甲广告平台内部分配的codeId，用来获取广告
     */
    public void init(Activity activity, boolean isDebug, String appId, String codeId){
        // A null or empty appId aborts before any field is written, so a rejected call leaves any
        // earlier appid and codeId values in place.
        if(appId == null || appId.equals("")){
            Log.d("TSDK_H5WD", "CSJ init fail, appid is null ");
            return;
        }
        this.appid = appId;
        this.codeId = codeId;

        // The app name is looked up through ResourceUtils by its resource name and passed into the
        // SDK config.
        String appName = ResourceUtils.getString(activity, "R.string.app_name");
        // asyncInit(true) makes initialization complete later. Both callbacks only log, so
        // readiness has to be checked afterwards through TTAdSdk.isInitSuccess, which
        // isInitSuccess does.
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView播放视频广告
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(isDebug)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .asyncInit(true)
                        .customController(new TTCustomController() {
                            // Every method of this controller returns true, so the SDK is granted
                            // each capability it asks about here.
                            @Override
                            public boolean isCanUseWifiState() {
                                return true;
                            }

                            @Override
                            public boolean alist() {
                                return true;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return true;
                            }
                        })
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.d("TSDK_H5WD", "CSJ init result = success");
                    }

                    @Override
                    public void fail(int code,String message) {
                        Log.d("TSDK_H5WD", "CSJ init result = fail, code =  "+code+", error: "+message);

                    }
                });
    }

    /**
     * Returns false when init never stored a non-empty appid, either because it was skipped or
     * because it rejected the id. Otherwise it returns the SDK's own flag, which stays false until
     * the asynchronous init has finished.
     */
    public boolean isInitSuccess(){
        Log.d("TSDK_H5WD", "CSJ isInitSuccess = "+TTAdSdk.isInitSuccess());
        if(appid == null || appid.equals("")){
            Log.d("TSDK_H5WD", "CSJ init fail, appid is null ");
            return false;
        }

        return TTAdSdk.isInitSuccess();
    }

    /**
     * 加载激励广告，缓存成功后直接展示
     * @param activity 当前上下文
     */
    public void loadRewardVideoAd(Activity activity){
        // When the SDK is not ready this returns silently; nothing is retried and the listener is
        // not told.
        if(isInitSuccess() == false){return;}

        if(codeId == null || codeId.equals("")){
            Log.d("TSDK_H5WD", "CSJ loadRewardVideoAd fail, codeId is null ");
            return;
        }

        // A new TTAdNative is created from the given activity on every load.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)  //广告位id
                .setAdLoadType(TTAdLoadType.PRELOAD)  //若要提前缓存广告，必须设置此参数
                .build();

        // Only onError and the cached-with-ad callback act. The loaded callback and the
        // no-argument cached callback do nothing, so the ad is shown only after its material is
        // cached.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TSDK_H5WD", "loadRewardVideoAd onError code = "+code+", s:"+message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //广告数据加载成功
            }

            @Override
            public void onRewardVideoCached() {
                //广告物料加载成功
            }

            // Shows the ad in the activity captured from loadRewardVideoAd, then attaches the
            // interaction and download listeners to that ad.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                //广告数据缓存成功

                ad.showRewardVideoAd(activity); //显示激励视频广告

                //激励视频广告交互
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onAdShow");
                        rewardVideoAdListener.onAdShow();
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onAdVideoBarClick");
                        rewardVideoAdListener.onAdVideoBarClick();
                    }
                    @Override
                    public void onAdClose() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onAdClose");
                        rewardVideoAdListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onVideoComplete");
                        rewardVideoAdListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onVideoError");
                        rewardVideoAdListener.onVideoError();
                    }

                    // onRewardVerify is ignored; reward delivery reaches the host only through
                    // onRewardArrived.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onRewardArrived, rewardType = "+rewardType);
                        // Only rewardType 0 is forwarded. Events of any other type are logged and
                        // dropped; for example, rewardType 1 never reaches the listener.
                        if(rewardType == 0){
                            rewardVideoAdListener.onRewardArrived(isRewardValid,rewardType);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TSDK_H5WD", "setRewardAdInteractionListener onSkippedVideo");
                        rewardVideoAdListener.onSkippedVideo();
                    }
                });
                //广告相关的下载监听
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onDownloadActive");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("TSDK_H5WD", "CSJ setDownloadListener onInstalled");
                    }
                });
            }
        });
    }

    /**
     * Callbacks a host implements to follow playback. Each one is called from the matching SDK
     * interaction callback. onRewardArrived is only ever called with rewardType 0, because of the
     * filter above.
     */
    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardArrived(boolean isRewardValid, int rewardType);
        void onSkippedVideo();
    }

}
