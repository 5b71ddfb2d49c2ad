/*
 * Holds fixed values shared by the SDK: a base address, a log tag, analytics event name strings,
 * and integer codes for login and payment kinds. The inner classes are not static, but their
 * members are static final, so callers read them as Constants.LoginType.Phone without creating any
 * instance.
 */
package com.britevel.game.common.constants;

public class Constants {

    public static final String BASE_URL = "https://portal.example";
    public static final String TAG      = "TSDK_H5WD";

    // 事件名称
    public class AnalyticsEventName {
        public static final String COMPLETE_TASK = "sd_event_complete_task";
        public static final String CREATE_ROLE   = "sd_event_create_role";
        public static final String ENTER_GAME    = "sd_event_enter_game";
        public static final String LEVEL_UP      = "sd_event_level_up";
        public static final String INIT_BEGIN    = "sd_event_init_begin";
        /**
         * The constant is named INIT_END, but its string ends in suc, like LOGIN_SUC and PAY_SUC.
         */
        public static final String INIT_END      = "sd_event_init_suc";
        public static final String LOGIN_BEGIN   = "sd_event_login_begin";
        public static final String LOGIN_SUC     = "sd_event_login_suc";
        public static final String PAY_BEGIN     = "sd_event_pay_begin";
        public static final String PAY_SUC       = "sd_event_pay_suc";
        public static final String REGISTER_SUC  = "sd_event_register_suc";
    }

    // 登录类型
    public class LoginType {
        /**
         * None is 0, so an int field that has not been assigned yet reads as this value.
         */
        public static final int None     = 0;
        public static final int UserName = 1;
        public static final int Phone    = 2;
        public static final int Silent   = 3;

    }

    // 支付类型
    public class PayType {
        public static final int Alipay = 1;
        public static final int Weixin = 2;
        public static final int Union  = 3;
    }
}
