/*
 * Stand-in for the JVerification one-tap login SDK (cn.jiguang), which no registry here serves:
 * only the members the app calls, with the behaviour described in ../shared/JOBS.md.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * The stand-in draws no authorisation page, so the builder accepts every setting and keeps none.
 */
public class JVerifyUIConfig {

    public static class Builder {
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return this;
        }

        public Builder setNeedStartAnim(boolean need) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean need) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoOffsetX(int offsetX) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberTextBold(boolean bold) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setPrivacyText(String begin, String end) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean mark) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean center) {
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return this;
        }

        public Builder setPrivacyNavColor(int color) {
            return this;
        }

        public Builder setPrivacyStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        /**
         * Returns an empty config whatever was set, unlike the SDK, whose config carries these
         * settings to the authorisation page.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
