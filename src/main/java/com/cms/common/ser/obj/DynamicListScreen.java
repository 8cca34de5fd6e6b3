package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

import java.util.Arrays;
import java.util.List;

/**
 * Instances of this class represent screens used to mock the behavior of an interactive dynamic
 * list.
 */
public class DynamicListScreen extends CMS_GenericScreen {
    /**
     * Not in REC_FORMAT_IDS, so isDynamicListScreen does not match this ID.
     */
    public static final String REC_FMT_ID_BOL = "OE150FM_MAINCTL";
    public static final String REC_FMT_ID_REQUISITION_ITEMS_SUMMARY = "PO261FM_SELREQ";
    public static final String REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS = "OE170FM_JGOCTLFDS";
    public static final String REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY = "OE170GFM_JGOCTLFDS";
    public static final List<String> REC_FORMAT_IDS = Arrays.asList(REC_FMT_ID_REQUISITION_ITEMS_SUMMARY,
            REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS, REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY);

    private String refreshDataScreenValue = "";

    public DynamicListScreen() {
        super();
    }

    /**
     * Get whether the given screen record format ID indicates that the screen is a dynamic list
     * screen.
     *
     * @param recFmtId The record format ID of the screen. Cannot be <code>null</code>.
     *
     * @return If the given screen record format ID indicates that the screen is a dynamic list
     * screen, <code>true</code> is returned; otherwise <code>false</code> is returned.
     *
     * @throws IllegalArgumentException If <code>recFmtId</code> is <code>null</code>.
     */
    public static boolean isDynamicListScreen(String recFmtId) {
        if (recFmtId == null) {
            throw new IllegalArgumentException("recFmtId cannot be null.");
        }

        boolean isDynamicListScreen = false;

        for (String recFmtCandidate : REC_FORMAT_IDS) {
            if (recFmtId.contains(recFmtCandidate)) {
                isDynamicListScreen = true;
                break;
            }
        }

        return isDynamicListScreen;
    }

    /**
     * Get the value of the label at the given coordinate. Labels are counted in control order
     * for the given row, beginning with 0.
     *
     * @param row    The row of the desired label.
     * @param labelIndex The index of the label within the row, beginning with 0.
     *
     * @return The value of the label at the given coordinates. If the label at the given
     * coordinates does not exist an empty string is returned, never <code>null</code>.
     */
    public String getLabelValue(int row, int labelIndex) {
        int currentLabelIndex = 0;

        for (int i = 0; i < getControlCount(); i++) {
            Control control = getControl(i);

            if (control instanceof Label) {
                Label label = (Label) control;

                if (label.getRow() == row) {
                    if (currentLabelIndex == labelIndex) {
                        return label.getText();
                    } else {
                        currentLabelIndex++;
                    }
                }
            }
        }

        // Label does not exist.
        return "";
    }

    /**
     * Uses exact equality, unlike the substring match in isDynamicListScreen.
     */
    public boolean isShippingScheduleDetailsScreen() {
        return getDdsInformation().getRecordName().equals(REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS);
    }

    public boolean isShippingScheduleSummaryScreen() {
        return getDdsInformation().getRecordName().equals(REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY);
    }

    /**
     * @return the value that refreshes the data of a shipping schedule details screen, or an
     * empty string on any other screen.
     */
    public String getRefreshDataScreenValue() {
        if (isShippingScheduleDetailsScreen()) {
            return refreshDataScreenValue;
        } else {
            return "";
        }
    }

    public void setRefreshDataScreenValue(String refreshDataScreenValue) {
        this.refreshDataScreenValue = refreshDataScreenValue;
    }
 }
