/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    /**
     * A slot with a code id loads and caches one ad at once; without one the load fails.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
            listener.onError(40006, "codeId is empty");
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
