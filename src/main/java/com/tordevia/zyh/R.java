package com.tordevia.zyh;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060031;
    public static int iconBackground = 0x7f0600ad;
    public static int splash_background = 0x7f0603f8;
    public static int splashscreen_background = 0x7f0603f9;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f0800fc;
    public static int launch_logo = 0x7f080113;
    public static int launch_screen = 0x7f080114;
    public static int launch_splash_icon = 0x7f080115;
    public static int node_modules_reactnativeelementdropdown_src_assets_close = 0x7f08019e;
    public static int node_modules_reactnativeelementdropdown_src_assets_down = 0x7f08019f;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0801a0;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0801a1;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0801a2;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0801a3;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0801a4;
    public static int rn_edit_text_material = 0x7f0801b6;
    public static int splashscreen_logo = 0x7f0801b9;
    public static int src_assets_categoryicons_crash = 0x7f0801ba;
    public static int src_assets_categoryicons_escort = 0x7f0801bb;
    public static int src_assets_categoryicons_playwith = 0x7f0801bc;
    public static int src_assets_categoryicons_powerleveling = 0x7f0801bd;
    public static int src_assets_categoryicons_rental = 0x7f0801be;
    public static int src_assets_h5_icon_ = 0x7f0801bf;
    public static int src_assets_member_diamond = 0x7f0801c0;
    public static int src_assets_member_gold = 0x7f0801c1;
    public static int src_assets_member_silver = 0x7f0801c2;
    public static int src_assets_member_zhixing = 0x7f0801c3;
    public static int src_assets_native_appicon = 0x7f0801c4;
    public static int src_assets_native_glasssheen = 0x7f0801c5;
    public static int src_assets_native_publicsecurityrecord = 0x7f0801c6;
    public static int src_assets_native_splashicon = 0x7f0801c7;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0047;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100023;
    public static int ic_launcher_foreground = 0x7f100024;
    public static int ic_launcher_foreground_safe = 0x7f100025;
    public static int ic_launcher_monochrome = 0x7f100026;
    public static int ic_launcher_round = 0x7f100027;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 0x7f120000;
    public static int src_assets_audio_lotteryspin = 0x7f120001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f130020;
    public static int react_native_dev_server_ip = 0x7f1301f0;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;
    public static int Theme_App_SplashScreen = 0x7f14028b;
  }
}
