/*
 * Resolves icons from short codes, resource paths or look-and-feel keys and caches them. A static
 * table, filled once when the class loads, maps menu codes with size suffixes, group variants and
 * named constants to classpath image paths or UIManager icon keys. The name lookup methods return
 * those strings, while getIcon, getDisabledIcon and getScalableIcon turn a string into an Icon and
 * store results in a shared Hashtable. Missing images fall back to the closed tree-folder icon in
 * getIcon and getDisabledIcon, whereas getScalableIcon returns null.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.ScalableImageIcon;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ImageManager manages the images to use in the API.
 * 
 */
public abstract class ImageManager {

    /** Logger instance for this class. */
    private static Logger logger = LogManager.getLogger(ImageManager.class);

    /**
     * Cache of loaded icons keyed by resource path, by UIManager key, or by gray_ plus a path for
     * disabled variants; Hashtable synchronizes each single get and put.
     */
    private static Hashtable<String, Icon> icons = new Hashtable<String, Icon>();
    /**
     * Code-to-location table whose values are classpath paths starting with / or UIManager keys
     * such as Tree.closedIcon.
     */
    private static Hashtable<String, String> names = new Hashtable<String, String>();
    private static String GRAY_KEY = "gray_";
    /**
     * Must stay above the static block: these non-final fields are initialized in textual order,
     * so if moved below, init would see null and build keys like nullOIMN16.
     */
    private static String GROUP_KEY = "group_";

    static {
        init();
    }

    /**
     * Menu codes carry the size in the key, e.g. OIMN16 and OIMN32, and group variants add the
     * group_ prefix; SUMN and UOMN share the same images.
     */
    private static void init() {
        names.put("OIMN16", "/m5images/SalesOrderManagement/SalesOrderManagement16.gif"); // Order
        // Inquiry
        names.put("FIMN16", "/m5images/Financial Management/FinancialManagement16.gif");
        names.put("PDMN16", "/m5images/Production Control/ProductionControl16.gif");
        names.put("IBMN16", "/m5images/InventoryControl/InventoryControl16.gif");
        names.put("POMN16", "/m5images/Purchasing and Procurement/PurchasingAndProcurement16.gif");
        names.put("SCMN16", "/m5images/System Administration/SystemAdministration16.gif");
        names.put("SUMN16", "/m5images/Utilities and Services/UtilitiesAndServices16.gif");
        names.put("UOMN16", "/m5images/Utilities and Services/UtilitiesAndServices16.gif");

        names.put("OIMN32", "/m5images/SalesOrderManagement/SalesOrderManagement32.gif"); // Order
        // Inquiry
        names.put("FIMN32", "/m5images/Financial Management/FinancialManagement32.gif");
        names.put("PDMN32", "/m5images/Production Control/ProductionControl32.gif");
        names.put("IBMN32", "/m5images/InventoryControl/InventoryControl32.gif");
        names.put("POMN32", "/m5images/Purchasing and Procurement/PurchasingAndProcurement32.gif");
        names.put("SCMN32", "/m5images/System Administration/SystemAdministration32.gif");
        names.put("SUMN32", "/m5images/Utilities and Services/UtilitiesAndServices32.gif");
        names.put("UOMN32", "/m5images/Utilities and Services/UtilitiesAndServices32.gif");

        names.put(GROUP_KEY + "OIMN16", "/m5images/SalesOrderManagement/SalesOrderManagementGroup16.gif");
        names.put(GROUP_KEY + "FIMN16", "/m5images/Financial Management/FinancialManagementGroup16.gif");
        names.put(GROUP_KEY + "PDMN16", "/m5images/Production Control/ProductionControlGroup16.gif");
        names.put(GROUP_KEY + "IBMN16", "/m5images/InventoryControl/InventoryControlGroup16.gif");
        names.put(GROUP_KEY + "POMN16", "/m5images/Purchasing and Procurement/PurchasingAndProcurementGroup16.gif");
        names.put(GROUP_KEY + "SCMN16", "/m5images/System Administration/SystemAdministrationGroup16.gif");
        names.put(GROUP_KEY + "SUMN16", "/m5images/Utilities and Services/UtilitiesAndServicesGroup16.gif");
        names.put(GROUP_KEY + "UOMN16", "/m5images/Utilities and Services/UtilitiesAndServicesGroup16.gif");

        names.put(GROUP_KEY + "OIMN32", "/m5images/SalesOrderManagement/SalesOrderManagementGroup32.gif");
        names.put(GROUP_KEY + "FIMN32", "/m5images/Financial Management/FinancialManagementGroup32.gif");
        names.put(GROUP_KEY + "PDMN32", "/m5images/Production Control/ProductionControlGroup32.gif");
        names.put(GROUP_KEY + "IBMN32", "/m5images/InventoryControl/InventoryControlGroup32.gif");
        names.put(GROUP_KEY + "POMN32", "/m5images/Purchasing and Procurement/PurchasingAndProcurementGroup32.gif");
        names.put(GROUP_KEY + "SCMN32", "/m5images/System Administration/SystemAdministrationGroup32.gif");
        names.put(GROUP_KEY + "SUMN32", "/m5images/Utilities and Services/UtilitiesAndServicesGroup32.gif");
        names.put(GROUP_KEY + "UOMN32", "/m5images/Utilities and Services/UtilitiesAndServicesGroup32.gif");

        names.put("SIGN16", "/m5images/error16.gif");
        names.put("SIGN32", "/m5images/error32.jpg");

        // These values are UIManager keys rather than paths, so getIcon resolves them through the
        // look and feel.
        names.put("CMSM", "Tree.closedIcon");
        names.put("MYME", "Tree.closedIcon");

        names.put("FOLDERUP16", "/m5images/Folder Up16.jpg");
        names.put("FOLDERUP32", "/m5images/Folder Up32.jpg");

        names.put("INFO", "/m5images/Symbol-Information-2.gif");
        names.put("ADDITIONALINFO", "/m5images/Related Stuff/RelatedInquiries16.gif");
        names.put("DOCUMENT", "/m5images/Document 1 Search.gif");

        names.put("CONNECTION", "/m5images/Connection Information.gif");
        names.put("CONNECTION_OK", "/m5images/Connection Check.gif");
        names.put("CONNECTION_WARNING", "/m5images/Connection Warning.gif");
        names.put("CONNECTION_ERROR", "/m5images/Connection Error.gif");
        names.put("CONNECTION_PROGRESS", "/m5images/Connection Progress.gif");

        // Button Go
        names.put(Go, "/m5images/Go.png");
    }

    /**
     * Paths starting with / are first looked up in the cache; any other name is asked of
     * UIManager, whose hit is returned without caching. On a miss the name is tried as a resource
     * relative to this class, and if that fails the closed tree-folder icon is used and cached
     * under the requested name, so later calls with that path get the fallback without retrying.
     */
    public static Icon getIcon(String name) {
        Icon icon;

        // charAt(0) requires a non-null, non-empty name.
        if (name.charAt(0) == '/') {
            icon = icons.get(name);
        }
        else {
            // The icon is being searched in the current look and feel - Synth
            icon = UIManager.getIcon(name);
        }

        if (icon == null) {
            URL url = ImageManager.class.getResource(name);
            if (url != null) {
                icon = new ImageIcon(url);
            }
            else {
                logger.warn("Icon not found:" + name);
                icon = UIManager.getIcon("Tree.closedIcon");
            }

            // Null only when both the resource and the look-and-feel fallback are missing; nothing
            // is cached then, so the next call tries again.
            if (icon == null) {
                logger.error("Could not load icon image: " + name);
            }
            else {
                icons.put(name, icon);
            }
        }

        return icon;
    }

    /**
     * Skips the cache lookup and builds a new ScalableImageIcon on each call, replacing the cached
     * entry, so a later getIcon with the same path returns this scalable icon. Returns null, with
     * no fallback, when the resource is missing.
     */
    public static ScalableImageIcon getScalableIcon(String name) {
        ScalableImageIcon icon = null;
        URL url = ImageManager.class.getResource(name);
        if (url != null) {
            icon = new ScalableImageIcon(url);
            icons.put(name, icon);
        }
        return icon;
    }

    /**
     * The name is treated only as a resource path, never as a UIManager key; the grayed image and
     * the fallback are cached under gray_ plus the name, apart from the normal icon.
     */
    public static Icon getDisabledIcon(String name) {
        Icon icon;
        String key = GRAY_KEY + name;
        icon = icons.get(key);

        if (icon == null) {
            URL url = ImageManager.class.getResource(name);
            if (url != null) {
                ImageIcon temp = new ImageIcon(url);
                icon = new ImageIcon(GrayFilter.createDisabledImage(temp.getImage()));
                icons.put(key, icon);
            }
            else {
                logger.warn("Icon not found:" + name);
                icon = UIManager.getIcon("Tree.closedIcon");
                icons.put(key, icon);
            }
        }

        return icon;
    }

    /** Returns the image bound to a group menu name, the names are the 4 characters code. */
    public static String getGroupIconNameFromMenuName(String menuName, int size) {
        // Builds group_ plus the first four characters plus the size, e.g. OIMN01 with 16 gives
        // group_OIMN16; returns the mapped path, or null for short names, other sizes or unmapped
        // codes.
        if (menuName.length() < 4 || (size != SIZE_LARGE && size != SIZE_SMALL)) {
            return null;
        }
        else {
            return names.get(GROUP_KEY + menuName.substring(0, 4) + size);
        }
    }

    /** Returns the image bound to a menu name, the names are the 4 characters code. */
    public static String getIconNameFromMenuName(String menuName, int size) {
        // Same scheme without the prefix, e.g. FIMN10 with 32 gives FIMN32 and its path; null for
        // short names, other sizes or unmapped codes.
        if (menuName.length() < 4 || (size != SIZE_LARGE && size != SIZE_SMALL)) {
            return null;
        }
        else {
            return names.get(menuName.substring(0, 4) + size);
        }
    }

    public static String getFolderUpIcon(int size) {
        if (size != SIZE_LARGE && size != SIZE_SMALL) {
            return null;
        }
        else {
            // e.g. 16 gives the key FOLDERUP16; the caller still passes the returned path to
            // getIcon.
            return names.get("FOLDERUP" + size);
        }
    }

    public static Icon getImageByName(String code) {
        // code must be a key of names: an unknown code passes null to getIcon, which then fails at
        // charAt.
        return getIcon(names.get(code));
    }

    /**
     * Codes for getImageByName; init puts each of them into names.
     */
    public static final String INFO = "INFO";
    public static final String ADDITIONALINFO = "ADDITIONALINFO";
    public static final String DOCUMENT = "DOCUMENT";

    public static final String CONNECTION = "CONNECTION";
    public static final String CONNECTION_OK = "CONNECTION_OK";
    public static final String CONNECTION_WARNING = "CONNECTION_WARNING";
    public static final String CONNECTION_ERROR = "CONNECTION_ERROR";
    public static final String CONNECTION_PROGRESS = "CONNECTION_PROGRESS";

    /**
     * A compile-time constant, so init can use it even though it is declared after the static
     * block.
     */
    public static final String Go = "Go";

    /**
     * Public and non-final; the size checks and key suffixes use the current values, and the table
     * only holds keys ending in 16 and 32, so other values find no image.
     */
    public static int SIZE_LARGE = 32;
    public static int SIZE_SMALL = 16;

}
