package com.zendalix.jwpc.iwp.thrift.common;

/**
 * Every field is a static final primitive or String with a constant initializer, so javac copies
 * its value into each class that reads it. A changed value does not reach callers that were
 * already compiled until they are rebuilt too. Renaming a field affects only source code, but
 * changing a value changes every comparison made against it.
 */
public class commonConstants {

  /**
   * The string value of the boolean value
   */
  public static final String TRUEVALUE = "true";

  /**
   * The string value of the boolean value
   */
  public static final String FALSEVALUE = "false";

  /**
   * Class name for the main layout container, the HTML element in the document
   * that holds the layout objects.
   */
  public static final String LAYOUT_CONTAINER_CLASS = "iwp-layout-container";

  /**
   * Class name for the HTML element used to render a card window
   */
  public static final String CARD_WINDOW_CSS_CLASS = "iwp-card-window";

  /**
   * Class name for a selected portal row.
   */
  public static final String SELECTED_PORTAL_ROW_CLASS = "iwp-portal-selected-row";

  /**
   * Class assigned to the GlassPane DIV surrounding the Web Viewer.
   */
  public static final String GLASS_PANE_STYLE_NAME = "iwp-glass-pane";

  public static final String TEXT_CHARACTER_STYLE = "fm-text-character";
  public static final String TEXT_PARAGRAPH_STYLE = "fm-text-paragraph";

  public static final String VERTREP_FIRST_STYLE = "fm-vertrep-first";
  public static final String VERTREP_LAST_STYLE = "fm-vertrep-last";
  public static final String VERTREP_MIDDLE_STYLE = "fm-vertrep-middle";
  public static final String HORIZREP_FIRST_STYLE = "fm-horizrep-first";
  public static final String HORIZREP_LAST_STYLE = "fm-horizrep-last";
  public static final String HORIZREP_MIDDLE_STYLE = "fm-horizrep-middle";

  public static final String PORTAL_MASTER_DETAIL = "portal-master-detail";
  public static final String PORTAL_MULTI_COLUMN = "portal-multi-column";
  public static final String CF_ID_PREFIX = "fm-cf-";

  public static final short DEFAULT_REPETITION = 1;
  /**
   * INVALID_ID, INVALID_INDEX and DEFAULT_TABORDER all equal 0. A stored 0 cannot show whether it
   * means no id, no index or the default tab position; only the field holding it tells which.
   */
  public static final int INVALID_ID           = 0;
  public static final int INVALID_INDEX        = 0;
  public static final int DEFAULT_TABORDER     = 0;

  /**
   * These sentinels are -1, while INVALID_ID and INVALID_INDEX above are 0. Where 0 is a usable
   * part, cursor or page index, testing it against INVALID_INDEX would treat a real first entry as
   * missing.
   */
  public static final int INVALID_PART_INDEX   = -1;
  /**
   * Both count sentinels are -1. An int count widened to long still matches, because (long)
   * INVALID_COUNT_32 == INVALID_COUNT_64.
   */
  public static final long INVALID_COUNT_64    = -1;
  public static final int INVALID_COUNT_32     = -1;
  public static final int INVALID_CURSOR_INDEX = -1;
  public static final int INVALID_PAGE_INDEX   = -1;
  /**
   * Task ids use 0 as the invalid value, not -1. Test a task id against this constant, not against
   * INVALID_COUNT_64.
   */
  public static final long INVALID_TASK_ID     = 0;

  /**
   * Max number of columns allowed in a table.
   */
  public static final int MAX_ALLOWED_TABLE_COLUMNS = 25;

  /**
   * Each extension includes its leading dot, so it appends directly to a base name: "report" +
   * FILE_CSV_EXT gives "report.csv". The lengths differ (".xlsx" has five characters), so code
   * that strips an extension cannot assume a fixed length.
   */
  public static final String FILE_TAB_EXT   = ".tab";
  public static final String FILE_CSV_EXT   = ".csv";
  public static final String FILE_DBF_EXT   = ".dbf";
  public static final String FILE_MER_EXT   = ".mer";
  public static final String FILE_HTM_EXT   = ".htm";
  public static final String FILE_FMP_EXT   = ".fmp";
  public static final String FILE_XML_EXT   = "";
  public static final String FILE_XLS_EXT   = ".xls";
  public static final String FILE_XLSX_EXT  = ".xlsx";
  public static final String FILE_PSD_EXT   = ".psd";

  /**
   * The state flags run from 1 through 62 with no gaps and no repeats, and 0 is not used. They are
   * not in alphabetical order: DISABLE_CONTEXT_MENU (53) and the flags after it come after
   * USE_DEFAULT_STYLE. Put a new flag at the end with 63. Renumbering to restore alphabetical
   * order would change the value of every flag after the insertion point.
   */
  public static final short ACTIVE_STYLE                         = 1; // State flag for the active object style
  public static final short ALLOW_CREATE                         = 2; // State flag Can create new rows in the current portal
  public static final short ALLOW_DELETE                         = 3; // State flag Can delete rows in the current portal
  public static final short ALT_BACKGROUND                       = 4; // State flag Using Alternate color background
  public static final short AUTO_PLAY_AV                         = 5; // State flag Play constant
  public static final short BROWSE_DATA_ENTRY                    = 6; // State flag Has data entry in browse mode
  public static final short CONDITIONAL_FORMATTING               = 7; // State flag Has conditional formatting specified
  public static final short CHECK_IF_DATA_MASK_NEEDED            = 8;
  public static final short DATA_FORMATTING                      = 9; // State flag Has number / formatting specified
  public static final short DEFAULT_PANEL                        = 10; // State flag Object is a default tab panel
  public static final short DISABLE_QUICK_FIND                   = 11; // State flag Disable Quick Find
  public static final short DOTS_HIDDEN                          = 12; // State flag Segmented line/rounded rectangle hide dots
  public static final short EXIT_ON_TAB                          = 13; // State flag Exits the field on a tab keystroke
  public static final short EXIT_ON_RETURN                       = 14; // State flag Exits the field on a return keystroke
  public static final short EXIT_ON_ENTER                        = 15; // State flag Exits the field on a enter keystroke
  public static final short FIND_DATA_ENTRY                      = 16; // State flag Has data entry in find mode
  public static final short FIND_MODE_WEBVIEWER_CONTENT          = 17; // State flag Web viewer has find mode content
  public static final short FIXED_PART                           = 18; // State flag Floating Bar
  public static final short FONT_BOLD                            = 19; // State flag Bold text style constant
  public static final short FONT_ITALIC                          = 20; // State flag Italic text style constant
  public static final short GLOBAL_FIELD                         = 21; // State flag Has a global field
  public static final short GRAY_HIGHLIGHT                       = 22; // State flag Filled constant
  public static final short HAS_ICON                             = 23; // State flag Has icon
  public static final short HAS_PLACEHOLDER_TEXT                 = 24; // State flag Has placeholder text in current mode
  public static final short HAS_PLACEHOLDER_TEXT_IN_FIND_MODE    = 25; // State flag Has find mode placeholder text
  public static final short HIDE_CONDITION                       = 26; // State flag Field/button - hide(?)
  public static final short HIDE_CONDITION_FIND_MODE             = 27; // State flag Field/button - hide when in edit/find mode(?)
  public static final short HAS_AUTORESIZING_OBJECTS             = 28; // State flag Has autoresizing objects
  public static final short HAS_SCROLLBAR                        = 29; // State flag Has a scrollbar
  public static final short INSIDE_POPOVER_CONTENT               = 30; // State flag Object appears in popover content
  public static final short LOCAL_STYLES                         = 31; // State flag Containing styles that are local to the object
  public static final short LOOKUP_FIELD                         = 32; // State flag Has lookup options
  public static final short MERGE_TYPE                           = 33; // State flag
  public static final short MERGE_TOOLTIP                        = 34; // State flag
  public static final short NEGATIVE_COLOR                       = 35; // State flag Negative numbers have a different color
  public static final short PORTAL_RETAIN_SCROLL                 = 36; // State flag Retain portal scroll position data(?)
  public static final short PRESERVE_PDF_TRANSPARENCY            = 37; // State flag Preserve PDF transparency
  public static final short READ_ONLY                            = 38; // State flag Object is read only(?)
  public static final short REPETITION_VERTICAL                  = 39; // State flag Vertical repetitions
  public static final short SEGMENTED_OBJECT                     = 40; // State flag Object is a segment on a line/rectangle
  public static final short SEGBAR_VERTICAL                      = 41; // State flag Segmented line/rounded rectangle vertical style
  public static final short SEGBAR_CALC                          = 42;
  public static final short SELECT_ALL                           = 43; // State flag SelectAll
  public static final short STRICT_VALIDATION                    = 44; // State flag Validation is set always to strict
  public static final short SHOW_SCROLLBAR                       = 45; // State flag Show scrollbar
  public static final short TAB_WIDTH_CALCULATE_NEEDED           = 46; // State flag Tab width calculate needed
  public static final short TRIGGER_MODIFY                       = 47; // State flag
  public static final short TRIGGERS_ENTER                       = 48; // State flag This object has triggers to run on enter
  public static final short TRIGGERS_EXIT                        = 49; // State flag This object has triggers to run on exit
  public static final short TEXTY_FIELD                          = 50; // State flag (true if an IWP field exists of a texty field type including text, number, date, time, summary)
  public static final short USE_AUTO_COMPLETE                    = 51; // State flag Use auto complete
  public static final short USE_DEFAULT_STYLE                    = 52; // State flag Use a default style
  public static final short DISABLE_CONTEXT_MENU                 = 53; //State flag Disable context menu
  public static final short VALIDATION                           = 54; //State flag Validation
  public static final short DONT_OVERRIDE_FORMATTING_WITH_VALUELIST = 55;
  public static final short CLIENT_SIDE_AUTO_SIZING              = 56;
  public static final short LAYOUT_BACKGROUND_H_AUTO_SIZING      = 57;
  public static final short LAYOUT_BACKGROUND_V_AUTO_SIZING      = 58;
  public static final short NO_BODY                              = 59;
  public static final short USE_CURRENT_FOUNDSET                 = 60;
  public static final short ALLOW_JS_COMMUNICATION               = 61;
  public static final short TRIGGERS_KEYSTROKE                   = 62;
  public static final String STATE_BITWISE = "st-bw";

  /**
   * The layout keys are short codes grouped by letter: "a" for parts, "b" for object types, "c"
   * for object properties, "d" for layouts, files and collections, and "e" for edges, alignments,
   * line directions and field kinds. Each code must be unique across all groups. Codes are whole
   * strings, so "a1" and "a10" are different keys even though one begins with the other.
   */
  public static final String LO_BODY                    = "a1"; // Body part
  public static final String LO_BOTTOM_NAVIGATION       = "a2"; // Bottom navigation part
  public static final String LO_EMPTY_TABLE_ROW         = "a3"; // Empty part
  public static final String LO_FOOTER                  = "a4"; // Footer part
  public static final String LO_HEADER                  = "a5"; // Header part
  public static final String LO_LEADING_GRAND_SUM       = "a6"; // Leading grand summary part
  public static final String LO_LEADING_SUB_SUM         = "a7"; // Leading sub summary part
  public static final String LO_TITLE_HEADER            = "a8"; // Title header part
  public static final String LO_TITLE_FOOTER            = "a9"; // Title footer part
  public static final String LO_TOP_NAVIGATION          = "a10"; // Top navigation
  public static final String LO_TRAILING_GRAND_SUM      = "a11"; // Trailing grand summary part
  public static final String LO_TRAILING_SUB_SUM        = "a12"; // Trailing sub summary part
  public static final String LO_BUTTON                  = "b1"; // Button type field
  public static final String LO_CALENDAR                = "b2"; // Calendar type field
  public static final String LO_CHART                   = "b3"; // Chart type field
  public static final String LO_CHECKBOX_SET            = "b4"; // Checkbox set type field
  public static final String LO_CONTAINER               = "b5"; // Container type field
  /**
   * No b6 code is defined; object-type codes go from b5 to b7.
   */
  public static final String LO_DOT_CONTROL             = "b7"; // Dot control type field
  public static final String LO_DOT_PANEL               = "b8"; // Dot panel type field
  public static final String LO_DROP_DOWN               = "b9"; // Drop down type field
  public static final String LO_EDIT_BOX                = "b10"; // Edit box field
  public static final String LO_GROUP                   = "b11"; // Group button
  public static final String LO_IMAGE                   = "b12"; // Image field
  public static final String LO_ITEM                    = "b13"; // ObjectType.ITEM A TabControl or Segmented Bar Object.
  public static final String LO_LABEL                   = "b14"; // Label field
  /**
   * No b15 code is defined; the codes go from b14 to b16.
   */
  public static final String LO_LINE                    = "b16"; // Line type object shape
  public static final String LO_OVAL                    = "b17"; // Circle type object shape
  public static final String LO_POP_UP                  = "b18"; // Pop up type field
  public static final String LO_POPOVER                 = "b19"; // Popover type field
  public static final String LO_POPOVER_BUTTON          = "b20"; // Popover button type field
  public static final String LO_PORTAL                  = "b21"; // Portal type field
  public static final String LO_RADIO_SET               = "b22"; // Radio button set field
  public static final String LO_RECTANGLE               = "b23"; // Rectangle type object shape
  public static final String LO_ROUNDED_RECTANGLE       = "b24"; // Rounded rectangle type object shape
  public static final String LO_TAB_CONTROL             = "b25"; // Tab control type field
  public static final String LO_TAB_ITEM                = "b26"; // Tab panel type field
  public static final String LO_TEXT                    = "b27"; // Text object type
  public static final String LO_WEB_VIEWER              = "b28"; // Web viewer type field
  public static final String LO_SEGMENTED_BAR           = "b29"; // Segmented bar type field
  public static final String LO_SECURE_TEXT             = "b30"; // Secure text (password) field
  /**
   * b31 is the highest object-type code in use.
   */
  public static final String LO_ADDON                   = "b31"; // Add-on type field

  /**
   * Some properties with the same description use separate codes: width is both c2 and c45, and
   * height is both c3 and c17. They are different keys, and a lookup under one will not find a
   * value stored under the other.
   */
  public static final String LO_BOTTOM_BORDER_WIDTH     = "c1"; // Bottom border width
  public static final String LO_CONTENT_RECT_WIDTH      = "c2"; // Width
  public static final String LO_CONTENT_RECT_HEIGHT     = "c3"; // Height
  public static final String LO_CONTENTS                = "c4"; // Has an array of objects using property OBJECTS
  public static final String LO_DISPLAY_ROW_COUNT       = "c5"; // Has an integer value
  public static final String LO_FIELD_ID                = "c6"; // Field id
  public static final String LO_FIELD_NAME              = "c7"; // Name of the field; "Table::field"; same for 'field' lists.
  /**
   * c77 sits next to the other field-name key but is out of numeric order. The c codes do not
   * follow source order, so search the whole list before choosing a new one. The highest c code in
   * use is c81.
   */
  public static final String LO_FIELD_NAME_ALIAS_EXPORT = "c77"; // Aliased field name for export
  public static final String LO_FIELD_TYPE              = "c8"; // Stored or calculated
  public static final String LO_FIELD_DATA_TYPE         = "c9"; // Field data type
  public static final String LO_FONT_FAMILY_NAME        = "c10"; // Font family name
  public static final String LO_FONT_SIZE               = "c11"; // Font size
  public static final String LO_GLOBAL_LEFT             = "c12"; // Left boundary
  public static final String LO_GLOBAL_TOP              = "c13"; // Top boundary
  public static final String LO_GLYPH_POSITION          = "c14"; // Glyph position
  public static final String LO_GLYPH_SIZE              = "c15"; // Glyph size
  /**
   * LO_H_ALIGNMENT (c16) and LO_V_ALIGNMENT (c44) are separate keys from LO_TEXT_ALIGN (c57) and
   * LO_VERTICAL_ALIGN (c70). A value stored under one pair is not seen through the other.
   */
  public static final String LO_H_ALIGNMENT             = "c16"; // horizontal alignment
  public static final String LO_HEIGHT                  = "c17"; // Height
  public static final String LO_INITIAL_ROW_INDEX       = "c18"; // Initial row index
  public static final String LO_LAYOUT_ID               = "c19"; // Layout id
  public static final String LO_LEFT_BORDER_WIDTH       = "c20"; // Left border width
  public static final String LO_LINE_ORIENTATION        = "c21"; // Line orientation
  public static final String LO_MAX_CONTAINER_SIZE       = "c22"; // Maximum container size
  public static final String LO_MAX_CONTAINER_SIZE_ERROR = "c23"; // Error value for maximum container size
  public static final String LO_MOD_COUNT               = "c24"; // Record change count
  public static final String LO_NAME                    = "c25"; // layout name
  public static final String LO_OBJECT_ID               = "c26"; // object id in a layout
  public static final String LO_OFFSET                  = "c27"; // object offset position
  public static final String LO_PART_INDEX              = "c28"; // part index
  public static final String LO_POPOVER_ANCHOR_EDGE     = "c29"; // The local coordinate of the button where the popover should attach its tail.
  public static final String LO_POPOVER_ID              = "c30"; // Object ID within the popover's underlying layout
  public static final String LO_POPOVER_TITLE           = "c31"; // The title text of the popover
  public static final String LO_PORTAL_ROW_HEIGHT       = "c32"; // Portal row height
  public static final String LO_REPETITION_COUNT        = "c33"; // Field repetition count
  public static final String LO_RIGHT_BORDER_WIDTH      = "c34"; // Right border width
  public static final String LO_SCRIPT_CURSOR           = "c35"; // A collection of scripts attached to the button/field
  public static final String LO_SELECTED_PANEL_ID       = "c36"; // Selected panel ID in a Tab Control or Segmented Bar
  public static final String LO_START_REPETITION        = "c37"; // Starting repetition index
  public static final String LO_TAB_ORDER               = "c38"; // Position in the tab sequence
  public static final String LO_TABLE_ID                = "c39"; // Table id
  public static final String LO_TABLE_NAME              = "c40"; // Table name
  public static final String LO_TOOLTIP                 = "c41"; // Tooltip
  public static final String LO_TOP_BORDER_WIDTH        = "c42"; // Top border width
  public static final String LO_TYPE                    = "c43"; // Object type
  public static final String LO_V_ALIGNMENT             = "c44"; // Vertical alignment
  public static final String LO_WIDTH                   = "c45"; // Width
  public static final String LO_MIN_WIDTH               = "c46";
  public static final String LO_MIN_HEIGHT              = "c47";
  public static final String LO_SOURCE                  = "c48"; // URL assigned to a web viewer
  public static final String LO_VALUE_LIST_ID           = "c49"; // Value list id
  public static final String LO_BACKGROUND_COLOR        = "c50";
  public static final String LO_BORDER_COLOR            = "c51";
  public static final String LO_PLACEHOLDER_TEXT        = "c52";
  public static final String LO_LABEL_ID                = "c53";
  public static final String LO_BORDER_WIDTH            = "c54";
  public static final String LO_FONT_STYLE              = "c55";
  public static final String LO_FONT_WEIGHT             = "c56";
  public static final String LO_TEXT_ALIGN              = "c57";
  public static final String LO_TEXT_DECORATION_LINE    = "c58";
  public static final String LO_DATA                    = "c59";
  public static final String LO_DATA_TYPE               = "c60";
  public static final String LO_BORDER_STYLE            = "c61";
  public static final String LO_PADDING_LEFT            = "c62";
  public static final String LO_PADDING_TOP             = "c63";
  public static final String LO_PADDING_RIGHT           = "c64";
  public static final String LO_PADDING_BOTTOM          = "c65";
  public static final String LO_MARGIN_LEFT             = "c66";
  public static final String LO_MARGIN_TOP              = "c67";
  public static final String LO_MARGIN_RIGHT            = "c68";
  public static final String LO_MARGIN_BOTTOM           = "c69";
  public static final String LO_VERTICAL_ALIGN          = "c70";
  public static final String LO_BORDER_RADIUS           = "c71";
  public static final String LO_COLOR                   = "c72";
  public static final String LO_BACKGROUND_IMAGE        = "c73";
  public static final String LO_BACKGROUND_SIZE         = "c74";
  public static final String LO_SUBTYPE                 = "c75";
  public static final String LO_OWNER_ID                = "c76"; // Owner object id
  public static final String LO_ACCTITLE                = "c78"; // Accessibility title
  public static final String LO_ACCHELP                 = "c79"; // Accessibility help
  public static final String LO_ACCLABEL                = "c80"; // Accessibility label
  public static final String LO_FIELD_NAME_ALIAS_SORT   = "c81"; // Aliased field name for sorting

  public static final String LO_FOLDER                  = "d1"; // Folder
  public static final String LO_LAYOUT                  = "d2"; // Layout
  public static final String LO_PARTS                   = "d3"; // Parts (headers, footers, etc.)
  public static final String LO_LAYOUT_OBJECTS          = "d4"; // List of all layout objects
  public static final String LO_CUSTOM_STYLES           = "d5"; // List of all custom styles
  public static final String LO_STYLE                   = "d6"; // Single style class
  public static final String LO_THEME_STYLE             = "d7"; // Theme style
  /**
   * No d8 or d9 code is defined; the file keys start at d10.
   */
  public static final String LO_FILE_NAME               = "d10"; // file name including extension
  public static final String LO_FILE_SIZE               = "d11"; // file size
  public static final String LO_FILE_TYPE               = "d12"; // file extension, example .psd, .jpg etc.
  public static final String LO_FILE_BIN                = "d13"; // file data
  public static final String LO_FILE_PATH               = "d14"; // file path
  public static final String LO_GRID_CONTENT            = "d15"; // used to send Grid Data.
  public static final String LO_ANCHOR_FLAG             = "d16"; // used to send/receive the anchor's flag.
  public static final String LO_CONDITIONAL_FORMATTING  = "d17"; // used to send/receive conditional formatting data

  public static final String LO_TOP                     = "e1"; // top
  public static final String LO_LEFT                    = "e2"; // left
  public static final String LO_BOTTOM                  = "e3"; // bottom
  public static final String LO_CALCULATED_FIELD_TYPE   = "e4"; // Calculated field type
  public static final String LO_CENTER                  = "e5"; // Center alignment
  public static final String LO_DEFAULT                 = "e6"; // DefaultButton
  public static final String LO_DIAGONAL                = "e7"; // Diagonal line
  public static final String LO_HAND                    = "e8"; // Finger pointer
  public static final String LO_HORIZONTAL              = "e9"; // Horizontal line
  public static final String LO_INVALID_FIELD_TYPE      = "e10"; // Invalid field type
  public static final String LO_MIDDLE                  = "e11"; // Middle alignment
  public static final String LO_NORMAL_FIELD_TYPE       = "e12"; // Normal field type
  public static final String LO_RIGHT                   = "e13"; // Right alignment
  public static final String LO_SEGBAR_BOUNDS           = "e14"; // Selected segment bounds
  public static final String LO_SEGDIVIDER_BOUNDS       = "e15"; // Segmented bar divider position bounds
  public static final String LO_SUMMARY_FIELD_TYPE      = "e16"; // Summary field
  /**
   * The e codes run from e1 through e17 with no gaps.
   */
  public static final String LO_VERTICAL                = "e17"; // Vertical line

  /**
   * The property keys mix casing. "errorCode" and "validationResult" are camelCase, while
   * "valuelists" and "functionlist" are all lower case. String lookups are case-sensitive, so
   * spell each key exactly as defined here.
   */
  public static final String RESULT = "result";
  public static final String ERROR_CODE = "errorCode";
  public static final String CODE_PROPERTY = "code";
  public static final String MESSAGE_PROPERTY = "message";
  public static final String RESPONSE_PROPERTY = "response";
  public static final String MESSAGES_PROPERTY = "messages";
  public static final String LAYOUT_PROPERTY = "layout";
  public static final String ALIAS_PROPERTY = "alias";
  public static final String LAYOUTS_PROPERTY = "layouts";
  public static final String TABLES_PROPERTY = "tables";
  public static final String TABLE_PROPERTY = "table";
  public static final String FIELDS_PROPERTY = "fields";
  public static final String NAME_PROPERTY = "name";
  /**
   * FIELD_TYPE_PROPERTY and TYPE_PROPERTY are both "type". A map keyed by these strings holds one
   * value under that key, so setting both on the same object keeps only the last one written.
   */
  public static final String FIELD_TYPE_PROPERTY = "type";
  public static final String FIELD_DATATYPE_PROPERTY = "datatype";
  public static final String FIELD_DESC_PROPERTY = "desc";
  public static final String FIELD_STYLE_PROPERTY = "style";
  public static final String TAGS_PROPERTY = "tags";
  public static final String WA_FIELD_OPTIONS_PROPERTY = "wafieldoptions";
  public static final String THEMES_PROPERTY = "themes";
  public static final String THEME_PROPERTY = "theme";
  public static final String RELATIONS_PROPERTY = "relations";
  public static final String RELATION_PROPERTY = "relation";
  public static final String SPEC_PROPERTY = "spec";
  public static final String LEFT_TABLE_PROPERTY = "lefttable";
  public static final String RIGHT_TABLE_PROPERTY = "righttable";
  public static final String LEFT_FIELD_PROPERTY = "leftfield";
  public static final String RIGHT_FIELD_PROPERTY = "rightfield";
  public static final String JOIN_TYPE_PROPERTY = "jointype";
  public static final String DATASOURCE_PROPERTY = "datasource";
  public static final String BASETABLE_PROPERTY = "basetable";
  public static final String OPTION_PROPERTY = "option";
  public static final String OWNER_PROPERTY = "owner";
  public static final String FUNCTION_LIST_PROPERTY = "functionlist";
  public static final String FUNCTION_TYPE_ID_PROPERTY = "typeid";
  public static final String FUNCTION_PARAMS_PROPERTY = "params";
  public static final String FUNCTION_CATEGORY_LIST_PROPERTY = "categorylist";
  public static final String DESCRIPTION_PROPERTY = "description";
  public static final String TYPE_PROPERTY = "type";
  public static final String LEVEL_PROPERTY = "level";
  public static final String OBJECTS_PROPERTY = "objects";
  public static final String FIELD_PROPERTY = "field";
  public static final String ID_PROPERTY = "id";
  public static final String MOD_PROPERTY = "mod";
  public static final String MOD_DELETE_PROPERTY = "del";
  public static final String MOD_EDIT_PROPERTY = "edit";
  public static final String MOD_NEW_PROPERTY = "new";
  public static final String MOD_DUPLICATE_PROPERTY = "dup";
  public static final String VALUELISTS_PROPERTY = "valuelists";
  public static final String VALUELIST_PROPERTY = "valuelist";
  public static final String VALUE_PROPERTY = "value";
  public static final String DATA_PROPERTY = "data";
  public static final String FILE_PROPERTY = "file";
  public static final String CUSTOM_PROPERTY = "custom";
  public static final String PRIMARY_FULL_FIELD_NAME_PROPERTY = "primaryfullfieldname";
  public static final String PRIMARY_FIELD_NAME_PROPERTY = "primaryfieldname";
  public static final String PRIMARY_FIELD_ID_PROPERTY = "primaryfieldid";
  public static final String PRIMARY_TABLE_ID_PROPERTY = "primarytableid";
  public static final String TABLE_ALIAS_ID_PROPERTY = "tablealiasid";
  public static final String START_PROPERTY = "start";
  public static final String END_PROPERTY = "end";
  public static final String VALIDATION_RESULT_PROPERTY = "validationResult";
  public static final String IS_TEXT_CONSTANT_PROPERTY = "isTextConstant";
  public static final String IS_RESPONSIVE_LAYOUT_PROPERTY = "isResponsiveLayout";
  public static final String FORMAT_ATTRIBUTES_PROPERTY = "formatAttributes";
  public static final String DISPLAY_TYPE_PROPERTY = "displayType";
  public static final String VALUE_LIST_KEY_PROPERTY = "valuelistKey";
  public static final String FLAGS_PROPERTY = "flags";
  public static final String PORTAL_ROW_PROPERTY = "portalRow";

  public static final String PRIMARY_PROPERTY = "primary";
  public static final String ALTERNATE_PROPERTY = "alternate";
  public static final String ACTIVE_PROPERTY = "active";
  public static final String PRIMARY_KEY_PROPERTY = "primaryKey";
  public static final String FOREIGN_KEY_PROPERTY = "foreignKey";
  public static final String LOCK_PROPERTY = "lock";
  public static final String AVAILABLE_PROP = "available";
  public static final String SOURCE_ID_PROP = "sourceId";
  public static final String CATEGORY_PROP = "category";
  public static final String INSTALLED_PROP = "installed";
  public static final String DRAG_PROP = "drag";
  public static final String PATH_PROP = "path";
  public static final String DISC_PROP = "disc";
  public static final String KEEP_PROP = "keep";
  public static final String BOOLEAN_PROPERTY = "boolean";
  public static final String THEME_NAME = "themeName";
  public static final String TOUCH_KEYBOARD_TYPE = "keyboardType";

  public static final String NUM_FORMAT_PROPERTY = "numFormat";
  public static final String NEGATIVE_STYLE_PROPERTY = "negativeStyle";
  public static final String DECIMAL_DIGITS_PROPERTY = "decimalDigits";
  public static final String CURRENCY_SYMBOL_PROPERTY = "currencySymbol";
  public static final String THOUSANDS_SEP_PROPERTY = "thousandsSep";
  public static final String NEGATIVE_COLOR_PROPERTY = "negativeColor";
  public static final String DECIMAL_POINT_PROPERTY = "decimalPoint";
  public static final String DATE_FORMAT_PROPERTY = "dateFormat";
  public static final String FORMAT_PROPERTY = "format";
  public static final String SEPARATOR_PROPERTY = "separator";
  public static final String TIME_FORMAT_PROPERTY = "timeFormat";
  public static final String GRAPHIC_FORMAT_PROPERTY = "graphicFormat";
  public static final String FIELD_FLAG_VALUES_PROPERTY = "fieldFlagValues";
  public static final String RENDER_TYPE_PROPERTY = "renderType";
  /**
   * Render types are Strings, not numbers. Compare them with equals; "0" does not equal the int 0
   * or the string "00".
   */
  public static final String RENDER_TYPE_NORMAL = "0";
  public static final String RENDER_TYPE_SPACER = "1";

  // Property keys for the collection of script properties returned by LO_SCRIPT_CURSOR.
  public static final String ACTION_SCRIPT_STEP_ID_PROPERTY             = "stepID";
  public static final String ACTION_SCRIPT_STEP_VALUE_PROPERTY          = "stepValue";
  public static final String ACTION_SCRIPT_STEP_LAYOUT_KEY_PROPERTY     = "stepLayoutKey";
  public static final String ACTION_SCRIPT_STEP_CALCULATION_PROPERTY    = "stepCalculation";
  public static final String ACTION_SCRIPT_STEP_TABLE_ALIAS_PROPERTY    = "stepTableAlias";
  /**
   * Property of the object returned from LO_SCRIPT_CURSOR that holds the
   * glyph's contents, if it has a glyph
   */
  public static final String ACTION_GLYPH_CONTENT_PROPERTY              = "glyphContent";
  public static final String ACTION_GLYPH_NAME_PROPERTY                 = "glyphName";

  public static final String BOTTOM_TAB_BAR_LIST                        = "bottomTabBarList";

  /**
   * For Segmented Bars and Tab Controls
   * The segment's data key as assigned by the developer
   */
  public static final String DATA_KEY_PROPERTY                          = "dataKey";

  /**
   * For Segmented Bars only
   * The active segment's data key as assigned by the developer
   */
  public static final String ACTIVE_SEGMENT_DATA_KEY_PROPERTY           = "activeSegmentDataKey";

  /**
   * For Segmented Bars and Tab Controls
   * Zero-based index of the object's currently active segment
   */
  public static final String ACTIVE_SEGMENT_INDEX_PROPERTY              = "activeSegmentIndex";

  public static final String OK = "OK";
}
