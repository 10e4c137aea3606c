/*
 * Keeps fixed tables of ActionScript identifier names, with one group of variable, method and, for
 * most packages, class sets per library package, and merges chosen tables into one result for a
 * parsed ABC file. getNonChangeStrings starts every result from the three global sets. It then
 * walks each string of the file's constant pool and, through an ordered else-if chain of substring
 * tests, adds the sets of the first package name that string contains. All tables are public,
 * static and mutable fields shared by every caller; the method only reads them and returns a new
 * set on each call. The keyWords set sits beside the tables, but the method never adds it.
 */
package pl.com.galroren.swfreader.identifiers;

import java.util.Arrays;
import java.util.HashSet;

import pl.com.galroren.swfreader.swf.as3.abcfile.AbcFile;

/**
 * Every member is static and the class holds no instance state, so it is used only through its
 * fields and getNonChangeStrings. Fields initialise in the order written when the class first
 * loads, and that includes keyWords at the bottom. Because the tables are public and not final, a
 * caller can add names to them or replace them, and every later call to getNonChangeStrings then
 * sees the change.
 */
public class IdentifiersFlash {

    /**
     * Variable names added whenever a pool string contains adobe.utils. This package has a
     * variable set and a method set but no class set, so its branch in getNonChangeStrings calls
     * addAll twice instead of three times.
     */
    public static HashSet <String> varsAdobeUtils = new HashSet<String>(Arrays.asList("actionsList"));
    /**
     * Four method names for adobe.utils. Together with the single variable above, a matching pool
     * string grows the result by at most five names, and by fewer when a name is already present
     * from the global sets or from another package.
     */
    public static HashSet <String> methodsAdobeUtils = new HashSet<String>(Arrays.asList("getActions", "installActions", "uninstallActions", "MMExecute"));

    /**
     * Variable names for air.net. The result holds plain strings with no package qualifier, so
     * common words here such as host, port or running count as members for any identifier spelled
     * the same way, wherever it occurs.
     */
    public static HashSet <String> varsAirNet = new HashSet<String>(Arrays.asList("available", "lastStatusUpdate", "pollInterval", "running", "host", "port", "acceptableStatusCodes", "urlRequest"));
    /**
     * Twelve arguments but only eight distinct names: toString and checkStatus are each given
     * three times, and a HashSet keeps one copy of each. So ServiceMonitor,
     * makeJavascriptSubclass, start, stop, toString, checkStatus, SocketMonitor and URLMonitor
     * remain.
     */
    public static HashSet <String> methodsAirNet = new HashSet<String>(Arrays.asList("ServiceMonitor", "makeJavascriptSubclass", "start", "stop", "toString", "checkStatus", "SocketMonitor", "toString", "checkStatus", "URLMonitor", "toString", "checkStatus"));

    /**
     * Built from an empty argument list, so the set starts empty. Its addAll in
     * getNonChangeStrings adds nothing unless a caller first puts names into this public field.
     */
    public static HashSet <String> varsFlAccessibility = new HashSet<String>(Arrays.asList());
    /**
     * enableAccessibility is listed twice and a HashSet stores it once, so this set holds a single
     * element.
     */
    public static HashSet <String> methodsFlAccessibility = new HashSet<String>(Arrays.asList("enableAccessibility", "enableAccessibility"));
    /**
     * Class names for fl.accessibility, all ending in AccImpl. With the one method name above,
     * they are this package's whole contribution to a result, since its variable set is empty.
     */
    public static HashSet <String> classesFlAccessibility = new HashSet<String>(Arrays.asList("AccImpl", "ButtonAccImpl", "CheckBoxAccImpl", "ComboBoxAccImpl", "DataGridAccImpl", "LabelButtonAccImpl", "ListAccImpl", "RadioButtonAccImpl", "SelectableListAccImpl", "TileListAccImpl", "UIComponentAccImpl"));

    /**
     * Scroll and loading properties for fl.containers in one flat list. bytesLoaded, bytesTotal,
     * content, percentLoaded and source are each listed twice, and each is stored once. List order
     * has no effect, because a HashSet keeps no order.
     */
    public static HashSet <String> varsFlContainers = new HashSet<String>(Arrays.asList("horizontalLineScrollSize", "horizontalPageScrollSize", "horizontalScrollBar", "horizontalScrollPolicy", "horizontalScrollPosition", "maxHorizontalScrollPosition", "maxVerticalScrollPosition", "useBitmapScrolling", "verticalLineScrollSize", "verticalPageScrollSize", "verticalScrollBar", "verticalScrollPolicy",  "verticalScrollPosition", "bytesLoaded", "bytesTotal", "content", "percentLoaded", "scrollDrag", "source", "autoLoad", "bytesLoaded", "bytesTotal",  "content", "maintainAspectRatio",  "percentLoaded", "scaleContent", "source"));
    /**
     * getStyleDefinition is listed three times and load twice. The three class names in the next
     * set also appear here, and merging both sets into the result keeps one copy of each.
     */
    public static HashSet <String> methodsFlContainers = new HashSet<String>(Arrays.asList("BaseScrollPane", "getStyleDefinition", "ScrollPane", "getStyleDefinition", "load", "refreshPane", "update", "UILoader", "close", "getStyleDefinition", "load", "loadBytes", "setSize", "unload"));
    /**
     * Three class names reached by any pool string that contains fl.containers. The test finds
     * that substring anywhere in the string, not only at its start.
     */
    public static HashSet <String> classesFlContainers = new HashSet<String>(Arrays.asList("BaseScrollPane", "ScrollPane", "UILoader"));

    /**
     * The largest variable table of the fl.controls group, covering many components in one list.
     * Names shared between components, such as text, enabled, editable or textField, repeat many
     * times but take one slot. The set is added only by the plain fl.controls branch, never by its
     * sub-package branches.
     */
    public static HashSet <String> varsFlControls = new HashSet<String>(Arrays.asList("autoRepeat", "enabled", "selected", "emphasized", "BOTTOM", "LEFT", "RIGHT", "TOP", "autoRepeat", "toggle", "colors", "editable", "enabled", "hexValue", "imeMode", "selectedColor", "showTextField", "textField", "dataProvider", "dropdown",  "dropdownWidth", "editable", "labelField", "labelFunction", "length", "prompt", "restrict", "rowCount", "selectedIndex", "selectedItem", "selectedLabel", "text", "textField", "value", "columns", "editable", "editedItemPosition", "editedItemRenderer", "headerHeight", "horizontalScrollPolicy", "imeMode", "itemEditorInstance", "labelFunction", "minColumnWidth", "resizableColumns", "rowCount", "rowHeight", "showHeaders", "sortableColumns", "sortDescending", "sortIndex", "autoSize", "condenseWhite", "height", "htmlText", "selectable", "text", "textField", "width", "wordWrap", "label", "labelPlacement", "selected", "textField", "toggle", "iconField", "iconFunction", "labelField", "labelFunction", "rowCount", "rowHeight", "enabled", "imeMode", "maximum", "minimum", "nextValue", "previousValue", "stepSize", "textField", "value", "direction", "indeterminate", "maximum", "minimum", "mode", "percentComplete", "source", "value", "LEFT", "RIGHT", "EVENT", "MANUAL",  "POLLED", "autoRepeat", "group", "groupName", "selected", "toggle", "value", "name", "numRadioButtons", "selectedData", "selection", "direction", "enabled", "height", "lineScrollSize", "maxScrollPosition", "minScrollPosition", "pageScrollSize", "pageSize", "scrollPosition", "width", "HORIZONTAL", "VERTICAL", "AUTO", "OFF", "ON", "allowMultipleSelection", "dataProvider", "length", "maxHorizontalScrollPosition", "rowCount", "selectable", "selectedIndex", "selectedIndices", "selectedItem", "selectedItems", "direction", "enabled", "liveDragging", "maximum", "minimum", "snapInterval", "tickInterval", "value", "HORIZONTAL", "VERTICAL", "alwaysShowSelection", "condenseWhite", "displayAsPassword", "editable", "enabled", "horizontalScrollBar", "horizontalScrollPolicy", "horizontalScrollPosition", "htmlText", "imeMode", "length", "maxChars", "maxHorizontalScrollPosition", "maxVerticalScrollPosition", "restrict", "selectionBeginIndex", "selectionEndIndex", "text", "textField", "textHeight", "textWidth", "verticalScrollBar", "verticalScrollPolicy", "verticalScrollPosition", "wordWrap", "alwaysShowSelection", "condenseWhite", "displayAsPassword", "editable", "enabled", "horizontalScrollPosition", "htmlText", "imeMode", "length", "maxChars", "maxHorizontalScrollPosition", "restrict", "selectionBeginIndex", "selectionEndIndex", "text", "textField", "textHeight", "textWidth", "columnCount", "columnWidth", "dataProvider", "direction", "iconField", "iconFunction", "innerHeight", "innerWidth", "labelField", "labelFunction", "maxHorizontalScrollPosition", "rowCount", "rowHeight", "scrollPolicy", "sourceField", "sourceFunction", "direction", "scrollTarget", ""));
    /**
     * Method names for fl.controls. getStyleDefinition is listed once per component and collapses
     * to one element. Component names such as Button, DataGrid and Slider also appear in
     * classesFlControls, so a result holding both keeps them once.
     */
    public static HashSet <String> methodsFlControls = new HashSet<String>(Arrays.asList("BaseButton", "getStyleDefinition", "setMouseState", "Button", "getStyleDefinition", "CheckBox", "drawFocus", "getStyleDefinition", "ColorPicker", "close", "getStyleDefinition",  "open", "ComboBox", "addItem", "addItemAt", "close", "getItemAt", "getStyleDefinition", "itemToLabel", "open", "removeAll", "removeItem", "removeItemAt",  "replaceItemAt", "sortItems", "sortItemsOn", "DataGrid", "addColumn", "addColumnAt", "createItemEditor", "destroyItemEditor", "editField",  "getCellRendererAt", "getColumnAt", "getColumnCount", "getColumnIndex", "getStyleDefinition", "itemToCellRenderer", "removeAllColumns", "removeColumnAt",  "scrollToIndex", "spaceColumnsEqually", "Label", "getStyleDefinition", "LabelButton", "getStyleDefinition", "List", "getStyleDefinition", "itemToLabel", "scrollToIndex", "NumericStepper", "drawFocus", "getStyleDefinition", "setFocus", "ProgressBar", "getStyleDefinition", "reset", "setProgress",  "RadioButton", "drawFocus", "getStyleDefinition", "RadioButtonGroup", "addRadioButton", "getGroup", "getRadioButtonAt", "getRadioButtonIndex",  "removeRadioButton", "ScrollBar", "getStyleDefinition", "setScrollProperties", "setSize", "SelectableList", "addItem", "addItemAt", "clearRendererStyle", "clearSelection", "getItemAt",  "getNextIndexAtLetter", "getRendererStyle", "getStyleDefinition", "invalidateItem", "invalidateItemAt", "invalidateList", "isItemSelected", "itemToCellRenderer", "itemToLabel", "removeAll", "removeItem",  "removeItemAt", "replaceItemAt", "scrollToIndex", "scrollToSelected", "setRendererStyle", "sortItems", "sortItemsOn", "Slider", "getStyleDefinition", "setSize", "TextArea", "appendText", "drawFocus", "getLineMetrics", "getStyleDefinition", "setSelection", "TextInput", "appendText", "drawFocus", "getLineMetrics", "getStyleDefinition", "setSelection", "TileList", "getStyleDefinition", "itemToLabel", "scrollToIndex", "UIScrollBar", "getStyleDefinition", "setScrollProperties", "update", ""));
    /**
     * Class names for fl.controls. Helper names such as ScrollPolicy, SliderDirection and
     * ProgressBarMode are listed beside the component names. getNonChangeStrings merges the
     * variable, method and class sets of a package into one result, so which of the three sets
     * holds a name does not change what it returns.
     */
    public static HashSet <String> classesFlControls = new HashSet<String>(Arrays.asList("BaseButton", "Button", "ButtonLabelPlacement", "CheckBox", "ColorPicker", "ComboBox", "DataGrid", "Label", "LabelButton", "List", "NumericStepper", "ProgressBar", "ProgressBarDirection", "ProgressBarMode", "RadioButton", "RadioButtonGroup", "ScrollBar", "ScrollBarDirection", "ScrollPolicy", "SelectableList", "Slider", "SliderDirection", "TextArea", "TextInput", "TileList", "UIScrollBar"));

    /**
     * Class names of fl.controls.dataGridClasses. A pool string naming this sub-package adds the
     * three grid sets and stops there, so that one string does not also bring in the wider
     * fl.controls sets.
     */
    public static HashSet <String> classesFlControlsDataGridClasses = new HashSet<String>(Arrays.asList("DataGridCellEditor", "DataGridColumn", "HeaderRenderer"));
    /**
     * Column and renderer properties. width, editable, labelFunction, imeMode and sortDescending
     * also occur in varsFlControls, so a result that gets both packages keeps one copy of each.
     */
    public static HashSet <String> varsFlControlsDataGridClasses = new HashSet<String>(Arrays.asList("data", "listData", "selected", "cellRenderer", "dataField", "editable", "editorDataField", "headerRenderer", "headerText", "imeMode", "itemEditor", "labelFunction", "minWidth", "resizable", "sortable", "sortCompareFunction", "sortDescending", "sortOptions", "visible", "width", "column"));
    /**
     * Eight arguments and seven elements, because getStyleDefinition is listed twice.
     */
    public static HashSet <String> methodsFlControlsDataGridClasses = new HashSet<String>(Arrays.asList("DataGridCellEditor", "getStyleDefinition", "setMouseState", "DataGridColumn", "itemToLabel", "toString", "HeaderRenderer", "getStyleDefinition"));

    /**
     * Class names of fl.controls.listClasses. The branch for this sub-package is tested before
     * plain fl.controls, so a string naming it adds these sets rather than the general control
     * sets.
     */
    public static HashSet <String> classesFlControlsListClasses = new HashSet<String>(Arrays.asList("ICellRenderer", "CellRenderer", "ImageCell", "ListData", "TileListData"));
    /**
     * Fifteen arguments reduce to ten elements. data and selected are each listed twice, listData
     * three times and source twice, leaving data, listData, selected, source, column, icon, index,
     * label, owner and row.
     */
    public static HashSet <String> varsFlControlsListClasses = new HashSet<String>(Arrays.asList("data", "listData", "selected", "data", "listData", "selected", "listData", "source", "column", "icon", "index", "label", "owner", "row", "source"));
    /**
     * Nine arguments give seven elements, because setSize and getStyleDefinition each appear
     * twice.
     */
    public static HashSet <String> methodsFlControlsListClasses = new HashSet<String>(Arrays.asList("setMouseState", "setSize", "CellRenderer", "getStyleDefinition", "setSize", "ImageCell", "getStyleDefinition", "ListData", "TileListData"));

    /**
     * fl.controls.progressBarClasses contributes one class name. Its variable and method sets
     * below start empty.
     */
    public static HashSet <String> classesFlControlsProgressBarClasses = new HashSet<String>(Arrays.asList("IndeterminateBar"));
    /**
     * Empty like the method set after it. The branch still calls addAll on both, and adding an
     * empty collection leaves the result as it was.
     */
    public static HashSet <String> varsFlControlsProgressBarClasses = new HashSet<String>(Arrays.asList());
    public static HashSet <String> methodsFlControlsProgressBarClasses = new HashSet<String>(Arrays.asList());

    /**
     * Two class names for fl.core. The variable set next to them mixes upper-case names such as
     * ALL, DATA and STYLES with component properties such as x, y and visible.
     */
    public static HashSet <String> classesFlCore = new HashSet<String>(Arrays.asList("InvalidationType", "UIComponent"));
    /**
     * Short names such as x, y, width, height and visible also appear in many other tables. The
     * result holds each of them once, no matter how many packages supply it.
     */
    public static HashSet <String> varsFlCore = new HashSet<String>(Arrays.asList("ALL", "DATA", "RENDERER", "SCROLL", "SELECTED", "SIZE", "STATE", "STYLES", "enabled", "focusEnabled", "focusManager", "height", "mouseFocusEnabled", "scaleX", "scaleY", "version", "visible", "width", "x", "y"));
    /**
     * Method names for fl.core. Several of them, such as drawFocus, setFocus and setSize, also
     * occur in the fl.controls and fl.managers tables.
     */
    public static HashSet <String> methodsFlCore = new HashSet<String>(Arrays.asList("UIComponent", "clearStyle", "drawFocus", "drawNow", "getFocus", "getStyle", "getStyleDefinition", "invalidate", "mergeStyles", "move", "setFocus", "setSize", "setStyle", "validateNow", "getStyleValue"));

    /**
     * Class names for fl.data, added only through the fl.data branch. A string containing
     * flash.data does not reach that branch.
     */
    public static HashSet <String> classesFlData = new HashSet<String>(Arrays.asList("DataProvider", "SimpleCollectionItem", "TileListCollectionItem"));
    /**
     * Five arguments give four elements, because label is listed twice.
     */
    public static HashSet <String> varsFlData = new HashSet<String>(Arrays.asList("length", "data", "label", "label", "source"));
    /**
     * Method names for fl.data. Many list-editing names here, such as addItem, removeItemAt and
     * sortItemsOn, also appear in methodsFlControls, so results covering both packages store them
     * once.
     */
    public static HashSet <String> methodsFlData = new HashSet<String>(Arrays.asList("DataProvider", "addItem", "addItemAt", "addItems", "addItemsAt", "clone", "concat", "getItemAt", "getItemIndex", "invalidate", "invalidateItem", "invalidateItemAt", "merge", "removeAll", "removeItem", "removeItemAt", "replaceItem", "replaceItemAt", "sort", "sortOn", "toArray", "toString", "SimpleCollectionItem", "TileListCollectionItem"));

    /**
     * Event class names for fl.events. They are added only by strings containing fl.events;
     * flash.events has its own tables further down.
     */
    public static HashSet <String> classesFlEvents = new HashSet<String>(Arrays.asList("ColorPickerEvent", "ComponentEvent", "DataChangeEvent", "DataChangeType", "DataGridEvent", "DataGridEventReason", "InteractionInputType", "ListEvent", "ScrollEvent", "SliderEvent", "SliderEventClickTarget"));
    /**
     * Event properties and type names. CHANGE is listed three times, and ENTER, ITEM_ROLL_OUT and
     * ITEM_ROLL_OVER twice each. Each is stored once.
     */
    public static HashSet <String> varsFlEvents = new HashSet<String>(Arrays.asList("color", "CHANGE", "ENTER", "ITEM_ROLL_OUT", "ITEM_ROLL_OVER", "BUTTON_DOWN", "ENTER", "HIDE", "LABEL_CHANGE", "MOVE", "RESIZE", "SHOW", "changeType", "endIndex", "items", "startIndex", "DATA_CHANGE", "PRE_DATA_CHANGE", "ADD", "CHANGE", "INVALIDATE", "INVALIDATE_ALL", "REMOVE", "REMOVE_ALL", "REPLACE", "SORT", "dataField", "itemRenderer", "reason", "COLUMN_STRETCH", "HEADER_RELEASE", "ITEM_EDIT_BEGIN", "ITEM_EDIT_BEGINNING", "ITEM_EDIT_END", "ITEM_FOCUS_IN", "ITEM_FOCUS_OUT", "CANCELLED", "NEW_COLUMN", "NEW_ROW", "OTHER", "KEYBOARD", "MOUSE", "columnIndex", "index", "item", "rowIndex", "ITEM_CLICK", "ITEM_DOUBLE_CLICK", "ITEM_ROLL_OUT", "ITEM_ROLL_OVER", "delta", "direction", "position", "SCROLL", "clickTarget", "keyCode", "triggerEvent", "value", "CHANGE", "THUMB_DRAG", "THUMB_PRESS","THUMB_RELEASE", "THUMB", "TRACK", ""));
    /**
     * clone and toString are listed once per event class, seven times each, and each collapses to
     * a single element.
     */
    public static HashSet <String> methodsFlEvents = new HashSet<String>(Arrays.asList("ColorPickerEvent", "clone", "toString", "ComponentEvent", "clone", "toString", "DataChangeEvent", "clone", "toString", "DataGridEvent", "clone", "toString", "ListEvent", "clone", "toString", "ScrollEvent", "clone", "toString", "SliderEvent", "clone", "toString", ""));

    /**
     * fl.lang has one class name, Locale.
     */
    public static HashSet <String> classesFlLang = new HashSet<String>(Arrays.asList("Locale"));
    public static HashSet <String> varsFlLang = new HashSet<String>(Arrays.asList("autoReplace", "languageCodeArray", "stringIDArray", ""));
    /**
     * Locale's loading and lookup method names, added only by the fl.lang branch.
     */
    public static HashSet <String> methodsFlLang = new HashSet<String>(Arrays.asList("addDelayedInstance", "addXMLPath", "checkXMLStatus", "getDefaultLang", "initialize", "loadLanguageXML", "loadString", "loadStringEx", "setDefaultLang", "setLoadCallback", "setString", ""));

    /**
     * One class name for fl.livepreview.
     */
    public static HashSet <String> classesFlLivepreview = new HashSet<String>(Arrays.asList("LivePreviewParent"));
    /**
     * myInstance is the only variable name this package adds.
     */
    public static HashSet <String> varsFlLivepreview = new HashSet<String>(Arrays.asList("myInstance"));
    /**
     * Three method names. The class name LivePreviewParent is listed here as well as in the class
     * set and is stored once in the result.
     */
    public static HashSet <String> methodsFlLivepreview = new HashSet<String>(Arrays.asList("LivePreviewParent", "onResize", "onUpdate"));

    /**
     * Interface and manager class names for fl.managers.
     */
    public static HashSet <String> classesFlManagers = new HashSet<String>(Arrays.asList("IFocusManager", "IFocusManagerComponent", "IFocusManagerGroup", "FocusManager", "StyleManager"));
    /**
     * defaultButton, defaultButtonEnabled, nextTabIndex and showFocusIndicator are each listed
     * twice and stored once.
     */
    public static HashSet <String> varsFlManagers = new HashSet<String>(Arrays.asList("defaultButton", "defaultButtonEnabled", "nextTabIndex", "showFocusIndicator", "focusEnabled", "mouseFocusEnabled", "tabEnabled", "tabIndex", "groupName", "selected", "defaultButton", "defaultButtonEnabled", "nextTabIndex", "showFocusIndicator", ""));
    /**
     * The focus method names (activate, deactivate, getFocus, setFocus and others) are listed for
     * both the interface and FocusManager, and setFocus more often still. A HashSet keeps one copy
     * of each.
     */
    public static HashSet <String> methodsFlManagers = new HashSet<String>(Arrays.asList("activate", "deactivate", "findFocusManagerComponent", "getFocus", "getNextFocusManagerComponent", "hideFocus", "setFocus", "showFocus", "drawFocus", "setFocus", "FocusManager", "activate", "deactivate", "findFocusManagerComponent", "getFocus", "getNextFocusManagerComponent", "hideFocus", "setFocus", "showFocus", "StyleManager", "clearComponentStyle", "clearStyle", "getComponentStyle", "getStyle", "registerInstance", "setComponentStyle", "setStyle"));

    /**
     * Class names for fl.motion. They are added for strings that contain fl.motion but not
     * fl.motion.easing.
     */
    public static HashSet <String> classesFlMotion = new HashSet<String>(Arrays.asList("ITween", "Animator", "BezierEase", "BezierSegment", "Color", "CustomEase", "FunctionEase", "Keyframe", "MatrixTransformer", "Motion", "MotionEvent", "RotateDirection", "SimpleEase", "Source", "Tweenables"));
    /**
     * Motion and keyframe properties. target appears seven times and points four times, and each
     * collapses to one element. Upper-case event and tweenable names such as MOTION_END and
     * SCALE_X sit in the same list.
     */
    public static HashSet <String> varsFlMotion = new HashSet<String>(Arrays.asList("target", "autoRewind", "isPlaying", "motion", "orientToPath", "positionMatrix", "repeatCount", "target", "time", "transformationPoint", "points", "points", "target", "a", "b", "c", "d", "brightness", "tintColor", "tintMultiplier", "points", "points", "target", "easingFunction", "functionName", "parameters", "target", "blank", "blendMode", "cacheAsBitmap", "color", "filters", "filters", "firstFrame", "index", "label", "loop", "orientToPath", "rotateDirection", "rotateTimes", "rotation", "scaleX", "scaleY", "skewX", "skewY", "tweens", "tweens", "tweenScale", "tweenSnap", "tweenSync", "x", "y", "duration", "keyframes", "keyframes", "keyframesCompact", "source", "MOTION_END", "MOTION_START", "MOTION_UPDATE", "TIME_CHANGE", "AUTO", "CCW", "CW", "NONE", "ease", "target", "dimensions", "elementType", "frameRate", "instanceName", "linkageID",  "rotation", "scaleX", "scaleY", "skewX", "skewY", "symbolName", "transformationPoint", "x", "y", "ROTATION", "SCALE_X", "SCALE_Y", "SKEW_X", "SKEW_Y", "X", "Y", ""));
    /**
     * Method names for fl.motion. getValue is listed for several classes and ends up as one
     * element, next to the matrix helper names such as getSkewXRadians and
     * rotateAroundExternalPoint.
     */
    public static HashSet <String> methodsFlMotion = new HashSet<String>(Arrays.asList("getValue", "Animator", "end", "fromXMLString", "nextFrame", "pause", "play", "resume", "rewind", "stop", "BezierEase", "getValue", "BezierSegment", "getCubicCoefficients", "getCubicRoots", "getQuadraticRoots", "getSingleValue", "getValue", "getYForX", "Color", "fromXML", "interpolateColor", "interpolateTransform", "setTint", "CustomEase", "getValue", "FunctionEase", "getValue", "Keyframe", "affectsTweenable", "getTween", "getValue", "setValue",  "getRotation", "getRotationRadians", "getScaleX", "getScaleY", "getSkewX", "getSkewXRadians", "getSkewY", "getSkewYRadians", "matchInternalPointWithExternal", "rotateAroundExternalPoint", "rotateAroundInternalPoint", "setRotation", "setRotationRadians", "setScaleX", "setScaleY", "setSkewX", "setSkewXRadians", "setSkewY", "setSkewYRadians", "Motion", "addKeyframe", "fromXMLString", "getColorTransform", "getCurrentKeyframe", "getFilters", "getNextKeyframe", "getValue", "interpolateFilter", "interpolateFilters", "setValue", "MotionEvent", "SimpleEase", "easeNone", "easeQuadPercent", "getValue", "Source", ""));

    /**
     * Easing class names for fl.motion.easing. Back, Bounce and Elastic also appear in
     * classesFlTransitionsEasing, so a result that gets both sub-packages stores them once.
     */
    public static HashSet <String> classesFlMotionEasing = new HashSet<String>(Arrays.asList("Back", "Bounce", "Circular", "Cubic", "Elastic", "Exponential", "Linear", "Quadratic", "Quartic", "Quintic", "Sine"));
    /**
     * Empty, so this sub-package adds no variable names.
     */
    public static HashSet <String> varsFlMotionEasing = new HashSet<String>(Arrays.asList());
    /**
     * easeIn, easeInOut and easeOut are each listed three times and are stored once.
     */
    public static HashSet <String> methodsFlMotionEasing = new HashSet<String>(Arrays.asList("easeIn", "easeInOut", "easeOut", "easeIn", "easeInOut", "easeOut", "easeIn", "easeInOut", "easeOut", ""));

    /**
     * Class names for fl.transitions, including the effect names such as Blinds, Fade and Zoom, as
     * well as Tween and TweenEvent.
     */
    public static HashSet <String> classesFlTransitions = new HashSet<String>(Arrays.asList("Blinds", "Fade", "Fly", "Iris", "Photo", "PixelDissolve", "Rotate", "Squeeze", "Transition",  "TransitionManager", "Tween", "TweenEvent", "Wipe", "Zoom"));
    /**
     * Transition and tween properties. duration, position and time are each listed twice and
     * stored once.
     */
    public static HashSet <String> varsFlTransitions = new HashSet<String>(Arrays.asList("CIRCLE", "SQUARE", "direction", "duration", "easing", "IN", "OUT", "content", "contentAppearance", "begin", "duration", "finish", "FPS", "func", "isPlaying", "looping", "obj", "position", "prop", "time", "useSeconds", "position", "time", "MOTION_CHANGE", "MOTION_FINISH", "MOTION_LOOP", "MOTION_RESUME", "MOTION_START", "MOTION_STOP", ""));
    /**
     * start is listed twice and stored once. TransitionManager, Tween and TweenEvent also appear
     * in the class set.
     */
    public static HashSet <String> methodsFlTransitions = new HashSet<String>(Arrays.asList("TransitionManager", "start", "startTransition", "Tween", "continueTo", "fforward", "nextFrame", "prevFrame", "resume", "rewind", "start", "stop", "yoyo", "TweenEvent", ""));

    /**
     * Easing class names for fl.transitions.easing, added only when a string contains that full
     * sub-package name.
     */
    public static HashSet <String> classesFlTransitionsEasing = new HashSet<String>(Arrays.asList("Back", "Bounce", "Elastic", "None", "Regular", "Strong"));
    /**
     * Empty, so this sub-package adds no variable names.
     */
    public static HashSet <String> varsFlTransitionsEasing = new HashSet<String>(Arrays.asList());
    /**
     * Four method names. easeNone is here but not in methodsFlMotionEasing, so it enters the
     * result only through this branch, or through fl.motion's methods set, which also lists it.
     */
    public static HashSet <String> methodsFlTransitionsEasing = new HashSet<String>(Arrays.asList("easeIn", "easeInOut", "easeOut", "easeNone"));

    /**
     * Class names for fl.video: the playback component, captioning, connection managers and their
     * event and constant classes.
     */
    public static HashSet <String> classesFlVideo = new HashSet<String>(Arrays.asList("INCManager", "IVPEvent", "AutoLayoutEvent", "CaptionChangeEvent", "CaptionTargetEvent", "CuePointType", "FLVPlayback", "FLVPlaybackCaptioning", "LayoutEvent", "MetadataEvent", "NCManager", "NCManagerNative", "SkinErrorEvent", "SoundEvent", "VideoAlign", "VideoError", "VideoEvent", "VideoPlayer", "VideoProgressEvent", "VideoScaleMode", "VideoState"));
    /**
     * The largest variable table among the fl packages. VERSION and SHORT_VERSION are listed five
     * times each, and vp, isRTMP and bitrate several times. All of these collapse in the set,
     * which therefore holds far fewer elements than the argument count.
     */
    public static HashSet <String> varsFlVideo = new HashSet<String>(Arrays.asList("bitrate", "isRTMP", "netConnection", "streamHeight", "streamLength", "streamName", "streamWidth", "timeout", "videoPlayer", "type", "vp", "AUTO_LAYOUT", "added", "captionCuePointObject", "CAPTION_CHANGE", "captionTarget", "CAPTION_TARGET_CREATED", "ACTIONSCRIPT", "ALL", "EVENT", "FLV", "NAVIGATION", "activeVideoPlayerIndex", "align", "autoPlay", "autoRewind", "backButton", "bitrate", "buffering", "bufferingBar", "bufferingBarHidesAndDisablesOthers", "bufferTime", "bytesLoaded", "bytesTotal", "cuePoints", "forwardButton", "fullScreenBackgroundColor", "fullScreenButton", "fullScreenSkinDelay", "fullScreenTakeOver", "height", "idleTimeout", "isLive", "isRTMP", "metadata", "metadataLoaded", "muteButton", "ncMgr", "pauseButton", "paused", "playButton", "playheadPercentage", "playheadTime", "playheadUpdateInterval", "playing", "playPauseButton", "preferredHeight", "preferredWidth", "preview", "progressInterval", "registrationHeight", "registrationWidth", "registrationX", "registrationY", "scaleMode", "scaleX", "scaleY", "scrubbing", "seekBar", "seekBarInterval", "seekBarScrubTolerance", "seekToPrevOffset", "skin", "skinAutoHide", "skinBackgroundAlpha", "skinBackgroundColor", "skinFadeTime", "skinScaleMaximum", "soundTransform", "source", "state", "stateResponsive", "stopButton", "stopped", "totalTime", "visibleVideoPlayerIndex", "volume", "volumeBar", "volumeBarInterval", "volumeBarScrubTolerance", "width", "x", "y", "autoLayout", "captionButton", "captionTarget", "captionTargetName", "flvPlayback", "flvPlaybackName", "showCaptions", "simpleFormatting", "source", "track", "videoPlayerIndex", "SHORT_VERSION", "VERSION", "oldBounds", "oldRegistrationBounds", "LAYOUT", "info", "vp", "CUE_POINT", "METADATA_RECEIVED", "bitrate", "fallbackServerName", "isRTMP", "netConnection", "streamHeight", "streamLength", "streamName", "streamWidth", "timeout", "videoPlayer", "DEFAULT_TIMEOUT", "SHORT_VERSION", "VERSION", "streamLength", "SHORT_VERSION", "VERSION", "SKIN_ERROR", "soundTransform", "SOUND_UPDATE", "BOTTOM", "BOTTOM_LEFT", "BOTTOM_RIGHT", "CENTER", "LEFT", "RIGHT", "TOP", "TOP_LEFT", "TOP_RIGHT", "code", "DELETE_DEFAULT_PLAYER", "ILLEGAL_CUE_POINT", "INCMANAGER_CLASS_UNSET", "INVALID_SEEK", "INVALID_SOURCE", "INVALID_XML", "MISSING_SKIN_STYLE", "NETSTREAM_CLIENT_CLASS_UNSET", "NO_BITRATE_MATCH", "NO_CONNECTION", "NULL_URL_LOAD", "SHORT_VERSION", "UNSUPPORTED_PROPERTY", "VERSION", "playheadTime", "state", "vp", "AUTO_REWOUND", "BUFFERING_STATE_ENTERED", "CLOSE", "COMPLETE", "FAST_FORWARD", "PAUSED_STATE_ENTERED", "PLAYHEAD_UPDATE", "PLAYING_STATE_ENTERED", "READY", "REWIND", "SCRUB_FINISH", "SCRUB_START", "SEEKED", "SKIN_LOADED", "STATE_CHANGE", "STOPPED_STATE_ENTERED", "align", "autoRewind", "bufferTime", "bytesLoaded", "bytesTotal", "height", "idleTimeout", "iNCManagerClass", "isLive", "isRTMP", "metadata", "ncMgr","netConnection", "netStream", "netStreamClientClass", "playheadTime", "playheadUpdateInterval", "progressInterval", "registrationHeight", "registrationWidth", "registrationX", "registrationY", "scaleMode", "scaleX", "scaleY", "soundTransform", "source", "state", "stateResponsive", "totalTime", "videoHeight", "videoWidth", "visible", "volume", "width", "x", "y", "SHORT_VERSION", "VERSION", "PROGRESS", "EXACT_FIT", "MAINTAIN_ASPECT_RATIO", "NO_SCALE", "BUFFERING", "CONNECTION_ERROR", "DISCONNECTED", "LOADING", "PAUSED", "PLAYING", "RESIZING", "REWINDING", "SEEKING", "STOPPED", ""));
    /**
     * close, connectAgain, connectToURL, getProperty, helperDone, reconnect and setProperty are
     * each listed twice, and seekPercent is also doubled. Each is stored once.
     */
    public static HashSet <String> methodsFlVideo = new HashSet<String>(Arrays.asList("close", "connectAgain", "connectToURL", "getProperty", "helperDone", "reconnect", "setProperty", "AutoLayoutEvent", "CaptionChangeEvent", "CaptionTargetEvent", "FLVPlayback", "addASCuePoint", "bringVideoPlayerToFront", "closeVideoPlayer", "enterFullScreenDisplayState", "findCuePoint", "findNearestCuePoint", "findNextCuePointWithName", "getVideoPlayer", "isFLVCuePointEnabled", "load", "pause", "play", "playWhenEnoughDownloaded", "removeASCuePoint", "seek", "seekPercent", "seekPercent", "seekSeconds", "seekToNavCuePoint", "seekToNextNavCuePoint", "seekToPrevNavCuePoint", "setFLVCuePointEnabled", "setScale", "setSize", "stop", "FLVPlaybackCaptioning", "LayoutEvent", "MetadataEvent", "NCManager", "close", "connectAgain", "connectToURL", "getProperty", "helperDone", "reconnect", "setProperty", "NCManagerNative", "SkinErrorEvent", "SoundEvent", "VideoError", "VideoEvent", "VideoPlayer", "close", "load", "ncConnected", "ncReconnected", "pause", "play", "playWhenEnoughDownloaded", "seek", "setScale", "setSize", "stop", "VideoProgressEvent", ""));

    /**
     * Two class names for flash.accessibility.
     */
    public static HashSet <String> classesFlashAccessibility = new HashSet<String>(Arrays.asList("Accessibility", "AccessibilityProperties"));
    /**
     * Accessibility property names, added only by the flash.accessibility branch.
     */
    public static HashSet <String> varsFlashAccessibility = new HashSet<String>(Arrays.asList("active", "description", "forceSimple", "name", "noAutoLabeling", "shortcut", "silent", ""));
    /**
     * AccessibilityProperties appears here and in the class set and is stored once in the result.
     */
    public static HashSet <String> methodsFlashAccessibility = new HashSet<String>(Arrays.asList("updateProperties", "AccessibilityProperties"));

    /**
     * SQL and encrypted-store class names for flash.data. The fl.data test cannot catch a
     * flash.data string, because the letters before .data are sh, not fl.
     */
    public static HashSet <String> classesFlashData = new HashSet<String>(Arrays.asList("EncryptedLocalStore", "SQLCollationType", "SQLColumnNameStyle", "SQLColumnSchema", "SQLConnection", "SQLIndexSchema", "SQLMode", "SQLResult", "SQLSchema", "SQLSchemaResult", "SQLStatement", "SQLTableSchema", "SQLTransactionLockType", "SQLTriggerSchema", "SQLViewSchema"));
    /**
     * name, lastInsertRowID and table are each listed twice and stored once.
     */
    public static HashSet <String> varsFlashData = new HashSet<String>(Arrays.asList("BINARY", "NO_CASE", "DEFAULT", "LONG", "SHORT", "allowNull", "autoIncrement", "dataType", "defaultCollationType", "name", "primaryKey", "autoCompact", "cacheSize", "columnNameStyle", "connected", "inTransaction", "lastInsertRowID", "pageSize", "totalChanges", "table", "CREATE", "READ", "UPDATE", "complete", "data", "lastInsertRowID", "rowsAffected", "database", "name", "sql", "indices", "tables", "triggers", "views", "executing", "itemClass", "parameters", "sqlConnection", "text", "columns", "DEFERRED", "EXCLUSIVE", "IMMEDIATE", "table"));
    /**
     * cancel is listed twice and stored once. Several names, such as open, close and begin, are
     * general words shared with other tables.
     */
    public static HashSet <String> methodsFlashData = new HashSet<String>(Arrays.asList("getItem", "removeItem", "reset", "setItem", "SQLColumnSchema", "SQLConnection", "addEventListener", "analyze", "attach", "begin", "cancel", "close", "commit", "compact", "deanalyze", "detach", "getSchemaResult", "loadSchema", "open", "openAsync", "removeEventListener", "rollback", "SQLIndexSchema", "SQLResult", "SQLSchema", "SQLSchemaResult", "SQLStatement", "cancel", "clearParameters", "execute", "getResult", "next", "SQLTableSchema", "SQLTriggerSchema", "SQLViewSchema"));

    /**
     * Class names for flash.desktop.
     */
    public static HashSet <String> classesFlashDesktop = new HashSet<String>(Arrays.asList("Clipboard", "ClipboardFormats", "ClipboardTransferMode", "DockIcon", "Icon", "InteractiveIcon", "NativeApplication", "NativeDragActions", "NativeDragManager", "NativeDragOptions", "NotificationType", "SystemTrayIcon", "Updater"));
    /**
     * bitmaps is listed four times, and height, width and menu several times, and each is stored
     * once.
     */
    public static HashSet <String> varsFlashDesktop = new HashSet<String>(Arrays.asList("formats", "generalClipboard", "BITMAP_FORMAT", "FILE_LIST_FORMAT", "HTML_FORMAT", "RICH_TEXT_FORMAT", "TEXT_FORMAT", "URL_FORMAT", "bitmaps", "height", "menu", "width", "bitmaps", "bitmaps", "height", "width", "activeWindow", "applicationDescriptor", "applicationID", "autoExit", "icon", "idleThreshold", "menu", "nativeApplication", "openedWindows", "publisherID", "runtimePatchLevel", "runtimeVersion", "startAtLogin", "supportsDockIcon", "supportsMenu", "supportsSystemTrayIcon", "timeSinceLastUserInput", "COPY", "LINK", "MOVE", "NONE", "dragInitiator", "dropAction", "isDragging", "allowCopy", "allowLink", "allowMove", "CRITICAL", "INFORMATIONAL", "bitmaps", "height", "menu", "tooltip", "width"));
    /**
     * Method names for flash.desktop. clear is listed twice and stored once.
     */
    public static HashSet <String> methodsFlashDesktop = new HashSet<String>(Arrays.asList("Clipboard", "clear", "clearData", "getData", "hasFormat", "setData", "setDataHandler", "bounce", "activate", "addEventListener", "clear", "copy", "cut", "dispatchEvent", "exit", "getDefaultApplication", "isSetAsDefaultApplication", "paste", "removeAsDefaultApplication", "removeEventListener", "selectAll", "setAsDefaultApplication", "acceptDragDrop", "doDrag", "toString", "Updater", "update"));

    /**
     * Class names for flash.display, from display objects and bitmaps to native windows and stage
     * constants.
     */
    public static HashSet <String> classesFlashDisplay = new HashSet<String>(Arrays.asList("IBitmapDrawable", "ActionScriptVersion", "AVM1Movie", "Bitmap", "BitmapData", "BitmapDataChannel", "BlendMode", "CapsStyle", "DisplayObject", "DisplayObjectContainer", "FocusDirection", "FrameLabel", "GradientType", "Graphics", "InteractiveObject", "InterpolationMethod", "JointStyle", "LineScaleMode", "Loader", "LoaderInfo", "MorphShape", "MovieClip", "NativeMenu", "NativeMenuItem", "NativeWindow", "NativeWindowDisplayState", "NativeWindowInitOptions", "NativeWindowResize", "NativeWindowSystemChrome", "NativeWindowType", "PixelSnapping", "Scene", "Screen", "Shape", "SimpleButton", "SpreadMethod", "Sprite", "Stage", "StageAlign", "StageDisplayState", "StageQuality", "StageScaleMode", "SWFVersion"));
    /**
     * Display-list, loader, window and stage properties. Common names such as x, y, width, height,
     * NONE and NORMAL repeat many times here and take one slot each in the set.
     */
    public static HashSet <String> varsFlashDisplay = new HashSet<String>(Arrays.asList("ACTIONSCRIPT2", "ACTIONSCRIPT3", "bitmapData", "pixelSnapping", "smoothing", "height", "rect", "transparent", "width", "ALPHA", "BLUE", "GREEN", "RED", "ADD", "ALPHA", "DARKEN", "DIFFERENCE", "ERASE", "HARDLIGHT", "INVERT", "LAYER", "LIGHTEN", "MULTIPLY", "NORMAL", "OVERLAY", "SCREEN", "SUBTRACT", "NONE", "ROUND", "SQUARE", "accessibilityProperties", "alpha", "blendMode", "cacheAsBitmap", "filters", "height", "loaderInfo", "mask", "mouseX", "mouseY", "name", "opaqueBackground", "parent", "root", "rotation", "scale9Grid", "scaleX", "scaleY", "scrollRect", "stage", "transform", "visible", "width", "x", "y", "mouseChildren", "numChildren", "tabChildren", "textSnapshot", "BOTTOM", "NONE", "TOP", "frame", "name", "LINEAR", "RADIAL", "contextMenu", "doubleClickEnabled", "focusRect", "mouseEnabled", "tabEnabled", "tabIndex", "LINEAR_RGB", "RGB", "BEVEL", "MITER", "ROUND", "HORIZONTAL", "NONE", "NORMAL", "VERTICAL", "content", "contentLoaderInfo", "actionScriptVersion", "applicationDomain", "bytes", "bytesLoaded", "bytesTotal", "childAllowsParent", "childSandboxBridge", "content", "contentType", "frameRate", "height", "loader", "loaderURL", "parameters", "parentAllowsChild", "parentSandboxBridge", "sameDomain", "sharedEvents", "swfVersion", "url", "width", "currentFrame", "currentLabel", "currentLabels", "currentScene", "enabled", "framesLoaded", "scenes", "totalFrames", "trackAsMenu", "items", "numItems", "parent", "checked", "data", "enabled", "isSeparator", "keyEquivalent", "keyEquivalentModifiers", "label", "menu", "mnemonicIndex", "name", "submenu", "active", "alwaysInFront", "bounds", "closed", "displayState", "height", "maximizable", "maxSize", "menu", "minimizable", "minSize", "resizable", "stage", "supportsMenu", "supportsNotification", "supportsTransparency", "systemChrome", "systemMaxSize", "systemMinSize", "title", "transparent", "type", "visible", "width", "x", "y", "MAXIMIZED", "MINIMIZED", "NORMAL", "maximizable", "minimizable", "resizable", "systemChrome", "transparent", "type", "BOTTOM", "BOTTOM_LEFT", "BOTTOM_RIGHT", "LEFT", "NONE", "RIGHT", "TOP", "TOP_LEFT", "TOP_RIGHT", "NONE", "STANDARD", "LIGHTWEIGHT", "NORMAL", "UTILITY", "ALWAYS", "AUTO", "NEVER", "labels", "name", "numFrames", "bounds", "colorDepth", "mainScreen", "screens", "visibleBounds", "graphics", "downState", "enabled", "hitTestState", "overState", "soundTransform", "trackAsMenu", "upState", "useHandCursor", "PAD", "REFLECT", "REPEAT", "buttonMode", "dropTarget", "graphics", "hitArea", "soundTransform", "useHandCursor", "align", "displayState", "focus", "frameRate", "fullScreenHeight", "fullScreenSourceRect", "fullScreenWidth", "height", "mouseChildren", "nativeWindow", "numChildren", "quality", "scaleMode", "showDefaultContextMenu", "stageFocusRect", "stageHeight", "stageWidth", "tabChildren", "textSnapshot", "width", "BOTTOM", "BOTTOM_LEFT", "BOTTOM_RIGHT", "LEFT", "RIGHT", "TOP", "TOP_LEFT", "TOP_RIGHT", "FULL_SCREEN", "FULL_SCREEN_INTERACTIVE", "NORMAL", "BEST", "HIGH", "LOW", "MEDIUM", "EXACT_FIT", "NO_BORDER", "NO_SCALE", "SHOW_ALL", "FLASH1", "FLASH2", "FLASH3", "FLASH4", "FLASH5", "FLASH6", "FLASH7", "FLASH8", "FLASH9"));
    /**
     * Bitmap, graphics, loader, menu and window method names. addChild, addChildAt and clone
     * repeat across classes and are stored once.
     */
    public static HashSet <String> methodsFlashDisplay = new HashSet<String>(Arrays.asList("Bitmap", "BitmapData", "applyFilter", "clone", "colorTransform", "compare", "copyChannel", "copyPixels", "dispose", "draw", "fillRect", "floodFill", "generateFilterRect", "getColorBoundsRect", "getPixel", "getPixel32", "getPixels", "hitTest", "lock", "merge", "noise", "paletteMap", "perlinNoise", "pixelDissolve", "scroll", "setPixel", "setPixel32", "setPixels", "threshold", "unlock", "getBounds", "getRect", "globalToLocal", "hitTestObject", "hitTestPoint", "localToGlobal", "DisplayObjectContainer", "addChild", "addChildAt", "areInaccessibleObjectsUnderPoint", "contains", "getChildAt", "getChildByName", "getChildIndex", "getObjectsUnderPoint", "removeChild", "removeChildAt", "setChildIndex", "swapChildren", "swapChildrenAt", "beginBitmapFill", "beginFill", "beginGradientFill", "clear", "curveTo", "drawCircle", "drawEllipse", "drawRect", "drawRoundRect", "endFill", "lineGradientStyle", "lineStyle", "lineTo", "moveTo", "InteractiveObject", "Loader", "close", "load", "loadBytes", "unload", "getLoaderInfoByDefinition", "MovieClip", "gotoAndPlay", "gotoAndStop", "nextFrame", "nextScene", "play", "prevFrame", "prevScene", "stop", "addItem", "addItemAt", "addSubmenu", "addSubmenuAt", "clone", "containsItem", "display", "getItemAt", "getItemByName", "getItemIndex", "removeAllItems", "removeItem", "removeItemAt", "setItemIndex", "NativeMenuItem", "clone", "toString", "NativeWindow", "activate", "close", "globalToScreen", "maximize", "minimize", "notifyUser", "orderInBackOf", "orderInFrontOf", "orderToBack", "orderToFront", "restore", "startMove", "startResize", "NativeWindowInitOptions", "getScreensForRectangle", "Shape", "SimpleButton", "Sprite", "startDrag", "stopDrag", "addChild", "addChildAt", "addEventListener", "assignFocus", "dispatchEvent", "hasEventListener", "invalidate", "isFocusInaccessible", "removeChildAt", "setChildIndex", "swapChildrenAt", "willTrigger"));

    /**
     * Error class names for flash.errors.
     */
    public static HashSet <String> classesFlashErrors = new HashSet<String>(Arrays.asList("EOFError", "IllegalOperationError", "InvalidSWFError", "IOError", "MemoryError", "ScriptTimeoutError", "SQLError", "SQLErrorOperation", "StackOverflowError"));
    /**
     * The upper-case operation names here, such as ANALYZE, ATTACH, BEGIN and COMMIT, are also
     * listed in varsFlashEvents. A result holding both packages keeps each once.
     */
    public static HashSet <String> varsFlashErrors = new HashSet<String>(Arrays.asList("detailArguments", "detailID", "details", "operation", "ANALYZE", "ATTACH", "BEGIN", "CLOSE", "COMMIT", "COMPACT", "DEANALYZE", "DETACH", "EXECUTE", "OPEN", "ROLLBACK", "SCHEMA"));
    /**
     * Eight method names, including the error class names themselves. Each also appears in the
     * class set and merges with it in the result.
     */
    public static HashSet <String> methodsFlashErrors = new HashSet<String>(Arrays.asList("EOFError", "IllegalOperationError", "IOError", "MemoryError", "ScriptTimeoutError", "SQLError", "toString", "StackOverflowError"));

    /**
     * Class names for flash.events: the dispatcher interface and class plus the event types.
     */
    public static HashSet <String> classesFlashEvents = new HashSet<String>(Arrays.asList("IEventDispatcher", "ActivityEvent", "AsyncErrorEvent", "BrowserInvokeEvent", "ContextMenuEvent", "DataEvent", "DRMAuthenticateEvent", "DRMErrorEvent", "DRMStatusEvent", "ErrorEvent", "Event", "EventDispatcher", "EventPhase", "FileListEvent", "FocusEvent", "FullScreenEvent", "HTMLUncaughtScriptExceptionEvent", "HTTPStatusEvent", "IMEEvent", "InvokeEvent", "IOErrorEvent", "KeyboardEvent", "MouseEvent", "NativeDragEvent", "NativeWindowBoundsEvent", "NativeWindowDisplayStateEvent", "NetStatusEvent", "OutputProgressEvent", "ProgressEvent", "ScreenMouseEvent", "SecurityErrorEvent", "SQLErrorEvent", "SQLEvent", "SQLUpdateEvent", "StatusEvent", "SyncEvent", "TextEvent", "TimerEvent"));
    /**
     * Event properties and type names. CLOSE, CHANGE, RESIZE, keyCode, shiftKey, bytesTotal and
     * others are listed more than once and stored once.
     */
    public static HashSet <String> varsFlashEvents = new HashSet<String>(Arrays.asList("activating", "error", "ASYNC_ERROR", "arguments", "isHTTPS", "isUserEvent", "sandboxType", "securityDomain", "BROWSER_INVOKE", "contextMenuOwner", "mouseTarget", "MENU_ITEM_SELECT", "MENU_SELECT", "data", "DataEvent", "clone", "toString", "DATA", "UPLOAD_COMPLETE_DATA", "authenticationType", "header", "netstream", "passwordPrompt", "urlPrompt", "usernamePrompt", "AUTHENTICATION_TYPE_DRM", "AUTHENTICATION_TYPE_PROXY", "DRM_AUTHENTICATE", "DRM_ERROR", "detail", "isAnonymous", "isAvailableOffline", "offlineLeasePeriod", "policies", "voucherEndDate", "errorID", "bubbles", "cancelable", "currentTarget", "eventPhase", "target", "type", "ACTIVATE", "ADDED", "ADDED_TO_STAGE", "CANCEL", "CHANGE", "CLOSE", "CLOSING", "COMPLETE", "CONNECT", "DEACTIVATE", "DISPLAYING", "ENTER_FRAME", "EXITING", "FULLSCREEN", "HTML_BOUNDS_CHANGE", "HTML_DOM_INITIALIZE", "HTML_RENDER", "ID3", "INIT", "LOCATION_CHANGE", "MOUSE_LEAVE", "NETWORK_CHANGE", "OPEN", "REMOVED", "REMOVED_FROM_STAGE", "RENDER", "RESIZE", "SCROLL", "SELECT", "SOUND_COMPLETE", "TAB_CHILDREN_CHANGE", "TAB_ENABLED_CHANGE", "TAB_INDEX_CHANGE", "UNLOAD", "USER_IDLE", "USER_PRESENT", "AT_TARGET", "BUBBLING_PHASE", "CAPTURING_PHASE", "files", "DIRECTORY_LISTING", "SELECT_MULTIPLE", "direction", "keyCode", "relatedObject", "shiftKey", "FOCUS_IN", "FOCUS_OUT", "KEY_FOCUS_CHANGE", "MOUSE_FOCUS_CHANGE", "fullScreen", "FULL_SCREEN", "exceptionValue", "stackTrace", "UNCAUGHT_SCRIPT_EXCEPTION", "responseHeaders", "responseURL", "status", "HTTP_RESPONSE_STATUS", "HTTP_STATUS", "IME_COMPOSITION", "INVOKE", "IO_ERROR", "altKey", "charCode", "commandKey", "controlKey", "ctrlKey", "keyCode", "keyLocation", "shiftKey", "altKey", "buttonDown", "clickCount", "commandKey", "controlKey", "ctrlKey", "delta", "localX", "localY", "relatedObject", "shiftKey", "stageX", "stageY", "CLICK", "CONTEXT_MENU", "DOUBLE_CLICK", "MIDDLE_CLICK", "MIDDLE_MOUSE_DOWN", "MIDDLE_MOUSE_UP", "MOUSE_DOWN", "MOUSE_MOVE", "MOUSE_OUT", "MOUSE_OVER", "MOUSE_UP", "MOUSE_WHEEL", "RIGHT_CLICK", "RIGHT_MOUSE_DOWN", "RIGHT_MOUSE_UP", "ROLL_OUT", "ROLL_OVER", "allowedActions", "clipboard", "dropAction", "NATIVE_DRAG_COMPLETE", "NATIVE_DRAG_DROP", "NATIVE_DRAG_ENTER", "NATIVE_DRAG_EXIT", "NATIVE_DRAG_OVER", "NATIVE_DRAG_START", "NATIVE_DRAG_UPDATE", "afterBounds", "beforeBounds", "MOVE", "MOVING", "RESIZE", "RESIZING", "afterDisplayState", "beforeDisplayState", "DISPLAY_STATE_CHANGE", "DISPLAY_STATE_CHANGING", "info", "NET_STATUS", "bytesPending", "bytesTotal", "OUTPUT_PROGRESS", "bytesLoaded", "bytesTotal", "PROGRESS", "SOCKET_DATA", "screenX", "screenY", "SECURITY_ERROR", "error", "ERROR", "ANALYZE", "ATTACH","BEGIN", "CANCEL", "CLOSE", "COMMIT",  "COMPACT", "DEANALYZE", "DETACH", "OPEN", "RESULT", "ROLLBACK", "SCHEMA", "rowID", "table", "DELETE", "INSERT", "UPDATE", "code", "level", "STATUS", "changeList", "SYNC", "text", "LINK", "TEXT_INPUT", "TIMER", "TIMER_COMPLETE"));
    /**
     * clone and toString are listed for most event classes, and addEventListener and the other
     * dispatcher names twice. Each of them collapses to one element.
     */
    public static HashSet <String> methodsFlashEvents = new HashSet<String>(Arrays.asList("addEventListener", "dispatchEvent", "hasEventListener", "removeEventListener", "willTrigger", "ActivityEvent", "clone", "toString", "AsyncErrorEvent", "clone", "toString", "BrowserInvokeEvent", "clone", "ContextMenuEvent", "clone", "toString", "DRMAuthenticateEvent", "clone", "toString", "DRMErrorEvent", "clone", "toString", "DRMStatusEvent", "clone", "toString", "ErrorEvent", "clone", "toString", "ERROR", "Event", "clone", "formatToString", "isDefaultPrevented", "preventDefault", "stopImmediatePropagation", "stopPropagation", "toString", "EventDispatcher", "addEventListener", "dispatchEvent", "hasEventListener", "removeEventListener", "willTrigger", "FileListEvent", "FocusEvent", "clone", "toString", "FullScreenEvent", "clone", "toString", "HTMLUncaughtScriptExceptionEvent", "clone", "HTTPStatusEvent", "clone", "toString", "IMEEvent", "clone", "toString", "InvokeEvent", "clone", "IOErrorEvent", "clone", "toString", "KeyboardEvent", "clone", "toString", "updateAfterEvent", "MouseEvent", "updateAfterEvent", "NativeDragEvent", "NativeWindowBoundsEvent", "NativeWindowDisplayStateEvent", "NetStatusEvent", "OutputProgressEvent", "ProgressEvent", "ScreenMouseEvent", "SecurityErrorEvent", "SQLErrorEvent", "SQLEvent", "SQLUpdateEvent", "StatusEvent", "SyncEvent", "TextEvent", "TimerEvent", "updateAfterEvent"));

    /**
     * One class name for flash.external.
     */
    public static HashSet <String> classesFlashExternal = new HashSet<String>(Arrays.asList("ExternalInterface"));
    /**
     * Three variable names, added only by the flash.external branch.
     */
    public static HashSet <String> varsFlashExternal = new HashSet<String>(Arrays.asList("available", "marshallExceptions", "objectID"));
    /**
     * Two method names. call is a common word, so after any flash.external string it matches every
     * identifier spelled call, because the result holds bare names.
     */
    public static HashSet <String> methodsFlashExternal = new HashSet<String>(Arrays.asList("addCallback", "call"));

    /**
     * Class names for flash.filesystem.
     */
    public static HashSet <String> classesFlashFilesystem = new HashSet<String>(Arrays.asList("File", "FileMode", "FileStream"));
    /**
     * File and stream properties for flash.filesystem.
     */
    public static HashSet <String> varsFlashFilesystem = new HashSet<String>(Arrays.asList("applicationDirectory", "applicationStorageDirectory", "desktopDirectory", "documentsDirectory", "exists", "icon", "isDirectory", "isHidden", "isPackage", "isSymbolicLink", "lineEnding", "nativePath", "parent", "separator", "spaceAvailable", "systemCharset", "url", "userDirectory", "APPEND", "READ", "UPDATE", "WRITE", "bytesAvailable", "endian", "objectEncoding", "position", "readAhead"));
    /**
     * The read and write method names for FileStream recur in methodsFlashNet and
     * methodsFlashUtils. Whichever of those packages is matched first, the others add nothing new
     * for these names.
     */
    public static HashSet <String> methodsFlashFilesystem = new HashSet<String>(Arrays.asList("File", "browseForDirectory", "browseForOpen", "browseForOpenMultiple", "browseForSave", "cancel", "canonicalize", "clone", "copyTo", "copyToAsync", "createDirectory", "createTempDirectory", "createTempFile", "deleteDirectory", "deleteDirectoryAsync", "deleteFile", "deleteFileAsync", "getDirectoryListing", "getDirectoryListingAsync", "getRelativePath", "getRootDirectories", "moveTo", "moveToAsync", "moveToTrash", "moveToTrashAsync", "resolvePath", "FileStream", "close", "open", "openAsync", "readBoolean", "readByte", "readBytes", "readDouble", "readFloat", "readInt", "readMultiByte", "readObject", "readShort", "readUnsignedByte", "readUnsignedInt", "readUnsignedShort", "readUTF", "readUTFBytes", "truncate", "writeBoolean", "writeByte", "writeBytes", "writeDouble", "writeFloat", "writeInt", "writeMultiByte", "writeObject", "writeShort", "writeUnsignedInt", "writeUTF", "writeUTFBytes"));

    public static HashSet <String> classesFlashFilters = new HashSet<String>(Arrays.asList("BevelFilter", "BitmapFilter", "BitmapFilterQuality", "BitmapFilterType", "BlurFilter", "ColorMatrixFilter", "ConvolutionFilter", "DisplacementMapFilter", "DisplacementMapFilterMode", "DropShadowFilter", "GlowFilter", "GradientBevelFilter", "GradientGlowFilter", "",  "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",  "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",  "", "", "", "", "", "", "", "", "", ""));
    /**
     * blurX, blurY, quality, alpha, color, angle and matrix each appear more than once across the
     * filter classes and are stored once.
     */
    public static HashSet <String> varsFlashFilters = new HashSet<String>(Arrays.asList("angle", "blurX", "blurY", "distance", "highlightAlpha", "highlightColor", "knockout", "quality", "shadowAlpha", "shadowColor", "strength", "type", "HIGH", "LOW", "MEDIUM", "FULL", "INNER", "OUTER", "blurX", "blurY", "quality", "matrix", "alpha", "bias", "clamp", "color", "divisor", "matrix", "matrixX", "matrixY", "preserveAlpha", "alpha", "color", "componentX", "componentY", "mapBitmap", "mapPoint", "mode", "scaleX", "scaleY", "CLAMP", "COLOR", "IGNORE", "WRAP", "alpha", "angle", "blurX", "blurY", "color", "distance", "hideObject", "inner", "knockout", "quality", "strength", "alphas", "colors", "ratios", "type"));
    public static HashSet <String> methodsFlashFilters = new HashSet<String>(Arrays.asList("BevelFilter", "clone", "BlurFilter", "ColorMatrixFilter", "ConvolutionFilter", "DisplacementMapFilter", "DropShadowFilter", "DropShadowFilter", "GradientBevelFilter", "GradientGlowFilter", "a", "b", "c", "d", "tx", "ty", "length", "x", "y", "bottom", "bottomRight", "height", "left", "right", "size", "top", "topLeft", "width"));

    public static HashSet <String> classesFlashGeom = new HashSet<String>(Arrays.asList("ColorTransform", "Matrix", "Point", "Rectangle", "Transform", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
    /**
     * Color-transform and transform property names for flash.geom.
     */
    public static HashSet <String> varsFlashGeom = new HashSet<String>(Arrays.asList("alphaMultiplier", "alphaOffset", "blueMultiplier", "blueOffset", "color", "greenMultiplier", "greenOffset", "redMultiplier", "redOffset", "colorTransform", "concatenatedColorTransform", "concatenatedMatrix", "matrix", "pixelBounds"));
    /**
     * concat, clone and offset appear under more than one geometry class and are each stored once.
     */
    public static HashSet <String> methodsFlashGeom = new HashSet<String>(Arrays.asList("ColorTransform", "concat", "toString", "Matrix", "clone", "concat", "createBox", "createGradientBox", "deltaTransformPoint", "identity", "invert", "rotate", "scale", "transformPoint", "translate", "Point", "add", "distance", "equals", "interpolate", "normalize", "offset", "polar", "subtract", "Rectangle", "contains", "containsPoint", "containsRect", "inflate", "inflatePoint", "intersection", "intersects", "isEmpty", "offset", "offsetPoint", "setEmpty", "union"));

    /**
     * Class names for flash.html.
     */
    public static HashSet <String> classesFlashHtml = new HashSet<String>(Arrays.asList("HTMLHistoryItem", "HTMLHost", "HTMLLoader", "HTMLPDFCapability", "HTMLWindowCreateOptions"));
    /**
     * width and height are each listed twice, for the loader and the window options, and each is
     * stored once.
     */
    public static HashSet <String> varsFlashHtml = new HashSet<String>(Arrays.asList("isPost", "originalUrl", "title", "url", "htmlLoader", "windowRect", "authenticate", "cacheResponse", "contentHeight", "contentWidth", "hasFocusableContent", "height", "historyLength", "historyPosition", "htmlHost", "loaded", "location", "manageCookies", "navigateInSystemBrowser", "paintsDefaultBackground", "pdfCapability", "runtimeApplicationDomain", "scrollH", "scrollV", "textEncodingFallback", "textEncodingOverride", "useCache", "userAgent", "width", "window", "ERROR_CANNOT_LOAD_READER", "ERROR_INSTALLED_READER_NOT_FOUND", "ERROR_INSTALLED_READER_TOO_OLD", "ERROR_PREFERRED_READER_TOO_OLD", "STATUS_OK", "fullscreen", "height", "locationBarVisible", "menuBarVisible", "resizable", "scrollBarsVisible", "statusBarVisible", "toolBarVisible", "width", "x", "y"));
    /**
     * Host and loader method names for flash.html.
     */
    public static HashSet <String> methodsFlashHtml = new HashSet<String>(Arrays.asList("HTMLHost", "createWindow", "updateLocation", "updateStatus", "updateTitle", "windowBlur", "windowClose", "windowFocus", "HTMLLoader", "cancelLoad", "createRootWindow", "getHistoryAt", "historyBack", "historyForward", "historyGo", "load", "loadString", "reload"));

    /**
     * Class names for flash.media.
     */
    public static HashSet <String> classesFlashMedia = new HashSet<String>(Arrays.asList("Camera", "ID3Info", "Microphone",  "Sound", "SoundChannel", "SoundLoaderContext", "SoundMixer", "SoundTransform", "Video"));
    /**
     * activityLevel, index, muted, name and names are each listed twice, for the camera and
     * microphone properties, and stored once. soundTransform and bufferTime repeat too.
     */
    public static HashSet <String> varsFlashMedia = new HashSet<String>(Arrays.asList("activityLevel", "bandwidth", "currentFPS", "fps", "height", "index", "keyFrameInterval", "loopback", "motionLevel", "motionTimeout", "muted", "name", "names", "quality", "width", "album", "artist", "comment", "genre", "songName", "track", "year", "activityLevel", "gain", "index", "muted", "name", "names", "rate", "silenceLevel", "silenceTimeout", "soundTransform", "useEchoSuppression", "bytesLoaded", "bytesTotal", "id3", "isBuffering", "length", "url", "leftPeak", "position", "rightPeak", "soundTransform", "bufferTime", "checkPolicyFile", "bufferTime", "soundTransform", "leftToLeft", "leftToRight", "pan", "rightToLeft", "rightToRight", "volume", "deblocking", "smoothing", "videoHeight", "videoWidth"));
    /**
     * setLoopback and setLoopBack differ only in letter case. HashSet compares strings exactly, so
     * both are kept as separate elements and a lookup must match one spelling.
     */
    public static HashSet <String> methodsFlashMedia = new HashSet<String>(Arrays.asList("scanHardware", "getCamera", "setKeyFrameInterval", "setLoopback", "setMode", "setMotionLevel", "setQuality", "getMicrophone", "setLoopBack", "setSilenceLevel", "setUseEchoSuppression", "Sound", "close", "load", "play", "stop", "SoundLoaderContext", "areSoundsInaccessible", "computeSpectrum", "stopAll", "SoundTransform", "Video", "attachCamera", "attachNetStream", "clear"));

    /**
     * Class names for flash.net, from file references to sockets and URL loading.
     */
    public static HashSet <String> classesFlashNet = new HashSet<String>(Arrays.asList("IDynamicPropertyOutput", "IDynamicPropertyWriter", "FileFilter", "FileReference", "FileReferenceList", "LocalConnection", "NetConnection", "NetStream", "ObjectEncoding", "Responder", "SharedObject", "SharedObjectFlushStatus", "Socket", "URLLoader", "URLLoaderDataFormat", "URLRequest", "URLRequestDefaults", "URLRequestHeader", "URLRequestMethod", "URLStream", "URLVariables", "XMLSocket"));
    /**
     * client, objectEncoding, connected and several other names are listed more than once and are
     * stored once.
     */
    public static HashSet <String> varsFlashNet = new HashSet<String>(Arrays.asList("description", "extension", "macType", "creationDate", "creator", "extension", "modificationDate", "name", "size", "type", "fileList", "client", "domain", "client", "connected", "connectedProxyType", "defaultObjectEncoding", "objectEncoding", "proxyType", "uri", "usingTLS", "bufferLength", "bufferTime", "bytesLoaded", "bytesTotal", "checkPolicyFile", "client", "currentFPS", "liveDelay", "objectEncoding", "soundTransform", "time", "AMF0", "AMF3", "DEFAULT", "client", "data", "defaultObjectEncoding", "fps", "objectEncoding", "size", "FLUSHED",  "PENDING", "bytesAvailable", "connected", "endian", "objectEncoding", "bytesLoaded", "bytesTotal", "data", "dataFormat", "BINARY", "TEXT", "VARIABLES", "authenticate", "cacheResponse", "contentType", "data", "digest", "followRedirects", "manageCookies", "method", "requestHeaders", "url", "useCache", "userAgent", "authenticate", "cacheResponse", "followRedirects", "manageCookies", "useCache", "userAgent", "name", "value", "DELETE", "GET", "HEAD", "OPTIONS", "POST", "PUT", "bytesAvailable", "connected", "endian", "objectEncoding", "connected"));
    /**
     * Method names for flash.net. The socket read and write names repeat those in the filesystem
     * and utils tables; close, send and connect recur across classes as well.
     */
    public static HashSet <String> methodsFlashNet = new HashSet<String>(Arrays.asList("getClassByAlias", "navigateToURL", "registerClassAlias", "sendToURL", "writeDynamicProperty", "writeDynamicProperties", "FileFilter", "FileReference", "browse", "cancel", "download", "upload", "uploadUnencoded", "FileReferenceList", "browse", "LocalConnection", "allowDomain", "allowInsecureDomain", "close", "connect", "send", "NetConnection", "addHeader", "call", "NetStream", "attachAudio", "attachCamera", "close", "pause", "play", "publish", "receiveAudio", "receiveVideo", "receiveVideoFPS", "resetDRMVouchers", "resume", "seek", "send", "setDRMAuthenticationCredentials", "togglePause", "Responder", "clear", "close", "connect", "flush", "getLocal", "getRemote", "send", "setDirty", "setProperty", "Socket", "flush", "readBoolean", "readByte", "readBytes", "readDouble", "readFloat", "readInt", "readMultiByte", "readObject", "readShort", "readUnsignedByte", "readUnsignedInt", "readUnsignedShort", "readUTF", "readUTFBytes", "writeBoolean", "writeByte", "writeBytes", "writeDouble", "writeFloat", "writeInt", "writeMultiByte", "writeObject", "writeShort", "writeUnsignedInt", "writeUTF", "writeUTFBytes", "URLLoader", "addEventListener", "load", "URLRequest", "setLoginCredentialsForHost", "URLRequestHeader", "readBoolean", "readByte", "readBytes", "readDouble", "readObject", "URLVariables", "decode", "toString", "XMLSocket", "send"));


    /**
     * Three class names for flash.printing.
     */
    public static HashSet <String> classesFlashPrinting = new HashSet<String>(Arrays.asList("PrintJob", "PrintJobOptions", "PrintJobOrientation"));
    /**
     * Page and paper size properties plus the two orientation names.
     */
    public static HashSet <String> varsFlashPrinting = new HashSet<String>(Arrays.asList("orientation", "pageHeight", "pageWidth", "paperHeight", "paperWidth", "printAsBitmap", "LANDSCAPE", "PORTRAIT"));
    /**
     * Five method names for flash.printing.
     */
    public static HashSet <String> methodsFlashPrinting = new HashSet<String>(Arrays.asList("PrintJob", "addPage", "send", "start", "PrintJobOptions"));

    public static HashSet <String> classesFlashProfiler = new HashSet<String>(Arrays.asList("showRedrawRegions"));
    /**
     * Empty, so the flash.profiler branch adds no variable names.
     */
    public static HashSet <String> varsFlashProfiler = new HashSet<String>(Arrays.asList());
    public static HashSet <String> methodsFlashProfiler = new HashSet<String>(Arrays.asList("showRedrawRegions"));

    /**
     * Sample class names for flash.sampler.
     */
    public static HashSet <String> classesFlashSampler = new HashSet<String>(Arrays.asList("DeleteObjectSample", "NewObjectSample", "Sample", "StackFrame"));
    /**
     * Nine short names such as id, size, type and time. Because they are common words, a match on
     * flash.sampler puts them in the result for any identifier spelled the same way.
     */
    public static HashSet <String> varsFlashSampler = new HashSet<String>(Arrays.asList("id", "size", "type", "object", "stack", "time", "file", "line", "name"));
    /**
     * Sampling method names for flash.sampler.
     */
    public static HashSet <String> methodsFlashSampler = new HashSet<String>(Arrays.asList("clearSamples", "getGetterInvocationCount", "getInvocationCount", "getMemberNames", "getSampleCount", "getSamples", "getSetterInvocationCount", "getSize", "isGetterSetter", "pauseSampling", "startSampling", "stopSampling", "toString"));

    /**
     * Class names for flash.security.
     */
    public static HashSet <String> classesFlashSecurity = new HashSet<String>(Arrays.asList("IURIDereferencer", "RevocationCheckSettings", "SignatureStatus", "SignerTrustSettings", "XMLSignatureValidator"));
    /**
     * Upper-case setting and status names together with the validator property names.
     */
    public static HashSet <String> varsFlashSecurity = new HashSet<String>(Arrays.asList("ALWAYS_REQUIRED", "BEST_EFFORT", "NEVER", "REQUIRED_IF_AVAILABLE", "INVALID", "UNKNOWN", "VALID", "CODE_SIGNING", "PLAYLIST_SIGNING", "SIGNING", "digestStatus", "identityStatus", "referencesStatus", "revocationCheckSetting", "signerCN", "signerDN", "signerExtendedKeyUsages", "signerTrustSettings", "uriDereferencer", "useSystemTrustStore", "validityStatus"));
    /**
     * Four method names for flash.security.
     */
    public static HashSet <String> methodsFlashSecurity = new HashSet<String>(Arrays.asList("dereference", "XMLSignatureValidator", "addCertificate", "verify"));

    /**
     * Class names for flash.system.
     */
    public static HashSet <String> classesFlashSystem = new HashSet<String>(Arrays.asList("ApplicationDomain", "Capabilities", "IME", "IMEConversionMode", "LoaderContext", "Security", "SecurityDomain", "SecurityPanel", "System"));
    /**
     * Capability, IME and security property names. currentDomain is listed twice and stored once.
     */
    public static HashSet <String> varsFlashSystem = new HashSet<String>(Arrays.asList("currentDomain", "domainMemory", "MIN_DOMAIN_MEMORY_LENGTH", "parentDomain", "avHardwareDisable", "hasAccessibility", "hasAudio", "hasAudioEncoder", "hasEmbeddedVideo", "hasIME", "hasMP3", "hasPrinting", "hasScreenBroadcast", "hasScreenPlayback", "hasStreamingAudio", "hasStreamingVideo", "hasTLS", "hasVideoEncoder", "isDebugger", "isEmbeddedInAcrobat", "language", "languages", "localFileReadDisable", "manufacturer", "os", "pixelAspectRatio", "playerType", "screenColor", "screenDPI", "screenResolutionX", "screenResolutionY", "serverString", "version", "conversionMode", "enabled", "ALPHANUMERIC_FULL", "ALPHANUMERIC_HALF", "CHINESE", "JAPANESE_HIRAGANA", "JAPANESE_KATAKANA_FULL", "JAPANESE_KATAKANA_HALF", "KOREAN", "UNKNOWN", "allowLoadBytesCodeExecution", "applicationDomain","checkPolicyFile", "securityDomain", "exactSettings", "sandboxType", "currentDomain", "CAMERA", "DEFAULT", "DISPLAY", "LOCAL_STORAGE", "MICROPHONE", "PRIVACY", "SETTINGS_MANAGER", "ime", "totalMemory", "useCodePage"));
    public static HashSet <String> methodsFlashSystem = new HashSet<String>(Arrays.asList("fscommand", "ApplicationDomain", "getDefinition", "hasDefinition", "doConversion", "setCompositionString", "LoaderContext", "allowDomain", "allowInsecureDomain", "loadPolicyFile", "showSettings", "APPLICATION", "LOCAL_TRUSTED", "LOCAL_WITH_FILE", "LOCAL_WITH_NETWORK", "REMOTE", "exit", "gc", "pause", "resume", "setClipboard"));

    public static HashSet <String> classesFlashText = new HashSet<String>(Arrays.asList("AntiAliasType", "CSMSettings", "Font", "FontStyle", "FontType", "GridFitType", "StaticText", "StyleSheet", "TextColorType", "TextDisplayMode", "TextField", "TextFieldAutoSize", "TextFieldType", "TextFormat", "TextFormatAlign", "TextLineMetrics", "TextRenderer", "TextSnapshot",  "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
    /**
     * Text, font and format property names. NONE, CENTER, LEFT, RIGHT, text and leading are among
     * those listed more than once and stored once.
     */
    public static HashSet <String> varsFlashText = new HashSet<String>(Arrays.asList("ADVANCED", "NORMAL", "fontSize", "insideCutoff", "outsideCutoff", "fontName", "fontStyle", "fontType", "BOLD", "BOLD_ITALIC", "ITALIC", "REGULAR", "DEVICE", "EMBEDDED", "NONE", "PIXEL", "SUBPIXEL", "text", "styleNames", "DARK_COLOR", "LIGHT_COLOR", "CRT", "DEFAULT", "LCD", "alwaysShowSelection", "antiAliasType", "autoSize", "background", "backgroundColor", "border", "borderColor", "bottomScrollV", "caretIndex", "condenseWhite", "contextMenu", "defaultTextFormat", "displayAsPassword", "embedFonts", "gridFitType", "htmlText", "length", "maxChars", "maxScrollH", "maxScrollV", "mouseWheelEnabled", "multiline", "numLines", "restrict", "scrollH", "scrollV", "selectable", "selectionBeginIndex", "selectionEndIndex", "sharpness", "styleSheet", "text", "textColor", "textHeight", "textWidth", "thickness", "type", "useRichTextClipboard", "wordWrap", "CENTER", "LEFT", "NONE", "RIGHT", "DYNAMIC", "INPUT", "align", "blockIndent", "bold", "bullet", "color", "font", "indent", "italic", "kerning", "leading", "leftMargin", "letterSpacing", "rightMargin", "size", "tabStops", "target", "underline", "url", "CENTER", "JUSTIFY", "LEFT", "RIGHT", "ascent", "descent", "height", "leading", "width", "x", "displayMode", "maxLevel", "charCount"));
    /**
     * Font, style sheet, text field and snapshot method names for flash.text.
     */
    public static HashSet <String> methodsFlashText = new HashSet<String>(Arrays.asList("CSMSettings", "enumerateFonts", "hasGlyphs", "registerFont", "StyleSheet", "clear", "getStyle", "parseCSS", "setStyle", "transform", "TextField", "appendText", "getCharBoundaries", "getCharIndexAtPoint", "getFirstCharInParagraph", "getImageReference", "getLineIndexAtPoint", "getLineIndexOfChar", "getLineLength", "getLineMetrics", "getLineOffset", "getLineText", "getParagraphLength", "getTextFormat", "replaceSelectedText", "replaceText", "setSelection", "setTextFormat", "TextFormat", "TextLineMetrics", "setAdvancedAntiAliasingTable", "findText", "getSelected", "getSelectedText", "getText", "getTextRunInfo", "hitTestTextNearPos", "setSelectColor", "setSelected"));

    /**
     * Class names for flash.ui.
     */
    public static HashSet <String> classesFlashUi = new HashSet<String>(Arrays.asList("ContextMenu", "ContextMenuBuiltInItems", "ContextMenuItem", "Keyboard", "KeyLocation", "Mouse"));
    public static HashSet <String> varsFlashUi = new HashSet<String>(Arrays.asList("builtInItems", "customItems", "items", "forwardAndBack", "loop", "play", "print", "quality", "rewind", "save", "zoom", "caption", "separatorBefore", "visible", "capsLock", "numLock", "A", "ALTERNATE", "B", "BACKQUOTE", "BACKSLASH", "BACKSPACE", "C", "CAPS_LOCK", "CharCodeStrings", "COMMA", "COMMAND", "CONTROL", "D", "DELETE", "DOWN", "E", "END", "ENTER", "EQUAL", "ESCAPE", "F", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12", "F13", "F14", "F15", "G", "H", "HOME", "I", "INSERT", "J", "K", "KEYNAME_BEGIN", "KEYNAME_BREAK", "KEYNAME_CLEARDISPLAY", "KEYNAME_CLEARLINE", "KEYNAME_DELETE", "KEYNAME_DELETECHAR", "KEYNAME_DELETELINE", "KEYNAME_DOWNARROW", "KEYNAME_END", "KEYNAME_EXECUTE", "KEYNAME_F1", "KEYNAME_F1", "KEYNAME_F1", "KEYNAME_F2", "KEYNAME_F3", "KEYNAME_F4", "KEYNAME_F5", "KEYNAME_F6", "KEYNAME_F7", "KEYNAME_F8", "KEYNAME_F9", "KEYNAME_F10", "KEYNAME_F11", "KEYNAME_F12", "KEYNAME_F13", "KEYNAME_F14", "KEYNAME_F15", "KEYNAME_F16", "KEYNAME_F17", "KEYNAME_F18", "KEYNAME_F19", "KEYNAME_F20", "KEYNAME_F21", "KEYNAME_F22", "KEYNAME_F23", "KEYNAME_F24", "KEYNAME_F25", "KEYNAME_F26", "KEYNAME_F27", "KEYNAME_F28", "KEYNAME_F29", "KEYNAME_F30", "KEYNAME_F31", "KEYNAME_F32", "KEYNAME_F33", "KEYNAME_F34", "", "KEYNAME_F35", "KEYNAME_FIND", "KEYNAME_HELP", "KEYNAME_HOME", "KEYNAME_INSERTCHAR", "KEYNAME_INSERTLINE", "KEYNAME_LEFTARROW", "KEYNAME_MENU", "KEYNAME_MODESWITCH", "KEYNAME_NEXT", "KEYNAME_PAGEDOWN", "KEYNAME_PAGEUP", "KEYNAME_PAUSE", "KEYNAME_PREV", "KEYNAME_PRINT", "KEYNAME_PRINTSCREEN", "KEYNAME_REDO", "KEYNAME_RESET", "KEYNAME_RIGHTARROW", "KEYNAME_SCROLLLOCK", "KEYNAME_SELECT", "KEYNAME_STOP", "KEYNAME_SYSREQ", "KEYNAME_SYSTEM", "KEYNAME_UNDO", "KEYNAME_UPARROW", "KEYNAME_USER", "L", "LEFT", "LEFTBRACKET", "M", "MINUS", "N", "NUMBER_0", "NUMBER_1", "NUMBER_2", "NUMBER_3", "NUMBER_4", "NUMBER_5", "NUMBER_6", "NUMBER_7", "NUMBER_8", "NUMBER_9", "NUMPAD", "NUMPAD_0", "NUMPAD_1", "NUMPAD_2", "NUMPAD_3", "NUMPAD_4", "NUMPAD_5", "NUMPAD_6", "NUMPAD_7", "NUMPAD_8", "NUMPAD_9", "NUMPAD_ADD", "NUMPAD_DECIMAL", "NUMPAD_DIVIDE", "NUMPAD_ENTER", "NUMPAD_MULTIPLY", "NUMPAD_SUBTRACT", "O", "P", "PAGE_DOWN", "PAGE_UP", "PERIOD", "Q", "QUOTE", "R", "RIGHT", "RIGHTBRACKET", "S", "SEMICOLON", "SHIFT", "SLASH", "SPACE", "STRING_BEGIN", "STRING_BREAK", "STRING_CLEARDISPLAY", "STRING_CLEARLINE", "STRING_DELETE", "STRING_DELETECHAR", "STRING_DELETELINE", "STRING_DOWNARROW", "STRING_END", "STRING_EXECUTE", "STRING_F1", "STRING_F2", "STRING_F3", "STRING_F4", "STRING_F5", "STRING_F6", "STRING_F7", "STRING_F8", "STRING_F9", "STRING_F10", "STRING_F11", "STRING_F12", "STRING_F13", "STRING_F14", "STRING_F15", "STRING_F16", "STRING_F17", "STRING_F18", "STRING_F19", "STRING_F20", "STRING_F21", "STRING_F22", "STRING_F23", "STRING_F24", "STRING_F25", "STRING_F26", "STRING_F27", "STRING_F28", "STRING_F29", "STRING_F30", "STRING_F31", "STRING_F32", "STRING_F33", "STRING_F34", "STRING_F35", "STRING_FIND", "STRING_HELP", "STRING_HOME", "STRING_INSERT", "STRING_INSERTCHAR", "STRING_INSERTLINE", "STRING_LEFTARROW", "STRING_MENU", "STRING_MODESWITCH", "STRING_NEXT", "STRING_PAGEDOWN", "STRING_PAGEUP", "STRING_PAUSE", "STRING_PREV", "STRING_PRINT", "STRING_PRINTSCREEN", "STRING_REDO", "STRING_RESET", "STRING_RIGHTARROW", "STRING_SCROLLLOCK", "STRING_SELECT", "STRING_STOP", "STRING_SYSREQ", "STRING_SYSTEM", "STRING_UNDO", "STRING_UPARROW", "STRING_USER", "T", "TAB", "U", "UP", "V", "W", "X", "Y", "Z", "LEFT", "NUM_PAD", "RIGHT", "STANDARD"));
    /**
     * Context menu and mouse method names for flash.ui.
     */
    public static HashSet <String> methodsFlashUi = new HashSet<String>(Arrays.asList("ContextMenu", "display", "hideBuiltInItems", "ContextMenuBuiltInItems", "ContextMenuItem", "isAccessible", "hide", "show"));

    /**
     * Class names for flash.utils, including the data input and output interfaces, ByteArray,
     * Dictionary, Proxy and Timer.
     */
    public static HashSet <String> classesFlashUtils = new HashSet<String>(Arrays.asList("IDataInput", "IDataOutput", "IExternalizable", "ByteArray", "CompressionAlgorithm", "Dictionary", "Endian", "Proxy", "Timer"));
    /**
     * bytesAvailable is listed twice and stored once.
     */
    public static HashSet <String> varsFlashUtils = new HashSet<String>(Arrays.asList("bytesAvailable", "endian", "objectEncoding", "bytesAvailable", "defaultObjectEncoding", "length", "position", "DEFLATE", "ZLIB", "BIG_ENDIAN", "LITTLE_ENDIAN", "currentCount", "delay", "repeatCount", "running"));
    /**
     * Top-level utility functions, the byte read and write names, the proxy hooks and the Timer
     * methods. getProperty and setProperty also appear in methodsFlVideo and methodsFlashNet.
     */
    public static HashSet <String> methodsFlashUtils = new HashSet<String>(Arrays.asList("clearInterval", "clearTimeout", "describeType", "escapeMultiByte", "getDefinitionByName", "getQualifiedClassName", "getQualifiedSuperclassName", "getTimer", "setInterval", "setTimeout", "unescapeMultiByte", "readBoolean", "readByte", "readBytes", "readDouble", "readFloat", "readInt", "readMultiByte", "readObject", "readShort", "readUnsignedByte", "readUnsignedInt", "readUnsignedShort", "readUTF", "readUTFBytes", "writeBoolean", "writeByte", "writeBytes", "writeDouble", "writeFloat", "writeInt", "writeMultiByte", "writeObject", "writeShort", "writeUnsignedInt", "writeUTF", "writeUTFBytes", "readExternal", "writeExternal", "ByteArray", "compress", "toString", "uncompress", "Dictionary", "callProperty", "deleteProperty", "getDescendants", "getProperty", "hasProperty", "isAttribute", "nextName", "nextNameIndex", "nextValue",  "setProperty", "Timer", "reset", "start", "stop"));

    /**
     * Three class names for flash.xml.
     */
    public static HashSet <String> classesFlashXml = new HashSet<String>(Arrays.asList("XMLDocument", "XMLNode", "XMLNodeType"));
    /**
     * Document and node property names for flash.xml.
     */
    public static HashSet <String> varsFlashXml = new HashSet<String>(Arrays.asList("docTypeDecl", "idMap", "ignoreWhite", "xmlDecl", "attributes", "childNodes", "firstChild", "lastChild", "localName", "namespaceURI", "nextSibling", "nodeName", "nodeType", "nodeValue", "parentNode", "prefix", "previousSibling", "ELEMENT_NODE", "TEXT_NODE"));
    /**
     * toString is listed twice and stored once.
     */
    public static HashSet <String> methodsFlashXml = new HashSet<String>(Arrays.asList("XMLDocument", "createElement", "createTextNode", "parseXML", "toString", "XMLNode", "appendChild", "cloneNode", "getNamespaceForPrefix", "getPrefixForNamespace", "hasChildNodes", "insertBefore", "removeNode", "toString"));

    /**
     * Global class names, including the lower-case int, uint and arguments. Like the two sets
     * after it, this set goes into every result whatever the pool holds.
     */
    public static HashSet <String> classesGlobal = new HashSet<String>(Arrays.asList("ArgumentError", "arguments", "Array", "Boolean", "Class", "Date", "DefinitionError", "Error", "EvalError", "Function", "int", "Math", "Namespace", "Number", "Object", "QName", "RangeError", "ReferenceError", "RegExp", "SecurityError", "String", "SyntaxError", "TypeError", "uint", "URIError", "Vector", "VerifyError", "XML", "XMLList"));
    /**
     * Global constants and properties. MAX_VALUE and MIN_VALUE are listed three times and NaN,
     * length and uri twice; each is stored once.
     */
    public static HashSet <String> varsGlobal = new HashSet<String>(Arrays.asList("Infinity", "-Infinity", "NaN", "undefined", "callee", "length", "CASEINSENSITIVE", "DESCENDING", "NUMERIC", "RETURNINDEXEDARRAY", "UNIQUESORT", "date", "dateUTC", "day", "dayUTC", "fullYear", "fullYearUTC", "hours", "hoursUTC", "milliseconds", "millisecondsUTC", "minutes", "minutesUTC", "month", "monthUTC", "seconds", "secondsUTC", "time", "timezoneOffset", "errorID", "message", "name", "MAX_VALUE", "MIN_VALUE", "E", "LN10", "LN2", "LOG10E", "LOG2E", "PI", "SQRT1_2", "SQRT2", "prefix", "uri", "MAX_VALUE", "MIN_VALUE", "NaN", "NEGATIVE_INFINITY", "POSITIVE_INFINITY", "prototype", "constructor", "localName", "uri", "dotall", "extended", "global", "ignoreCase", "lastIndex", "multiline", "source", "length", "MAX_VALUE", "MIN_VALUE", "fixed", "ignoreComments", "ignoreProcessingInstructions", "ignoreWhitespace", "prettyIndent", "prettyPrinting"));
    /**
     * Top-level functions plus the methods of the core types. Names such as toString, valueOf,
     * concat and slice repeat across types and collapse in the set. Because this set is always
     * added, all of its names appear in every result.
     */
    public static HashSet <String> methodsGlobal = new HashSet<String>(Arrays.asList("Array", "Boolean", "Date", "decodeURI", "decodeURIComponent", "encodeURI", "encodeURIComponent", "escape", "int", "isFinite", "isNaN", "isXMLName", "Number", "Object", "parseFloat", "parseInt", "String", "trace", "uint", "unescape", "XML", "XMLList", "ArgumentError", "Array", "concat", "every", "filter", "forEach", "indexOf", "join", "lastIndexOf", "map", "pop", "push", "reverse", "shift", "slice", "some", "sort", "sortOn", "splice", "toLocaleString", "toString", "unshift", "Boolean", "toString", "valueOf", "Date", "getDate", "getDay", "getFullYear", "getHours", "getMilliseconds", "getMinutes", "getMonth", "getSeconds", "getTime", "getTimezoneOffset", "getUTCDate", "getUTCDay", "getUTCFullYear", "getUTCHours", "getUTCMilliseconds", "getUTCMinutes", "getUTCMonth", "getUTCSeconds", "parse", "setDate", "setFullYear", "setHours", "setMilliseconds", "setMinutes", "setMonth", "setSeconds", "setTime", "setUTCDate", "setUTCFullYear", "setUTCHours", "setUTCMilliseconds", "setUTCMinutes", "setUTCMonth", "setUTCSeconds", "toDateString", "toLocaleDateString", "toLocaleString", "toLocaleTimeString", "toString", "toTimeString", "toUTCString", "UTC", "valueOf", "DefinitionError", "Error", "getStackTrace", "EvalError", "apply", "call", "int", "toExponential", "toFixed", "toPrecision", "valueOf", "abs", "acos", "asin", "atan", "atan2", "ceil", "cos", "exp", "floor", "log", "max", "min", "pow", "random", "round", "sin", "sqrt", "tan", "Namespace", "Namespace", "valueOf", "Number", "toExponential", "toFixed", "toPrecision", "Object", "hasOwnProperty", "isPrototypeOf", "propertyIsEnumerable", "setPropertyIsEnumerable", "QName", "QName", "RangeError", "ReferenceError", "RegExp", "exec", "test", "SecurityError", "String", "charAt", "charCodeAt", "concat", "fromCharCode", "indexOf", "lastIndexOf", "localeCompare", "match", "replace", "search", "slice", "split", "substr", "substring", "toLocaleLowerCase", "toLocaleUpperCase", "toLowerCase", "toUpperCase", "SyntaxError", "TypeError", "uint", "toExponential", "toFixed", "toPrecision", "URIError", "Vector", "concat", "every", "filter", "forEach", "indexOf", "join", "lastIndexOf", "map", "pop", "push", "reverse", "shift", "slice", "some", "sort", "splice", "toLocaleString", "unshift", "VerifyError", "XML", "addNamespace", "appendChild", "attribute", "attributes", "child", "childIndex", "children", "comments", "contains", "copy", "defaultSettings", "descendants", "elements", "hasComplexContent", "hasOwnProperty", "hasSimpleContent", "inScopeNamespaces", "insertChildAfter", "insertChildBefore", "length", "localName", "name", "namespace", "namespaceDeclarations", "nodeKind", "normalize", "parent", "prependChild", "processingInstructions", "propertyIsEnumerable", "removeNamespace", "replace", "setChildren", "setLocalName", "setName", "setNamespace", "setSettings", "settings", "text", "toXMLString", "XMLList", "attribute", "child", "children", "comments", "contains", "copy", "descendants", "elements", "hasComplexContent", "hasOwnProperty", "hasSimpleContent", "length", "normalize", "parent", "processingInstructions", "propertyIsEnumerable", "toXMLString"));


    // Collects the built-in identifiers of every library package referenced in the constant pool.
    public static HashSet<String> getNonChangeStrings(AbcFile abc)
    {
        // A new set on each call. addAll copies elements from the tables into it, so a caller may
        // add to or remove from the returned set without changing any table, and two calls never
        // share a result.
        HashSet<String> names = new HashSet<String>();

        // The global variables, methods and classes go in before the pool is read, whatever it
        // contains. A file whose pool has no strings therefore still yields these three sets
        // merged.
        names.addAll(varsGlobal);
        names.addAll(methodsGlobal);
        names.addAll(classesGlobal);

        // Each pool string is tested on its own. When many strings name the same package, its sets
        // are added again each time, which leaves the result unchanged because a HashSet ignores
        // elements it already holds. The work grows with the number of pool strings times the
        // length of the chain, not with the number of distinct packages.
        for (String str : abc.getConstant_pool().getStrings_string()) {
            // contains is a case-sensitive substring test anywhere in the string, and the else-if
            // chain stops at the first test that succeeds, so one string adds the sets of at most
            // one package. A string naming two packages adds only the one tested earlier. A null
            // entry in the list would throw a NullPointerException at this call.
            if (str.contains("adobe.utils"))
            {
                // adobe.utils has no class table, so only its variable and method sets are added.
                names.addAll(varsAdobeUtils);
                names.addAll(methodsAdobeUtils);
            }
            else if (str.contains("air.net"))
            {
                // air.net also has no class set. A string containing flash.net never lands here,
                // because the character before .net there is h rather than r.
                names.addAll(varsAirNet);
                names.addAll(methodsAirNet);
            }
            else if (str.contains("fl.accessibility"))
            {
                // varsFlAccessibility starts empty, so in practice this package adds its one
                // method name and its class names only.
                names.addAll(varsFlAccessibility);
                names.addAll(methodsFlAccessibility);
                names.addAll(classesFlAccessibility);
            }
            else if (str.contains("fl.containers"))
            {
                // Example: a string containing fl.containers fails the three earlier tests and
                // reaches this branch. It adds the scroll and loader names, the method names, and
                // BaseScrollPane, ScrollPane and UILoader.
                names.addAll(varsFlContainers);
                names.addAll(methodsFlContainers);
                names.addAll(classesFlContainers);
            }
            else if (str.contains("fl.controls.dataGridClasses"))
            {
                // This test must stay above the plain fl.controls test. A string containing
                // fl.controls.dataGridClasses also contains fl.controls, so if the shorter test
                // came first it would take the string and the grid sets would never be added.
                names.addAll(varsFlControlsDataGridClasses);
                names.addAll(methodsFlControlsDataGridClasses);
                names.addAll(classesFlControlsDataGridClasses);
            }
            else if (str.contains("fl.controls.listClasses"))
            {
                // Same ordering rule as the grid branch: fl.controls.listClasses is tested before
                // fl.controls, so a string naming it adds its own sets rather than the general
                // control sets.
                names.addAll(varsFlControlsListClasses);
                names.addAll(methodsFlControlsListClasses);
                names.addAll(classesFlControlsListClasses);
            }
            else if (str.contains("fl.controls.progressBarClasses"))
            {
                // Both the variable and method sets here are empty, so in effect this branch adds
                // only IndeterminateBar.
                names.addAll(varsFlControlsProgressBarClasses);
                names.addAll(methodsFlControlsProgressBarClasses);
                names.addAll(classesFlControlsProgressBarClasses);
            }
            else if (str.contains("fl.controls"))
            {
                // Reached only when no sub-package test above matched. Example: for a pool with
                // one string containing fl.controls.listClasses and another containing
                // fl.controls, the first adds the list sets, the second the general control sets,
                // and the result holds both.
                names.addAll(varsFlControls);
                names.addAll(methodsFlControls);
                names.addAll(classesFlControls);
            }
            else if (str.contains("fl.core"))
            {
                // A string naming only fl.core fails every fl.controls test above, since neither
                // substring contains the other. A string containing both names would be taken by
                // the earlier branch.
                names.addAll(varsFlCore);
                names.addAll(methodsFlCore);
                names.addAll(classesFlCore);
            }
            else if (str.contains("fl.data"))
            {
                // A string naming flash.data cannot match this test, so the fl.data sets come only
                // from strings that name fl.data.
                names.addAll(varsFlData);
                names.addAll(methodsFlData);
                names.addAll(classesFlData);
            }
            else if (str.contains("fl.events"))
            {
                // flash.events does not contain fl.events, so these sets are added only for
                // strings that name fl.events itself.
                names.addAll(varsFlEvents);
                names.addAll(methodsFlEvents);
                names.addAll(classesFlEvents);
            }
            else if (str.contains("fl.lang"))
            {
                // Adds Locale together with its loading and lookup method names and three
                // variables.
                names.addAll(varsFlLang);
                names.addAll(methodsFlLang);
                names.addAll(classesFlLang);
            }
            else if (str.contains("fl.livepreview"))
            {
                // Adds the three small fl.livepreview sets.
                names.addAll(varsFlLivepreview);
                names.addAll(methodsFlLivepreview);
                names.addAll(classesFlLivepreview);
            }
            else if (str.contains("fl.managers"))
            {
                // Adds the focus and style manager names; the repeated focus method names end up
                // once in the result.
                names.addAll(varsFlManagers);
                names.addAll(methodsFlManagers);
                names.addAll(classesFlManagers);
            }
            else if (str.contains("fl.motion.easing"))
            {
                // Must come before the fl.motion test. A string containing fl.motion.easing also
                // contains fl.motion, so swapping the two would send it to the general motion sets
                // and the easing class names would never be added.
                names.addAll(varsFlMotionEasing);
                names.addAll(methodsFlMotionEasing);
                names.addAll(classesFlMotionEasing);
            }
            else if (str.contains("fl.motion"))
            {
                // Reached for fl.motion strings that do not contain fl.motion.easing.
                names.addAll(varsFlMotion);
                names.addAll(methodsFlMotion);
                names.addAll(classesFlMotion);
            }
            else if (str.contains("fl.transitions.easing"))
            {
                // Same rule as motion easing: fl.transitions.easing has to be tried before
                // fl.transitions, whose name it contains.
                names.addAll(varsFlTransitionsEasing);
                names.addAll(methodsFlTransitionsEasing);
                names.addAll(classesFlTransitionsEasing);
            }
            else if (str.contains("fl.transitions"))
            {
                // Reached for fl.transitions strings without the easing sub-package.
                names.addAll(varsFlTransitions);
                names.addAll(methodsFlTransitions);
                names.addAll(classesFlTransitions);
            }
            else if (str.contains("fl.video"))
            {
                // Adds the playback, captioning and connection names of fl.video.
                names.addAll(varsFlVideo);
                names.addAll(methodsFlVideo);
                names.addAll(classesFlVideo);
            }
            else if (str.contains("flash.accessibility"))
            {
                // First of the flash branches. None of the fl tests above can catch a string that
                // names only a flash package, because in flash.x the character before the dot is
                // h; for instance, flash.events never contains fl.events.
                names.addAll(varsFlashAccessibility);
                names.addAll(methodsFlashAccessibility);
                names.addAll(classesFlashAccessibility);
            }
            else if (str.contains("flash.data"))
            {
                // Adds the SQL and encrypted-store names of flash.data.
                names.addAll(varsFlashData);
                names.addAll(methodsFlashData);
                names.addAll(classesFlashData);
            }
            else if (str.contains("flash.desktop"))
            {
                // Adds the clipboard, drag, icon and application names of flash.desktop.
                names.addAll(varsFlashDesktop);
                names.addAll(methodsFlashDesktop);
                names.addAll(classesFlashDesktop);
            }
            else if (str.contains("flash.display"))
            {
                // Adds the display-list, bitmap, menu, window and stage names of flash.display.
                names.addAll(varsFlashDisplay);
                names.addAll(methodsFlashDisplay);
                names.addAll(classesFlashDisplay);
            }
            else if (str.contains("flash.errors"))
            {
                // Adds the error class and SQL operation names of flash.errors.
                names.addAll(varsFlashErrors);
                names.addAll(methodsFlashErrors);
                names.addAll(classesFlashErrors);
            }
            else if (str.contains("flash.events"))
            {
                // Adds the dispatcher and event type names of flash.events.
                names.addAll(varsFlashEvents);
                names.addAll(methodsFlashEvents);
                names.addAll(classesFlashEvents);
            }
            else if (str.contains("flash.external"))
            {
                // Adds the three small flash.external sets.
                names.addAll(varsFlashExternal);
                names.addAll(methodsFlashExternal);
                names.addAll(classesFlashExternal);
            }
            else if (str.contains("flash.filesystem"))
            {
                // Adds the file and stream names of flash.filesystem.
                names.addAll(varsFlashFilesystem);
                names.addAll(methodsFlashFilesystem);
                names.addAll(classesFlashFilesystem);
            }
            else if (str.contains("flash.filters"))
            {
                names.addAll(varsFlashFilters);
                names.addAll(methodsFlashFilters);
                names.addAll(classesFlashFilters);
            }
            else if (str.contains("flash.geom"))
            {
                // Adds the color, matrix, point and rectangle names of flash.geom.
                names.addAll(varsFlashGeom);
                names.addAll(methodsFlashGeom);
                names.addAll(classesFlashGeom);
            }
            else if (str.contains("flash.html"))
            {
                // Adds the host, loader and window option names of flash.html.
                names.addAll(varsFlashHtml);
                names.addAll(methodsFlashHtml);
                names.addAll(classesFlashHtml);
            }
            else if (str.contains("flash.media"))
            {
                // Adds the camera, microphone, sound and video names of flash.media.
                names.addAll(varsFlashMedia);
                names.addAll(methodsFlashMedia);
                names.addAll(classesFlashMedia);
            }
            else if (str.contains("flash.net"))
            {
                // Adds the connection, stream, socket and URL names of flash.net.
                names.addAll(varsFlashNet);
                names.addAll(methodsFlashNet);
                names.addAll(classesFlashNet);
            }
            else if (str.contains("flash.printing"))
            {
                // Adds the three flash.printing sets.
                names.addAll(varsFlashPrinting);
                names.addAll(methodsFlashPrinting);
                names.addAll(classesFlashPrinting);
            }
            else if (str.contains("flash.profiler"))
            {
                names.addAll(varsFlashProfiler);
                names.addAll(methodsFlashProfiler);
                names.addAll(classesFlashProfiler);
            }
            else if (str.contains("flash.sampler"))
            {
                // Adds the sample class and sampling function names of flash.sampler.
                names.addAll(varsFlashSampler);
                names.addAll(methodsFlashSampler);
                names.addAll(classesFlashSampler);
            }
            else if (str.contains("flash.security"))
            {
                // Adds the validator and trust setting names of flash.security.
                names.addAll(varsFlashSecurity);
                names.addAll(methodsFlashSecurity);
                names.addAll(classesFlashSecurity);
            }
            else if (str.contains("flash.system"))
            {
                // Adds the domain, capability, IME and security names of flash.system.
                names.addAll(varsFlashSystem);
                names.addAll(methodsFlashSystem);
                names.addAll(classesFlashSystem);
            }
            else if (str.contains("flash.text"))
            {
                // Adds the text field, format, font and snapshot names of flash.text.
                names.addAll(varsFlashText);
                names.addAll(methodsFlashText);
                names.addAll(classesFlashText);
            }
            else if (str.contains("flash.ui"))
            {
                // A string containing flash.utils does not contain flash.ui, because after flash.u
                // the next character is t. This test therefore cannot take strings meant for the
                // flash.utils branch below.
                names.addAll(varsFlashUi);
                names.addAll(methodsFlashUi);
                names.addAll(classesFlashUi);
            }
            else if (str.contains("flash.utils"))
            {
                // Adds the byte array, dictionary, proxy, timer and top-level utility names of
                // flash.utils.
                names.addAll(varsFlashUtils);
                names.addAll(methodsFlashUtils);
                names.addAll(classesFlashUtils);
            }
            else if (str.contains("flash.xml"))
            {
                // Last test in the chain. A string that matches none of the package names adds
                // nothing to the result.
                names.addAll(varsFlashXml);
                names.addAll(methodsFlashXml);
                names.addAll(classesFlashXml);
            }
        }

        System.out.println("Remamber TODO section");

        // The caller receives the only reference to this set. It holds the global names plus every
        // package set whose name appeared in at least one pool string.
        return names;
    }

    /**
     * Language words kept apart from the package tables and never added by getNonChangeStrings, so
     * a caller that needs both must combine them itself. The list has 53 arguments; while and
     * default are listed twice and namespace three times, so the set holds 49 elements.
     */
    public static HashSet <String> keyWords = new HashSet<String>(Arrays.asList("break", "case", "continue", "default", "do", "while", "else", "for", "in", "each", "if", "label", "return", "super", "switch", "throw", "finally", "while", "with", "dynamic", "final", "internal", "native", "override", "private", "protected", "public", "static", "class", "const", "extends", "function", "get", "implements", "interface", "namespace", "package", "set", "var", "default", "xml", "namespace", "import", "include", "use", "namespace", "AS3", "flash_proxy", "object_proxy", "false", "null", "this", "true"));

}
