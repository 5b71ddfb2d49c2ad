package com.britevel.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gy6.sshx.my";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sshx_release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String APP_ADTYPE = "TT";
  public static final boolean APP_REPORT_SWITCH = false;
  public static final String CPS = "1399";
  public static final String GAME_ID = "sshx";
  public static final boolean PRIVACY = false;
  public static final String PRIVACYPROTOCOLURL = "https://sd01.gamedocs.example/yszc/sshx/ys";
  public static final String USERPROTOCOLURL = "https://sd01.gamedocs.example/yszc/sshx/yh";
  public static final String GAME_URL = "http://h5sdk.playhub.example/Gameself/play/julingGame/sshx/?cps=";
}
