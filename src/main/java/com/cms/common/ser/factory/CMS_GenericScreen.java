/*
 * Holds the model of one rendered screen: title and size data, a top-level list of controls (some
 * of them containers of nested controls), function keys, screen links and assorted flags. Field
 * attributes adjust it after it is built. initControlIdMap takes a snapshot of the controls by id.
 * applyFieldAttributes then hides fields or replaces read-only fields with Labels, and it records
 * each attribute set so it can be applied again once nested containers exist. Because the snapshot
 * keeps the original control types, editability is judged from what a field was before any
 * replacement.
 */
package com.cms.common.ser.factory;

import com.cms.common.ser.obj.CheckBox;
import com.cms.common.ser.obj.Control;
import com.cms.common.ser.obj.ControlContainer;
import com.cms.common.ser.obj.ControlContainerHelper;
import com.cms.common.ser.obj.CursorLocation;
import com.cms.common.ser.obj.DDSInformation;
import com.cms.common.ser.obj.FunctionKey;
import com.cms.common.ser.obj.Label;
import com.cms.common.ser.obj.Message;
import com.cms.common.ser.obj.ScreenLink;
import com.cms.common.ser.obj.Size;
import com.cms.common.ser.obj.Table;
import com.cms.common.ser.obj.TableData;
import com.cms.common.ser.obj.TextBox;
import com.cms.common.ser.obj.TitleBar;
import com.cms.common.ser.obj.URLTree;
import com.cms.common.ser.obj.dynamicscreenactions.FieldAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class CMS_GenericScreen implements GenericScreen, ControlContainer {

	private TitleBar titleBar;
	private String screenID;
	private String screenTitle;
	private Size screenSize;
	private DDSInformation dds;
	private Message message;
	private int monoSpc;

	private boolean commandLineAvailable;
	private String commandLineText;


	private CursorLocation cloc;

	/**
	 * Top-level controls in display order; hiding and protecting remove entries here, and a
	 * protected field's Label is appended at the end.
	 */
	private ArrayList<Control> controls;
	private ArrayList<FunctionKey> functionkeys;
	private URLTree tree;
	private boolean reprocessed;
	private int msgWaiting;
	private int showAddInfo;
	private String additionalInfo;
	private ArrayList<ScreenLink> screenLinks;
	private ArrayList<FieldAttributes> fieldAttributesList; /* the field restrictions */
	/**
	 * Filled only by initControlIdMap and empty until that runs.
	 */
	private HashMap<String, Control> originalControlIdMap; /* original controls by id, for looking up editable fields */

	/**
	 * With this set to false, tables are skipped on both apply paths, so their cells are never
	 * changed.
	 */
	public static final boolean ALLOW_FIELD_ATTRS_ON_TABLE = false;

	/**
	 * Call after the controls are added and before any attributes are applied; while the map is
	 * empty, every field is judged not editable. If two controls share an id, the later one is
	 * kept.
	 */
	public void initControlIdMap() {
		originalControlIdMap.clear();
		for (Control control : controls) {
			originalControlIdMap.put(control.getControlID(), control);
		}
	}

	private Control getControlAt(String fieldId) {
		return ControlContainerHelper.getControlAt(this, fieldId);
	}

	/**
	 * Apply the pre-processed field attributes which were deferred until
	 * the screen items represented in the field attributes were fully
	 * constructed
	 * @param container - parent container for current level of fields (geometry)
	 */
	public void applyFieldAttributes(ControlContainer container) {
		// Runs every remembered attribute set against the given container, so attributes recorded
		// before its children existed take effect now.
		for (FieldAttributes attrs : fieldAttributesList) {
			Control control = ControlContainerHelper.getControlAt(container, attrs.getFieldId());
			// A Label keeps its own text, a checkbox is protected with empty text and a text box
			// with its current text; a null lookup matches no branch and is skipped.
			if (control instanceof Label)
				applyFieldAttributes(attrs, control, ((Label)control).getText());
			else if (control instanceof CheckBox)
				applyFieldAttributes(attrs, control, "");
			else if (control instanceof TextBox)
				applyFieldAttributes(attrs, control, ((TextBox)control).getText());
			if (control instanceof Table)
				if (ALLOW_FIELD_ATTRS_ON_TABLE)
					applyFieldAttributes(attrs, (Table) control);
		}
	}
	
	

	/**
	 * Applies one attribute set now if its field exists, and appends it to the remembered list
	 * either way, so calling twice for one field keeps two entries.
	 */
	public void applyFieldAttributes(FieldAttributes attrs, String text) {
		Control control = getControlAt(attrs.getFieldId());
		if (control != null) {
			// For a container, all remembered attributes are first run against its children, and
			// then this set applies to the container itself.
			if (control instanceof ControlContainer)
				applyFieldAttributes((ControlContainer)control);
			if (control instanceof Table) {
				if (ALLOW_FIELD_ATTRS_ON_TABLE) {
					applyFieldAttributes(attrs, (Table)control);
				}
			}
			applyFieldAttributes(attrs, control, text);
		}
		/* remember field restrictions in any case (the control may not exist yet, so it will be applied later) */
		fieldAttributesList.add(attrs);
	}

	/**
	 * Searches the snapshot, first by exact id and then inside each container in it; if several
	 * containers hold the id, HashMap order decides which one wins.
	 */
	private Control getOriginalControl (String id) {
		Control control = originalControlIdMap.get(id);
		if (control == null) {
			for (Control candidate : originalControlIdMap.values()) {
				if (candidate instanceof ControlContainer) {
					Control origCtrl = ControlContainerHelper.getControlAt((ControlContainer)candidate, id);
					if (origCtrl != null)
						return origCtrl;
				}
			}
		}
		return control;
	}

	/**
	 * Finds the first container in the snapshot that holds the id, in HashMap order; returns null
	 * when the control is top-level or unknown.
	 */
	private ControlContainer getControlContainer(String id) {
		ControlContainer result = null;
		for (Control control : originalControlIdMap.values()) {
			if (control instanceof ControlContainer && ControlContainerHelper.getControlAt((ControlContainer)control, id) != null) {
				result = (ControlContainer)control;
				break;
			}
		}
		return result;
	}

	private void hideField(Control control) {
		// A top-level control is removed directly; otherwise it is removed from the container that
		// holds it in the snapshot.
		if (controls.remove(control))
			return;						// control was in main list and has been removed

		ControlContainer controlContainer = getControlContainer(control.getControlID());
		if (controlContainer != null) {

			int index = ControlContainerHelper.getMatchingControlIndex(controlContainer, control.getControlID());
			if (index > -1) {
				controlContainer.removeControl(index);
			}
		}
	}

	/**
	 * Builds a read-only Label that copies the control's settings via setAll, uses the given text
	 * and, for a text box, keeps its alignment.
	 */
	private void protectField(Control control, String text) {
		Label label = new Label();
		label.setAll(control);
		label.setText(text);
		if (control instanceof TextBox) {
			label.setTextAlign(((TextBox)control).getTextAlign());
		}
		// The Label is appended at the end of the list, not at the removed control's position.
		if (controls.remove(control))			// if control is in list replace with label
			controls.add(label);
		else {
			ControlContainer controlContainer = getControlContainer(control.getControlID());
			if (controlContainer != null) {
				int index = ControlContainerHelper.getMatchingControlIndex(controlContainer, control.getControlID());
				if (index > -1) {
					controlContainer.removeControl(index);
				}
				// Inside a container, the Label is added through addControl after the old control
				// is removed.
				controlContainer.addControl(label);
			}
		}
	}

	private void applyFieldAttributes(FieldAttributes attrs, Control control, String text) {
		if (control != null) {
			// Editability comes from the snapshot, so a field already turned into a Label still
			// counts as editable if it started as a TextBox or CheckBox.
			Control origCtrl = getOriginalControl(attrs.getFieldId());
			if (origCtrl instanceof TextBox || origCtrl instanceof CheckBox)
				attrs.setCanBeEditable(true);
			else
				attrs.setCanBeEditable(false);

			// Hiding is checked first and protection second; both can apply to the same field.
			if (! attrs.getDisplayed()) {
				hideField(control);
			}
			// Labels are already read-only, so they are never replaced.
			if (! attrs.getEditable() && !(control instanceof Label)) {
				protectField(control, text);
			}
		}
	}

	private void applyFieldAttributes (FieldAttributes attrs, Table table) {
		TableData data = ControlContainerHelper.getTableData(table, attrs.getFieldId());
		if (data != null) {
			applyFieldAttributes(attrs, data);
		}
	}

	/* hidden cells are blanked and made read-only */
	private void applyFieldAttributes (FieldAttributes attrs, TableData data) {
		if (data != null) {
			// Table cells always count as editable, whatever the cell held before.
			attrs.setCanBeEditable(true);
			if (! attrs.getDisplayed()) {
				data.setCellText("");
				data.setEditable(false);
			}
			else {
				data.setEditable(attrs.getEditable());
			}
		}
	}

	private Control getOriginalControlAt(String fieldId) {
		return originalControlIdMap.get(fieldId);
	}

	/**
	 * Unlike getOriginalControl, this checks only top-level ids in the snapshot, so nested fields
	 * return false.
	 */
	public boolean canOriginalControlBeEditable(String fieldId) {
		Control control = getOriginalControlAt(fieldId);
		if (control instanceof TextBox || control instanceof CheckBox) {
			return true;
		}
		return false;
	}

	/**
	 * Text fields start empty and DDS information is created; titleBar, message, screenSize, cloc
	 * and tree stay null until they are set.
	 */
	public CMS_GenericScreen() {
		this.dds = new DDSInformation();
		this.controls = new ArrayList <Control> ();
		this.functionkeys =new ArrayList <FunctionKey> ();
		this.screenLinks =new ArrayList <ScreenLink> ();
		this.screenTitle = "";
		this.screenID = "";

		this.fieldAttributesList = new ArrayList<>();
		this.originalControlIdMap = new HashMap<>();

	}

    public ScreenLink getScreenLink(int i){
    	return screenLinks.get(i);
    }

    public void addScreenLink(ScreenLink link){
    	screenLinks.add(link);
    }

    public int getScreenLinkCount(){

    	return screenLinks.size() ;
    }

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public String getScreenID() {
		return screenID;
	}

	@Override
	public void setScreenID(String screenID) {
		this.screenID = screenID;
	}

	@Override
	public String getScreenTitle() {
		return screenTitle;
	}

	@Override
	public void setScreenTitle(String screenTitle) {
		this.screenTitle = screenTitle;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	@Override
	public void addControl(Control control) {
		controls.add(control);
	}

	@Override
	public Control getControl(int i) {
		return controls.get(i);
	}

	@Override
	public int getControlCount() {
		return controls.size();
	}

	@Override
	public void clearControls() {
		controls.clear();
	}

	@Override
	public Control removeControl(int index) {
		return controls.remove(index);
	}

	@Override
	public ListIterator<Control> iterateControls() {
		return controls.listIterator();
	}

	@Override
	public CursorLocation getCloc() {
		return cloc;
	}

	@Override
	public void setCloc(CursorLocation cloc) {
		this.cloc = cloc;
	}

	public int getFunctionKeyCount() {
		return functionkeys.size();
	}

	/**
	 * A read-only view over the live list, so later adds and removals show through it.
	 */
	public List<FunctionKey> getFunctionKeys(){
		return Collections.unmodifiableList(functionkeys);
	}

	public FunctionKey getFunctionKey(int index) {
		return functionkeys.get(index);
	}

	public void addFunctionKey(FunctionKey key) {
		functionkeys.add(key);
	}

	public void clearFunctionKeys() {
		functionkeys.clear();
	}

	public void removeFunctionKey(int index) {
		functionkeys.remove(index);
	}

	@Override
	public DDSInformation getDdsInformation() {
		return dds;
	}

	@Override
	public void setDdsInformation(DDSInformation dds) {
		this.dds = dds;
	}

	public boolean isCommandLineAvailable() {
		return commandLineAvailable;
	}

	public void setCommandLineAvailable(boolean commandLineAvailable) {
		this.commandLineAvailable = commandLineAvailable;
	}

	public String getCommandLineText() {
		return commandLineText;
	}

	public void setCommandLineText(String commandLineText) {
		this.commandLineText = commandLineText;
	}

	/**
	 * Returns a new default CursorLocation on every call; the command line fields are not used.
	 */
	public CursorLocation getCommandLineLocation() {
		return new CursorLocation ();
	}

	@Override
	public Size getScreenSize() {
		return screenSize;
	}

	@Override
	public void setScreenSize(Size screenSize) {
		this.screenSize = screenSize;
	}

	@Override
	public int getMonoSpc() {
		return monoSpc;
	}

	@Override
	public void setMonoSpc(int monoSpc) {
		this.monoSpc = monoSpc;
	}

	public URLTree getTree() {
		return tree;
	}

	public void setTree(URLTree tree) {
		this.tree = tree;
	}

	public boolean isReprocessed() {
		return reprocessed;
	}

	public void setReprocessed(boolean reprocessed) {
		this.reprocessed = reprocessed;
	}

	public int getMsgWaiting() {
		return msgWaiting;
	}

	public void setMsgWaiting(int msgWaiting) {
		this.msgWaiting = msgWaiting;
	}

	public int getShowAddInfo() {
		return showAddInfo;
	}

	public void setShowAddInfo(int showAddInfo) {
		this.showAddInfo = showAddInfo;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	@Override
	public void arrangeControls(Comparator comp) {
		Collections.sort(controls, comp);
	}

	public void arrangeFunctionKeys(Comparator comp) {
		Collections.sort(functionkeys, comp);
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("====================================================");
		sb.append("Screen ID:").  append(getScreenID()).append("\n");
		sb.append("Screen Title:").append(getScreenTitle()).append("\n");
		sb.append("Screen Size:").append(getScreenSize()).append("\n");
		sb.append("DDS Information:").append(getDdsInformation()).append("\n");
		sb.append("Control Count:").append(getControlCount()).append("\n");

		for (int i = 0; i < getControlCount(); i++) {
			// Each line joins the control's id directly with its toString output.
			sb.append("   Control ").append(i).append(':').append(getControl(i).getControlID() + getControl(i)).append("\n");
		}

		sb.append("Available Actions:").append("\n");
		for (int i = 0; i < getFunctionKeyCount(); i++) {
			sb.append("   Action ").append(i).append(':').append(getFunctionKey(i)).append("\n");
		}

		sb.append("====================================================");
		return sb.toString();
	}

}
