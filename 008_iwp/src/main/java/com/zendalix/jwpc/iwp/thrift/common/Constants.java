package com.zendalix.jwpc.iwp.thrift.common;

/**
 * All public IWP Layout values related to the thrift layout data.
 */
public class Constants {

	/**
	 * Matches Boolean.toString(true). Boolean.parseBoolean accepts it in any letter case, so
	 * "TRUE" also parses to true.
	 */
	public static final String TRUEVALUE  = "true"; //$NON-NLS-1$
	/**
	 * Boolean.parseBoolean gives false for this, for any other text and for null, so only
	 * TRUEVALUE needs an exact check.
	 */
	public static final String FALSEVALUE = "false";  //$NON-NLS-1$

	/** This style class is added to the top level layout container of all LayoutContainers */
	public static final String LAYOUT_CONTAINER_CLASS 	= "iwp-layout-container";//$NON-NLS-1$

	public static final String SELECTED_PORTAL_ROW_CLASS = "iwp-portal-selected-row";

	public static final String GLASS_PANE_STYLE_NAME="iwp-glass-pane"; //$NON-NLS-1$

	/** Element ID for the div which contains character style information */
	public static final String TEXT_CHARACTER_STYLE = "fm-text-character";//$NON-NLS-1$

	/** Element ID for the div which contains paragraph style information */
	public static final String TEXT_PARAGRAPH_STYLE = "fm-text-paragraph";//$NON-NLS-1$

	/** class for the first element of a vertical repetition set */
	public static final String VERTREP_FIRST_STYLE = "fm-vertrep-first";//$NON-NLS-1$

	/** class for the last element of a vertical repetition set */
	public static final String VERTREP_LAST_STYLE = "fm-vertrep-last";//$NON-NLS-1$

	/** class for everything between the first and last element of a vertical repetition set */
	public static final String VERTREP_MIDDLE_STYLE = "fm-vertrep-middle";//$NON-NLS-1$

	/** class for the first element of a horizontal repetition set */
	public static final String HORIZREP_FIRST_STYLE = "fm-horizrep-first";//$NON-NLS-1$

	/** class for the last element of a horizontal repetition set */
	public static final String HORIZREP_LAST_STYLE = "fm-horizrep-last";//$NON-NLS-1$

	/** class for everything between the first and last element of a horizontal repetition set */
	public static final String HORIZREP_MIDDLE_STYLE = "fm-horizrep-middle";//$NON-NLS-1$

	/** Prefix for the conditional formatting ids */
	public static final String CF_ID_PREFIX = "fm-cf-"; //$NON-NLS-1$

	/**
	 * One, not zero: the default repetition is a single one.
	 */
	public static final short DEFAULT_REPETITION = 1;

	/**
	 * Zero is the unset value for ids and for INVALID_INDEX, so a real id or index of 0 reads as
	 * invalid. The part, cursor and page indexes below use -1 instead, which keeps 0 usable as a
	 * position there.
	 */
	public static final int INVALID_ID = 0;

	public static final int INVALID_INDEX = 0;

	/**
	 * This is the same value as INVALID_ID and INVALID_INDEX, so a bare 0 cannot show which of the
	 * three was meant. Compare against the constant that fits the field.
	 */
	public static final int DEFAULT_TABORDER = 0;

	/**
	 * -1 rather than 0, so that 0 stays a valid part index, unlike INVALID_INDEX above.
	 */
	public static final int INVALID_PART_INDEX = -1;

	/**
	 * A count of -1 marks "no count", kept apart from a real count of 0. INVALID_COUNT_32 widens
	 * to this same long value. A long such as 4294967295 also narrows to int -1, so narrow only
	 * counts that fit in an int.
	 */
	public static final long INVALID_COUNT_64 = -1;

	/**
	 * This is the 32-bit twin of INVALID_COUNT_64. Test a count against the constant of its own
	 * width.
	 */
	public static final int INVALID_COUNT_32 = -1;

	public static final int INVALID_CURSOR_INDEX = -1;

	public static final int INVALID_PAGE_INDEX = -1;

	/**
	 * Zero, not -1, marks no task, as with INVALID_ID. It is a long, unlike the other ids.
	 */
	public static final long INVALID_TASK_ID = 0;

	/**
	 * Fixed at 25 columns. As a static final primitive it is a compile-time constant and gets
	 * inlined into classes that read it, so after a change every user must be recompiled.
	 */
	public static final int MAX_ALLOWED_TABLE_COLUMNS = 25;

	/*
	 * File extensions
	 */
	public static final String FILE_TAB_EXT = ".tab";	  //$NON-NLS-1$
	/**
	 * Every extension includes the leading dot and is lower case: "report" + FILE_CSV_EXT gives
	 * "report.csv". String.endsWith is case-sensitive, so "REPORT.CSV" only matches after
	 * lowercasing.
	 */
	public static final String FILE_CSV_EXT = ".csv";     //$NON-NLS-1$
	public static final String FILE_DBF_EXT = ".dbf";     //$NON-NLS-1$

	public static final String FILE_MER_EXT = ".mer";     //$NON-NLS-1$
	/**
	 * ".htm" is not a suffix of "page.html", so an endsWith test with this constant alone misses
	 * the longer form.
	 */
	public static final String FILE_HTM_EXT = ".htm";     //$NON-NLS-1$

	public static final String FILE_FMP_EXT 	= ".fmp";     //$NON-NLS-1$
	public static final String FILE_XML_EXT 	= "";         //$NON-NLS-1$
	/**
	 * ".xls" is a prefix of ".xlsx". endsWith(".xls") is false for "a.xlsx", but a startsWith or
	 * contains test on the extension matches both, so test FILE_XLSX_EXT first in that case.
	 */
	public static final String FILE_XLS_EXT 	= ".xls";     //$NON-NLS-1$
	public static final String FILE_XLSX_EXT	= ".xlsx";    //$NON-NLS-1$

	public static final String FILE_PSD_EXT = ".psd";     //$NON-NLS-1$

	/*
	 * If this bit is on, the style affects both active and non-active objects; otherwise, only active objects are affected.
	 */
	public static final short ACTIVE_STYLE = 1;
	/*
	 * True if records can be created using the current layout.
	 */
	public static final short ALLOW_CREATE = 2;
	/*
	 * True if records can be deleted using the current layout.
	 */
	public static final short ALLOW_DELETE = 3;
	/*
	 * True if you should use alternating row colors in Table View.
	 */
	public static final short ALT_BACKGROUND = 4;
	/*
	 * True if audios or videos should play upon opening and closing the layout.
	 */
	public static final short AUTO_PLAY_AV = 5;
	/*
	 * True if you use data entry when editing data in Table View.
	 */
	public static final short BROWSE_DATA_ENTRY = 6;
	/*
	 * If this bit is on, the style affects objects with conditional formatting; otherwise, only formatting with criteria is affected.
	 */
	public static final short CONDITIONAL_FORMATTING = 7;
	/*
	 * If true, FM checks the data mask of every character you type. If false, FM assumes the data mask matches the data type
	 */
	public static final short CHECK_IF_DATA_MASK_NEEDED = 8;
	/*
	 * If this bit is on, the style affects objects with data formatting; otherwise, objects with data formatting are not affected. Data formatting cannot be turned on without inspecting the current value of each thrift style.
	 */
	public static final short DATA_FORMATTING = 9;
	/*
	 * If this is set to hide default panel, the bit value is 0; if this is set to show default panel, the bit value is 1. (This attribute is for Browse mode only.)
	 */
	public static final short DEFAULT_PANEL = 10;
	/*
	 * If true, Quick Find is disabled.
	 */
	public static final short DISABLE_QUICK_FIND = 11;
	/*
	 * True if the dots separating repeating fields are hidden in Table View.
	 */
	public static final short DOTS_HIDDEN = 12;
	/*
	 * True if a user can exit the field by pressing Tab.
	 */
	public static final short EXIT_ON_TAB = 13;
	/*
	 * True if a user can exit the field by pressing Return.
	 */
	public static final short EXIT_ON_RETURN = 14;
	/*
	 * True if a user can exit the field by pressing Enter.
	 */
	public static final short EXIT_ON_ENTER = 15;
	/*
	 * True if you use data entry in find mode when searching for records in a browse node.
	 */
	public static final short FIND_DATA_ENTRY = 16;
	/*
	 * True if Find mode should be allowed inside WebViewer content
	 */
	public static final short FIND_MODE_WEBVIEWER_CONTENT = 17;
	/*
	 * If true, published elements are fixed and do not move upon expanding the data context area
	 */
	public static final short FIXED_PART = 18;
	/*
	 * True if FileMaker should display bold text.
	 */
	public static final short FONT_BOLD = 19;
	/*
	 * True if FileMaker should display italic text.
	 */
	public static final short FONT_ITALIC = 20;
	/*
	 * True if the field is global.
	 */
	public static final short GLOBAL_FIELD = 21;
	/*
	 * True if FileMaker should gray highlight a field, even if the field does not have focus.
	 */
	public static final short GRAY_HIGHLIGHT = 22;
	/**
	 * The flag values run from 1 to 60, each used once, and HAS_ICON carries no description of its
	 * own. 60 is the highest in use, so a new flag takes 61.
	 */
	public static final short HAS_ICON = 23;
	/*
	 * True if the formula to be evaluated will contain a placeholder text on the field value.
	 */
	public static final short HAS_PLACEHOLDER_TEXT = 24;
	/*
	 * True if the formula to be evaluated will contain a placeholder text on the field value while in find mode.
	 */
	public static final short HAS_PLACEHOLDER_TEXT_IN_FIND_MODE = 25;
	/*
	 * True if the object will be hidden on the layout.
	 */
	public static final short HIDE_CONDITION = 26;
	/*
	 * True if the object will be hidden on the layout while in Find mode.
	 */
	public static final short HIDE_CONDITION_FIND_MODE = 27;
	/*
	 * True if has autoresizing objects
	 */
	public static final short HAS_AUTORESIZING_OBJECTS = 28;
	/*
	 * True if a portal has a scroll bar.
	 */
	public static final short HAS_SCROLLBAR = 29;
	/*
	 * True if the object is inside the popover content code
	 */
	public static final short INSIDE_POPOVER_CONTENT = 30;
	/*
	 * True if a report part contains local (as opposed to embedded) className styles data; if a layout part contains custom styles.
	 */
	public static final short LOCAL_STYLES = 31;
	/*
	 * True if the field has a lookup set.
	 */
	public static final short LOOKUP_FIELD = 32;
	/*
	 * If this is set to left justified, the bit value is 0; if this is set to right justified, the bit value is 1; if this is set to justified, the bit value is 2; if this is set to full justified, the bit value is 3. (This attribute is for report mode only.)
	 */
	public static final short MERGE_TYPE = 33;
	/*
	 * True the value was calculated from a value list and the T indicates the display status if the field value could not be retrieved
	 */
	public static final short MERGE_TOOLTIP = 34;
	/*
	 * True if the field uses negative color
	 */
	public static final short NEGATIVE_COLOR = 35;
	/*
	 * True if you maintain scroll position within a portal.
	 */
	public static final short PORTAL_RETAIN_SCROLL = 36;
	/*
	 * True if we should preserve transparency in PDF when exporting.
	 */
	public static final short PRESERVE_PDF_TRANSPARENCY = 37;
	/*
	 * True if the field cannot be edited.
	 */
	public static final short READ_ONLY = 38;
	/*
	 * True if repetitive elements such as merge variables or fields are to be sorted vertically on a layout.
	 */
	public static final short REPETITION_VERTICAL = 39;
	/*
	 * If this attribute is true, a button should be rendered as an Segmented Bar
	 */
	public static final short SEGMENTED_OBJECT = 40;
	/*
	 * If this attribute is true, a SegmentedBar should have vertical display
	 */
	public static final short SEGBAR_VERTICAL = 41;
	/*
	 * The Segmented Bar should be rendered as calculated
	 */
	public static final short SEGBAR_CALC = 42;
	/*
	 * True if you include Select All in the menu.
	 */
	public static final short SELECT_ALL = 43;
	/*
	 * True if you enabled strict validation.
	 */
	public static final short STRICT_VALIDATION = 44;
	/*
	 * If this bit is on, a portal object should show its scrollbar on this layout.
	 */
	public static final short SHOW_SCROLLBAR = 45;
	/*
	 * If client sent this bit for a object as on. client should recalculate tab width based on what server sent for default settings.
	 */
	public static final short TAB_WIDTH_CALCULATE_NEEDED = 46;
	/*
	 * True if modification should be triggered.
	 */
	public static final short TRIGGER_MODIFY = 47;
	/*
	 * True if entry should be triggered.
	 */
	public static final short TRIGGERS_ENTER = 48;
	/*
	 * True if exiting should be triggered.
	 */
	public static final short TRIGGERS_EXIT = 49;
	/*
	 * If a portal is created for a table the first column (line or object) is the Texty field of the table.
	 */
	public static final short TEXTY_FIELD = 50;
	/*
	 * True if autocomplete is set
	 */
	public static final short USE_AUTO_COMPLETE = 51;
	/*
	 * This style is used by the browser to tell you that the default theme style for the object (such as gradient panels) is used.
	 */
	public static final short USE_DEFAULT_STYLE = 52;
	/*
	 * True if the cursor is a hand when the user hovers over an active object.
	 */
	public static final short USE_HAND_CURSOR = 53;
	/*
	 * True if validation was done per data entry
	 */
	public static final short VALIDATION = 54;
	/*
	 * If this attribute is true, a clientside formula is allowed to set the formatting on a field or button (data formatting functions override value list click).
	 */
	public static final short DONT_OVERRIDE_FORMATTING_WITH_VALUELIST = 55;
	/*
	 * if top, left, width, or height are true, the client will need to calculate the values on the fly
	 */
	public static final short CLIENT_SIDE_AUTO_SIZING = 56;
	/*
	 * if horizontal alignment is true, the client will need to calculate width/left on the fly
	 */
	public static final short LAYOUT_BACKGROUND_H_AUTO_SIZING = 57;
	/*
	 * if vertical alignment is true, the client will need to calculate top/height on the fly
	 */
	public static final short LAYOUT_BACKGROUND_V_AUTO_SIZING = 58;
	/*
	 * if no_body is true, the client should use iwp-parts-nobody class instead of iwp-parts-notnobody
	 */
	public static final short NO_BODY = 59;
	/*
	 * If true, the object's button action should be executed on the current found set
	 */
	public static final short USE_CURRENT_FOUNDSET = 60;

	/*
	 * Key for the bitwise state value of the object.
	 */
	public static final String STATE_BITWISE = "st-bw";//$NON-NLS-1$

	/** LayoutPartType: a1*/
	public static final String LO_BODY = "a1"; //$NON-NLS-1$

	/** LayoutPartType: a2*/
	public static final String LO_BOTTOM_NAVIGATION = "a2"; //$NON-NLS-1$

	/** LayoutPartType: a3*/
	public static final String LO_EMPTY_TABLE_ROW = "a3"; //$NON-NLS-1$

	/** LayoutPartType: a4*/
	public static final String LO_FOOTER = "a4"; //$NON-NLS-1$

	/** LayoutPartType: a5*/
	public static final String LO_HEADER = "a5"; //$NON-NLS-1$

	/** LayoutPartType: a6*/
	public static final String LO_LEADING_GRAND_SUM = "a6"; //$NON-NLS-1$

	/** LayoutPartType: a7*/
	public static final String LO_LEADING_SUB_SUM = "a7"; //$NON-NLS-1$

	/** LayoutPartType: a8*/
	public static final String LO_TITLE_HEADER = "a8"; //$NON-NLS-1$

	/** LayoutPartType: a9*/
	public static final String LO_TITLE_FOOTER = "a9"; //$NON-NLS-1$

	/** LayoutPartType: a10*/
	public static final String LO_TOP_NAVIGATION = "a10"; //$NON-NLS-1$

	/** LayoutPartType: a11*/
	public static final String LO_TRAILING_GRAND_SUM = "a11"; //$NON-NLS-1$

	/** LayoutPartType: a12*/
	public static final String LO_TRAILING_SUB_SUM = "a12"; //$NON-NLS-1$

	/** LayoutObjectType: b1*/
	public static final String LO_BUTTON = "b1"; //$NON-NLS-1$

	/** LayoutObjectType: b2*/
	public static final String LO_CALENDAR = "b2"; //$NON-NLS-1$

	/** LayoutObjectType: b3*/
	public static final String LO_CHART = "b3"; //$NON-NLS-1$

	/** LayoutObjectType: b4*/
	public static final String LO_CHECKBOX_SET = "b4"; //$NON-NLS-1$

	/** LayoutObjectType: b5*/
	public static final String LO_CONTAINER = "b5"; //$NON-NLS-1$

	/** LayoutObjectType: b7*/
	public static final String LO_DOT_CONTROL = "b7"; //$NON-NLS-1$

	/** LayoutObjectType: b8*/
	public static final String LO_DOT_PANEL = "b8"; //$NON-NLS-1$

	/** LayoutObjectType: b9*/
	public static final String LO_DROP_DOWN = "b9"; //$NON-NLS-1$

	/** LayoutObjectType: b10*/
	public static final String LO_EDIT_BOX = "b10"; //$NON-NLS-1$

	/** LayoutObjectType: b11*/
	public static final String LO_GROUP = "b11"; //$NON-NLS-1$

	/** LayoutObjectType: b12*/
	public static final String LO_IMAGE = "b12"; //$NON-NLS-1$

	/** LayoutObjectType: b13*/
	public static final String LO_ITEM = "b13"; //$NON-NLS-1$

	/** LayoutObjectType: b14*/
	public static final String LO_LABEL = "b14"; //$NON-NLS-1$

	/** LayoutObjectType: b16*/
	public static final String LO_LINE = "b16"; //$NON-NLS-1$

	/** LayoutObjectType: b17*/
	public static final String LO_OVAL = "b17"; //$NON-NLS-1$

	/** LayoutObjectType: b18*/
	public static final String LO_POP_UP = "b18"; //$NON-NLS-1$

	/** LayoutObjectType: b19*/
	public static final String LO_POPOVER = "b19"; //$NON-NLS-1$

	/** LayoutObjectType: b20*/
	public static final String LO_POPOVER_BUTTON = "b20"; //$NON-NLS-1$

	/** LayoutObjectType: b21*/
	public static final String LO_PORTAL = "b21"; //$NON-NLS-1$

	/** LayoutObjectType: b22*/
	public static final String LO_RADIO_SET = "b22"; //$NON-NLS-1$

	/** LayoutObjectType: b23*/
	public static final String LO_RECTANGLE = "b23"; //$NON-NLS-1$

	/** LayoutObjectType: b24*/
	public static final String LO_ROUNDED_RECTANGLE = "b24"; //$NON-NLS-1$

	/** LayoutObjectType: b25*/
	public static final String LO_TAB_CONTROL = "b25"; //$NON-NLS-1$

	/** LayoutObjectType: b26*/
	public static final String LO_TAB_ITEM = "b26"; //$NON-NLS-1$

	/** LayoutObjectType: b27*/
	public static final String LO_TEXT = "b27"; //$NON-NLS-1$

	/** LayoutObjectType: b28*/
	public static final String LO_WEB_VIEWER = "b28"; //$NON-NLS-1$

	/** LayoutObjectType: b29*/
	public static final String LO_SEGMENTED_BAR = "b29"; //$NON-NLS-1$

	/** LayoutObjectType: b30*/
	public static final String LO_SECURE_TEXT = "b30"; //$NON-NLS-1$

	/*
	LayoutObjectData properties
	*/

	/** Property: c1*/
	public static final String LO_BOTTOM_BORDER_WIDTH = "c1"; //$NON-NLS-1$

	/** Property: c2*/
	public static final String LO_CONTENT_RECT_WIDTH = "c2"; //$NON-NLS-1$

	/** Property: c3*/
	public static final String LO_CONTENT_RECT_HEIGHT = "c3"; //$NON-NLS-1$

	/** Property: c4*/
	public static final String LO_CONTENTS = "c4"; //$NON-NLS-1$

	/** Property: c5*/
	public static final String LO_DISPLAY_ROW_COUNT = "c5"; //$NON-NLS-1$

	/** Property: c6*/
	public static final String LO_FIELD_ID = "c6"; //$NON-NLS-1$

	/** Property: c7*/
	public static final String LO_FIELD_NAME = "c7"; //$NON-NLS-1$

	/** Property: c8*/
	public static final String LO_FIELD_TYPE = "c8"; //$NON-NLS-1$

	/** Property: c9*/
	public static final String LO_FIELD_DATA_TYPE = "c9"; //$NON-NLS-1$

	/** Property: c10*/
	public static final String LO_FONT_FAMILY_NAME = "c10"; //$NON-NLS-1$

	/** Property: c11*/
	public static final String LO_FONT_SIZE = "c11"; //$NON-NLS-1$

	/** Property: c12*/
	public static final String LO_GLOBAL_LEFT = "c12"; //$NON-NLS-1$

	/** Property: c13*/
	public static final String LO_GLOBAL_TOP = "c13"; //$NON-NLS-1$

	/** Property: c14*/
	public static final String LO_GLYPH_POSITION = "c14"; //$NON-NLS-1$

	/** Property: c15*/
	public static final String LO_GLYPH_SIZE = "c15"; //$NON-NLS-1$

	/** Property: c16*/
	public static final String LO_H_ALIGNMENT = "c16"; //$NON-NLS-1$

	/** Property: c17*/
	public static final String LO_HEIGHT = "c17"; //$NON-NLS-1$  // Pixels

	/** Property: c18*/
	public static final String LO_INITIAL_ROW_INDEX = "c18"; //$NON-NLS-1$

	/** Property: c19*/
	public static final String LO_LAYOUT_ID = "c19"; //$NON-NLS-1$

	/** Property: c20*/
	public static final String LO_LEFT_BORDER_WIDTH = "c20"; //$NON-NLS-1$

	/** Property: c21*/
	public static final String LO_LINE_ORIENTATION = "c21"; //$NON-NLS-1$

	/** Property: c22*/
	public static final String LO_MAX_CONTAINER_SIZE = "c22"; //$NON-NLS-1$

	/** Property: c23*/
	public static final String LO_MAX_CONTAINER_SIZE_ERROR = "c23"; //$NON-NLS-1$

	/** Property: c24*/
	public static final String LO_MOD_COUNT = "c24"; //$NON-NLS-1$

	/** Property: c25*/
	public static final String LO_NAME = "c25"; //$NON-NLS-1$

	/** Property: c26*/
	public static final String LO_OBJECT_ID = "c26"; //$NON-NLS-1$

	/** Property: c27*/
	public static final String LO_OFFSET = "c27"; //$NON-NLS-1$

	/** Property: c28*/
	public static final String LO_PART_INDEX = "c28"; //$NON-NLS-1$

	/** Property: c29*/
	public static final String LO_POPOVER_ANCHOR_EDGE = "c29"; //$NON-NLS-1$

	/** Property: c30*/
	public static final String LO_POPOVER_ID = "c30"; //$NON-NLS-1$

	/** Property: c31*/
	public static final String LO_POPOVER_TITLE = "c31"; //$NON-NLS-1$

	/** Property: c32*/
	public static final String LO_PORTAL_ROW_HEIGHT = "c32"; //$NON-NLS-1$

	/** Property: c33*/
	public static final String LO_REPETITION_COUNT = "c33"; //$NON-NLS-1$

	/** Property: c34*/
	public static final String LO_RIGHT_BORDER_WIDTH = "c34"; //$NON-NLS-1$

	/** Property: c35*/
	public static final String LO_SCRIPT_CURSOR = "c35"; //$NON-NLS-1$

	/** Property: c36*/
	public static final String LO_SELECTED_PANEL_ID = "c36"; //$NON-NLS-1$

	/** Property: c37*/
	public static final String LO_START_REPETITION = "c37"; //$NON-NLS-1$

	/** Property: c38*/
	public static final String LO_TAB_ORDER = "c38"; //$NON-NLS-1$

	/** Property: c39*/
	public static final String LO_TABLE_ID = "c39"; //$NON-NLS-1$

	/** Property: c40*/
	public static final String LO_TABLE_NAME = "c40"; //$NON-NLS-1$

	/** Property: c41*/
	public static final String LO_TOOLTIP = "c41"; //$NON-NLS-1$

	/** Property: c42*/
	public static final String LO_TOP_BORDER_WIDTH = "c42"; //$NON-NLS-1$

	/** Property: c43*/
	public static final String LO_TYPE = "c43"; //$NON-NLS-1$

	/** Property: c44*/
	public static final String LO_V_ALIGNMENT = "c44"; //$NON-NLS-1$

	/** Property: c45*/
	public static final String LO_WIDTH = "c45"; //$NON-NLS-1$ // Pixels

	/** Property: c46*/
	public static final String LO_MIN_WIDTH = "c46"; //$NON-NLS-1$ // Pixels

	/** Property: c47*/
	public static final String LO_MIN_HEIGHT = "c47"; //$NON-NLS-1$ // Pixels

    /* LayoutObjectTypes
	*/
	/** LayoutObjectType: d1*/
	public static final String LO_FOLDER = "d1"; //$NON-NLS-1$

	/** LayoutObjectType: d2*/
	public static final String LO_LAYOUT = "d2"; //$NON-NLS-1$

	/** LayoutObjectType: d3*/
	public static final String LO_PARTS = "d3"; //$NON-NLS-1$

	/** LayoutObjectType: d4*/
	public static final String LO_LAYOUT_OBJECTS = "d4"; //$NON-NLS-1$

	/** LayoutObjectType: d5*/
	public static final String LO_CUSTOM_STYLES = "d5"; //$NON-NLS-1$

	/** C44 Property if: top*/
	public static final String LO_TOP = "e1"; //$NON-NLS-1$

	/** C44 Property if: left*/
	public static final String LO_LEFT = "e2"; //$NON-NLS-1$

	/** C44 Property if: bottom*/
	public static final String LO_BOTTOM = "e3"; //$NON-NLS-1$

	/** LayoutObjectType: e4*/
	public static final String LO_CALCULATED_FIELD_TYPE = "e4"; //$NON-NLS-1$

	/** C44 Property if: center*/
	public static final String LO_CENTER = "e5"; //$NON-NLS-1$

	/** C44 Property if: default*/
	public static final String LO_DEFAULT = "e6"; //$NON-NLS-1$

	/** Line Properties: diagonal*/
	public static final String LO_DIAGONAL = "e7"; //$NON-NLS-1$

	/** Glyph Position: hand*/
	public static final String LO_HAND = "e8"; //$NON-NLS-1$

	/** Line Properties: horizontal*/
	public static final String LO_HORIZONTAL = "e9"; //$NON-NLS-1$

	/** LayoutObjectType property if summary or calculation field: INVALID*/
	public static final String LO_INVALID_FIELD_TYPE = "e10"; //$NON-NLS-1$

	/** C44 Property if: middle*/
	public static final String LO_MIDDLE = "e11"; //$NON-NLS-1$

	/** LayoutObjectType: NORMALPART*/
	public static final String LO_NORMAL_FIELD_TYPE = "e12"; //$NON-NLS-1$

	/** C44 Property if: right*/
	public static final String LO_RIGHT = "e13"; //$NON-NLS-1$


	/**
	 * This is the range of the selected segment bounds.
	 * Holds an array with start and end point of the selected segment.
	 */
	public static final String LO_SEGBAR_BOUNDS = "e14"; //$NON-NLS-1$

	/**
	 * This is the range of the segment bounds for the hoverable divider.
	 * Holds an array with start and end point of the range.
	 */
	public static final String LO_SEGDIVIDER_BOUNDS = "e15"; //$NON-NLS-1$

	/** LayoutObjectType property if summary or calculation field: SUMMARYPART*/
	public static final String LO_SUMMARY_FIELD_TYPE = "e16"; //$NON-NLS-1$

	/** Line Properties: vertical*/
	public static final String LO_VERTICAL = "e17"; //$NON-NLS-1$

}
