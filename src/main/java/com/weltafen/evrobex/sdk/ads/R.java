package com.weltafen.evrobex.sdk.ads;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_wallet_install = 2131492937;

    public static final int app_wallet_install_wallet_from_ads = 2131492938;

    public static final int app_wallet_install_wallet_from_iab = 2131492939;

    public static final int app_wallet_skip = 2131492940;

    public static final int app_wallet_wallet_missing = 2131492941;

    public static final int poa_wallet_not_installed_notification_body = 2131492942;

    public static final int poa_wallet_not_installed_notification_title = 2131492943;
  }

  public static final class layout {
    private layout() {}

    public static final int install_dialog_activity = 2131361878;

    public static final int loading_dialog_install = 2131361879;

    public static final int wallet_install_dialog = 2131361880;
  }

  public static final class id {
    private id() {}

    public static final int dialog_wallet_install_button_cancel = 2131230931;

    public static final int dialog_wallet_install_button_download = 2131230932;

    public static final int dialog_wallet_install_image_graphic = 2131230933;

    public static final int dialog_wallet_install_image_icon = 2131230934;

    public static final int dialog_wallet_install_text_message = 2131230935;

    public static final int loading_dialog_install = 2131361879;

    public static final int progressBar = 2131230937;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_card = 2131165345;

    public static final int dialog_wallet_install_download_button_background = 2131165346;

    public static final int dialog_wallet_install_empty_image = 2131165347;

    public static final int dialog_wallet_install_graphic = 2131165348;

    public static final int dialog_wallet_install_icon = 2131165349;

    public static final int dialog_wallet_install_parent_background = 2131165350;

    public static final int dialog_wallet_install_shape_color_normal = 2131165351;

    public static final int dialog_wallet_install_shape_color_pressed = 2131165352;

    public static final int gradient_progress = 2131165353;
  }

  public static final class color {
    private color() {}

    public static final int btn_end_gradient_color = 2131034235;

    public static final int btn_start_gradient_color = 2131034236;

    public static final int dialog_wallet_install_download_button_text_color = 2131034237;

    public static final int transparent = 2131034233;

    public static final int white = 2131034234;
  }

  public static final class bool {
    private bool() {}

    public static final int dialog_wallet_install_has_image = 2130968581;
  }
}
