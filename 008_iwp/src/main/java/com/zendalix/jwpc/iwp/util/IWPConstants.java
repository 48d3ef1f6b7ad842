/*
 * Holds shared constant values for the web-publishing layer: worker thread names and counts, local
 * service hosts and ports, page and cache sizes, pixel sizes, URL prefixes, CSS class names, HTTP
 * header and MIME strings, and worker status codes. Every member is static, so callers read values
 * straight from the class and never need an instance. Most fields are final, but a few counts and
 * one flag are plain static fields that other code can reassign at run time.
 * THRIFT_CLIENT_WORKER_COUNT is fixed from JWPC_WORKER_COUNT once, when the class is initialized.
 */
package com.zendalix.jwpc.iwp.util;

/**
 * Constants used in IWP
 *
 */
public final class IWPConstants {

    /**
     * GUESTACCOUNT and GUEST are different strings, so code that tests for a guest must compare
     * against the one it actually expects.
     */
    public static final String GUESTACCOUNT = "[ Guest ]";
    public static final String GUEST = "[\ue002]";
    public static final String NO_ACCESS = "<No Access>";

    /**
     * These names label executors, which lets each pool's threads be told apart by name.
     */
    public static final String NOTIFICATION_WORKER_NAME = "iwp-notification-executor";
    public static final String NONBLOCKING_SESSION_WORKER_NAME = "iwp-non-blocking-session-executor";
    public static final String GENERIC_WORKER_NAME = "iwp-generic-executor";

    /**
     * This is not final and can be reassigned, but THRIFT_CLIENT_WORKER_COUNT is computed from it
     * only once, during static initialization in declaration order (30 * 2 = 60); a later change
     * here leaves that count at 60.
     */
    public static int JWPC_WORKER_COUNT = 30;
    public static int JWPC_NOTIFICATION_WORKER_COUNT = 110;

    public static final String THRIFT_SERVER_NAME = "iwp-thrift-server";
    public static final String THRIFT_SERVER_HOST = "localhost";

    /**
     * The notification port (8998) and the main server port (9889) differ, so both servers can
     * listen on localhost at the same time.
     */
    public static final int THRIFT_IWP_NOTIFICATION_SERVER_PORT = 8998;
    public static final String THRIFT_CWPC_SERVER_HOST = "localhost";
    public static final int THRIFT_IWP_SERVER_PORT = 9889;

    /**
     * The minimum is final at 10, while the maximum below is a plain static that starts at 110 and
     * can be changed at run time.
     */
    public static final int THRIFT_SERVER_WORKER_MIN_COUNT = 10;
    public static int THRIFT_SERVER_WORKER_MAX_COUNT = 110;
    //Server to Client
    public static int THRIFT_CLIENT_WORKER_COUNT = JWPC_WORKER_COUNT * 2;

    public static final String THEME = "default";
    public static final String DEFAULT_LANGUAGE = "en";
    public static final String IMAGES_RELATIVE_PATH= "images/";

    //LIST VIEW CONSTANTS
    public static final int LIST_VIEW_PAGE_SIZE = 10;
    /**
     * Each cache holds several pages: list and portal caches hold 50 / 10 = 5 pages, and the table
     * cache holds 300 / 20 = 15 pages.
     */
    public static final int LIST_MAX_CACHE_SIZE = 50;

    //TABLE VIEW CONSTANTS
    public static final int TABLE_VIEW_PAGE_SIZE = 20;
    public static final int TABLE_MAX_CACHE_SIZE = 300;

    //PORTAL CONSTANTS
    public static final int PORTAL_PAGE_SIZE = 10;
    public static final int PORTAL_MAX_CACHE_SIZE = 50;

    //Toolbar width/height
    public static final int TOOLBAR_HEIGHT_IN_PIXELS = 44;
    /**
     * All toolbar sizes are in pixels.
     */
    public static final int TOOLBAR_ITEM_DEFAULT_WIDTH_IN_PIXELS = 50;
    public static final int TOOLBAR_MENU_POPOVER_WIDTH_IN_PIXELS = 280;

    //Script pause notifier
    public static final int SCRIPT_PAUSE_NOTIFIER_HEIGHT_IN_PIXELS = 25;

    //HTML page URL constants
    public static final String URL_PATH_PREFIX = "/fmi/webd";
    /**
     * This is URL_PATH_PREFIX plus a trailing slash, for callers that join a path segment without
     * adding their own separator.
     */
    public static final String URL_PATH_PREFIX_WITH_SLASH = "/fmi/webd/";
    public static final String CSS_APP_URI_BASE = "/fmi/iwp-resources/css/";
    public static final String CSS_EXT = ".css";

    public static final String USER_DISCONNECT_COOKIE_NAME = "USER_DISCONNECT_COOKIE_NAME";
    public static final int MAX_STORAGE_LIMIT = 5000000;

    //Widget Styles used to identify Control name in IWP LAF
    public static final String BUTTON_SELECTOR = "iwps_button";
    public static final String CALENDAR_SELECTOR = "iwps_calendar";
    public static final String CHART_SELECTOR = "iwps_chart";
    public static final String CHECKBOX_SELECTOR = "iwps_checkbox_set";
    public static final String CONTAINER_SELECTOR = "iwps_container";
    public static final String DOT_CONTROL_SELECTOR = "iwps_dot_control";
    public static final String DOT_PANEL_SELECTOR = "iwps_dot_panel";
    public static final String DROPDOWN_SELECTOR = "iwps_drop_down";
    public static final String EDITBOX_SELECTOR = "iwps_edit_box";
    /**
     * Secure text fields share the edit box selector value, so styling keyed on "iwps_edit_box"
     * applies to both kinds of control.
     */
    public static final String SECURETEXT_SELECTOP = "iwps_edit_box";
    public static final String TEXTAREA_SELECTOR = "iwps_text_area";
    public static final String GROUP_SELECTOR = "iwps_group";
    public static final String SEGMENTED_BAR_SELECTOR = "iwps_button_bar";
    public static final String SEGMENTED_OBJECT_SELECTOR = "iwps_button_bar_segment";
    public static final String IMAGE_SELECTOR = "iwps_graphics";
    /**
     * Unlike the other selectors, this is a prefix ending in an underscore, meant to have an
     * object-specific suffix appended.
     */
    public static final String LOCAL_OVERRIDE_SELECTOR = "fm_object_";
    public static final String LABEL_SELECTOR = "iwps_text_box";
    public static final String LINE_SELECTOR = "iwps_line";
    public static final String OVAL_SELECTOR = "iwps_oval";
    public static final String POPUP_SELECTOR = "iwps_pop_up";
    public static final String POPOVER_SELECTOR = "iwps_popover";
    public static final String PORTAL_SELECTOR = "iwps_portal";
    public static final String RADIOSET_SELECTOR = "iwps_radio_set";
    public static final String RECTANGLE_SELECTOR = "iwps_rectangle";
    public static final String RRECTANGLE_SELECTOR = "iwps_rounded";
    public static final String TAB_CONTROL_SELECTOR = "iwps_tab_control";
    public static final String TAB_ITEM_SELECTOR = "iwps_tab_panel";
    public static final String WEB_VIEWER_SELECTOR = "iwps_web_viewer";

    //Used to identify areas in the body
    public static final String BODY_SELECTOR = "iwps_body";
    public static final String TOP_NAV_SELECTOR = "iwps_top_nav_part";
    public static final String BOTTOM_NAV_SELECTOR =  "iwps_bottom_nav_part";
    public static final String FOOTER_SELECTOR = "iwps_footer";
    public static final String HEADER_SELECTOR = "iwps_header";
    public static final String LEADING_GRAND_SUM_SELECTOR = "iwps_leading_grand_summary";
    public static final String LEADING_SUB_SUM_SELECTOR = "iwps_leading_sub_summary";
    public static final String TITLE_FOOTER_SELECTOR = "iwps_title_footer";
    public static final String TITLE_HEADER_SELECTOR = "iwps_title_header";
    public static final String TRAILING_GRAND_SUM_SELECTOR = "iwps_trailing_grand_summary";
    public static final String TRAILING_SUB_SUM_SELECTOR = "iwps_trailing_sub_summary";

    //Mouse hover selector
    public static final String HAND_CURSOR = "hand-cursor";

    //Style Used for FileMaker tables
    public static final String INNER_BORDER_STYLE = "inner_border";

    //Style used to denote an active (selected or focused) FM object
    public static final String BODY_ACTIVE = "iwps_body_active";

    //Sytle used to determine whether or not a style is being applied to specific a field or to a layout
    public static final String LAYOUT_BACKGROUND = "iwps_layout_background";
    /**
     * LAYOUT_BACKGROUND and BODY_CONTAINER are separate classes, which lets a style be aimed at
     * the layout or at a body area.
     */
    public static final String BODY_CONTAINER = "iwps_body_container";

    public static final String ICON = "iwps_icon";

    //Generic color class
    public static final String NEG_COLOR = "neg-color";

    //Alternate style on Portals.  In this case the CUSTOM style is used
    public static final String PORTAL_ALT_STYLE_OFF = "iwp-portal-alt-style";
    /**
     * The "on" value begins with the full "off" value, so a prefix or contains test for
     * PORTAL_ALT_STYLE_OFF also matches PORTAL_ALT_STYLE_ON; compare whole class names to tell
     * them apart.
     */
    public static final String PORTAL_ALT_STYLE_ON = "iwp-portal-alt-style-custom";
    public static final String PORTAL_ROW_SELECTOR = "iwp-portal-row";

    //Used to style tab control
    public static final String HORIZONTAL_LINE = "iwps_horizontal_line";
    public static final String VERTICAL_LINE = "iwps_vertical_line";
    public static final String DIAGONAL_LINE = "iwps_diagonal_line";

    public static final String TABLE_PART_CLASS = "iwp-table-part";

    //Default Styles used for text and repetitions
    public static final String TEXT_COMPONENT = "text";
    public static final String REPETITION_CONTAINER_STYLE = "fm-repetition";
    public static final String PORTAL_ROW_ACTIVE_LEGACY_STYLE = "fm-gray-highlight";

    //Used to style dialog containers
    public static final String FM_WIDGET = "fm-widget";

    //Used to style sub elements of specific widgets
    public static final String SEGMENTED_DIVIDER_SELECTOR = "button_bar_divider";
    public static final String SELECTED_SELECTOR = "selected";

    //Used to specify position of a component
    public static final String CONTAINER_POSITIONING = "fm-cont-pos";

    //Used to identify various container types such as on grouped eleemnts is dialog
    public static final String DIALOG_ROW_CONTAINER = "fm-dialog-row-container";
    /**
     * The three padding classes give tall, mid and short spacing below dialog rows.
     */
    public static final String ROW_TALL_BOTTOM_PADDING = "row-tall-bottom-padding";
    public static final String ROW_MID_BOTTOM_PADDING = "row-mid-bottom-padding";
    public static final String ROW_SHORT_BOTTOM_PADDING = "row-short-bottom-padding";

    public static final String MIDDLE_ALIGN_BOX = "fm-middle-align-box";
    public static final String TOP_ALIGN_BOX = "fm-top-align-box";
    public static final String BOTTOM_ALIGN_GROUP = "fm-bottom-align-group";

    //Used by TableView
    public static final String LAYOUT_HORIZONTAL_AUTO_SIZING_STYLE = "fm-layout-h-auto-sizing";
    public static final String LAYOUT_VERTICAL_AUTO_SIZING_STYLE = "fm-layout-v-auto-sizing";


    //Absolute vs relatively styles
    public static final String ABSOLUTE_STYLE = "fm-absolute";
    public static final String RELATIVE_STYLE = "fm-relative";

    /**
     * These fragments build inline CSS by concatenation: TOP_WITH_COLON + 12 + PX_WITH_SEMICOLON
     * gives "top:12px;", and each fragment carries its own colon or semicolon.
     */
    public static final String TOP_WITH_COLON = "top:";
    public static final String LEFT_WITH_COLON = "left:";
    public static final String BOTTOM_WITH_COLON = "bottom:";
    public static final String RIGHT_WITH_COLON = "right:";
    public static final String MIN_WIDTH_WITH_COLON = "min-width:";
    public static final String MIN_HEIGHT_WITH_COLON = "min-height:";
    public static final String PX_WITH_SEMICOLON = "px;";

    //Used to make buttons in dialogs expand height to accommodate
    public static final String EXPAND_HEIGHT = "expand-height";
    //Used to indicate labels can wrap text
    public static final String WRAP_LABEL = "wrap-label";
    /**
     * WRAP_LABEL and NOWRAP_LABEL are opposite settings, so a label should carry only one of them.
     */
    public static final String NOWRAP_LABEL = "nowrap-label";
    //Used to identify labels on fields
    public static final String FIELD_LABEL = "field-label";

    //TableView layout specific constants
    public static final int ICON_WIDTH = 15;
    /**
     * Table sizes are in pixels; the icon and the row header are both 15 wide.
     */
    public static final int TABLE_CELL_HEIGHT = 23;
    public static final int TABLE_ROW_HEADER_WIDTH = 15;
    /**
     * -1 is the marker for "no maximum", because it falls outside any real non-negative duration.
     */
    public static final long NO_MAX_DIALOG_DURATION_VALUE = -1;
    /**
     * -1 lies outside every zero-based index range, so it can never be confused with a real tab.
     */
    public static final int INVALID_TAB_INDEX = -1;
    //Used to redirect the browser back to the home screen upon logout. ex: ?homeurl=http://google.com
    public static final String LOGOUT_URL_PARAM = "homeurl";

    //iframe where downloaded file is sent to
    public static final String HIDDEN_IFRAME_TARGET_ID = "iframe_target";
    /**
     * The name string ends with the id string, so the iframe's id and its name are different
     * values.
     */
    public static final String HIDDEN_IFRAME_TARGET_ID_NAME = "PID_Siframe_target";

    /**
     * These are the standard MIME type strings for PDF and plain text content.
     */
    public static final String PDF_MIME_TYPE = "application/pdf";
    public static final String PLAIN_TEXT_MIME_TYPE = "text/plain";

    //Keep alive settings
    public static final int CLIENT_TO_SERVER_RESPONSE_TIMEOUT = 60000; //60s
    /**
     * PERSISTENT_ID and CUMULUS_AUTH_TOKEN are plain key names, and lookups must match their exact
     * text.
     */
    public static final String PERSISTENT_ID = "WebD_ID";
    public static final String CUMULUS_AUTH_TOKEN = "AuthToken";

    public static final String FORM_OR_LIST_VIEW_STYLE_ID = "form-or-list";
    public static final String TABLE_VIEW_STYLE_ID = "table";

    public static final String LOCAL_HOST_IP = "127.0.0.1";
    /**
     * These are the same loopback host in numeric and in name form, so a check against only one of
     * them misses requests that use the other.
     */
    public static final String LOCAL_HOST_IP_ADDRESS_NAME = "localhost";
    /**
     * HTTP header names are case-insensitive by standard, so the lowercase "host" and the
     * capitalized "Origin" name headers equally well.
     */
    public static final String HOST_HEADER_PARAMETER = "host";
    public static final String ORIGIN_HEADER_PARAMETER = "Origin";
    /**
     * This is an absolute path that is not built from any other constant here.
     */
    public static final String WPE_CONFIG_FILE = "/Library/FileMaker Server/Web Publishing/publishing-engine/wpeConfig.json";

    /**
     * Starts false and is not final, so other code can set it once the configuration has been
     * read.
     */
    public static boolean WPE_CONFIG_INITIALIZED = false;

    /**
     * The worker status codes are plain strings, so callers compare them with equals() and not
     * with ==.
     */
    public static final String WORKER_NOT_AVAILABLE = "WORKER_NOT_AVAILABLE";
    public static final String WORKER_HAS_MAX_CLIENTS = "WORKER_HAS_MAX_CLIENTS";
    public static final String WORKER_NOT_RUNNING = "WORKER_NOT_RUNNING";
    public static final String WORKER_NOT_CONFIGURED = "WORKER_NOT_CONFIGURED";
}
