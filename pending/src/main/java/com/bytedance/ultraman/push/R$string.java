package com.bytedance.ultraman.push;

/**
 * String ids run in name order within each prefix: hms_ entries span 2131820704 to 2131820729 and
 * upsdk_ entries 2131821284 to 2131821306. The two ranges are not contiguous, so no id should be
 * computed from another.
 */
final class string {

    /**
     * 2131820704 is 0x7F1100A0: package 0x7F, type 0x11, entry 0x00A0.
     */
    public static final int hms_abort = 2131820704;

    public static final int hms_abort_message = 2131820705;

    public static final int hms_bindfaildlg_message = 2131820706;

    public static final int hms_bindfaildlg_title = 2131820707;

    public static final int hms_cancel = 2131820708;

    public static final int hms_check_failure = 2131820709;

    public static final int hms_checking = 2131820710;

    public static final int hms_confirm = 2131820711;

    public static final int hms_download_failure = 2131820712;

    public static final int hms_download_no_space = 2131820713;

    public static final int hms_download_retry = 2131820714;

    public static final int hms_downloading_loading = 2131820715;

    public static final int hms_install = 2131820716;

    public static final int hms_install_message = 2131820717;

    public static final int hms_is_spoof = 2131820718;

    public static final int hms_push_channel = 2131820719;

    public static final int hms_push_google = 2131820720;

    public static final int hms_push_vmall = 2131820721;

    public static final int hms_retry = 2131820722;

    public static final int hms_spoof_hints = 2131820723;

    public static final int hms_update = 2131820724;

    public static final int hms_update_continue = 2131820725;

    public static final int hms_update_message = 2131820726;

    public static final int hms_update_message_new = 2131820727;

    public static final int hms_update_nettype = 2131820728;

    public static final int hms_update_title = 2131820729;

    public static final int upsdk_app_download_info_new = 2131821284;

    public static final int upsdk_app_download_installing = 2131821285;

    public static final int upsdk_app_size = 2131821286;

    public static final int upsdk_app_version = 2131821287;

    public static final int upsdk_appstore_install = 2131821288;

    public static final int upsdk_cancel = 2131821289;

    public static final int upsdk_checking_update_prompt = 2131821290;

    public static final int upsdk_choice_update = 2131821291;

    public static final int upsdk_detail = 2131821292;

    public static final int upsdk_getting_message_fail_prompt_toast = 2131821293;

    public static final int upsdk_mobile_dld_warn = 2131821294;

    public static final int upsdk_no_available_network_prompt_toast = 2131821295;

    public static final int upsdk_ota_app_name = 2131821296;

    public static final int upsdk_ota_cancel = 2131821297;

    public static final int upsdk_ota_force_cancel_new = 2131821298;

    public static final int upsdk_ota_notify_updatebtn = 2131821299;

    public static final int upsdk_ota_title = 2131821300;

    public static final int upsdk_storage_utils = 2131821301;

    public static final int upsdk_store_url = 2131821302;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821303;

    public static final int upsdk_third_app_dl_install_failed = 2131821304;

    public static final int upsdk_third_app_dl_sure_cancel_download = 2131821305;

    public static final int upsdk_update_check_no_new_version = 2131821306;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private string() {
    }
}
