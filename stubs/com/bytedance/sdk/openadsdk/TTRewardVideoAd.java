/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Plays the ad through to its reward: each event is posted to the main looper on its own, so
     * it reaches the listener set after this call.
     */
    public void showRewardVideoAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow());
        main.post(() -> listener.onVideoComplete());
        main.post(() -> listener.onRewardVerify(true, 1, "reward", 0, ""));
        main.post(() -> listener.onRewardArrived(true, 0, new Bundle()));
        main.post(() -> listener.onAdClose());
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
