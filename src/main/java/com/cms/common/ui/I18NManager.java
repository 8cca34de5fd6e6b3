/*
 * Holds the process-wide UI locale and applies a change in a fixed order: store it and make it the
 * JVM default, load the Synth look and feel whose stylesheet depends on Chinese support, put
 * localized colour chooser labels into UIManager and reload fonts, register a terminal font, then
 * notify listeners. Locale codes arrive as three-letter strings that getLocale(String) maps to
 * Locale values, falling back to US English. A change is applied only when the new locale differs
 * from the stored one. forceLocale clears the stored value to reapply the same locale, which is
 * how a changed DBCS session flag reaches the look and feel without a language change.
 */
package com.cms.common.ui;

import com.cms.common.ui.preferences.UIPrefs;
import com.cms.common.ui.util.FontUtilities;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class I18NManager {
    private static final Logger logger = LogManager.getLogger(I18NManager.class);

    /**
     * Starts as Locale.ENGLISH, which equals none of the values getLocale(String) returns, so the
     * first setLocale(String) call always runs the full switch.
     */
    private static Locale locale = Locale.ENGLISH;

    private static boolean dbcs5250Session = false;

    public static final int HEADER_TEXT_FONT = 1;

    /**
     * A HashSet, so adding the same listener twice registers it once and notification order is
     * unspecified.
     */
    private static HashSet<I18NListener> i18nListeners = new HashSet<I18NListener>();

    public static final String DEFAULT_SYNTH_STYLESHEET = "/com/cms/client/synth/silverJGoStylesheet_en.xml";

    public static final String CHS_SYNTH_STYLESHEET = "/com/cms/client/synth/silverJGoStylesheet_zh.xml";

    // Do not create instances
    private I18NManager()
    {

    }

    public static void forceLocale(String aLocale)
    {
        // Clearing the stored locale defeats the equality check in setLocale(Locale), so the full
        // switch runs even for the current locale.
        locale = null;
        setLocale(aLocale);
    }

    public static void setLocale(Locale aLocale)
    {
        if (locale == null || !locale.equals(aLocale))
        {
            // Must be stored before switchLAF, which picks the stylesheet through isChineseCapable
            // reading this field; setDefault must precede updateUIManager because
            // ResourceBundle.getBundle(String) chooses the bundle for the default locale.
            locale = aLocale;
            Locale.setDefault(aLocale);

            // swith LAF based on locale
            switchLAF(aLocale);

            // update UI Manager with dynamic Labels
            updateUIManager();

            // A font registration failure is only logged; the locale, look and feel and labels
            // stay switched and listeners are still notified.
            try
            {

                // Register the Device Font
                FontUtilities.registerCustom5250Font();

            }
            catch (Exception e) // NOSONAR
            {
                logger.warn(String.format("Unable to load Custom 5250 Font: %s Synth Default Font will be used", CmsUIDefaults.getDefault5250Font().getName()), e);
            }

            // Fire locale changed
            fireLocaleChanged();

            logger.debug(String.format("setLocale to: %s", locale.toString()));

        }
    }

    private static void switchLAF(Locale aLocale)
    {
        // By default load a stand LAF accordingly with selected locale
        try {
            // The stylesheet is chosen from the stored locale and the DBCS flag via
            // isChineseCapable: zh_CN or an active DBCS session selects the _zh stylesheet,
            // anything else the _en one.
            SynthLookAndFeel synthLAF = new SynthLookAndFeel();
            // Load different synth style based on the language support
            if (isChineseCapable())
                synthLAF.load(I18NManager.class.getResourceAsStream(I18NManager.CHS_SYNTH_STYLESHEET), I18NManager.class);
            else
                synthLAF.load(I18NManager.class.getResourceAsStream(I18NManager.DEFAULT_SYNTH_STYLESHEET), I18NManager.class);

            UIManager.setLookAndFeel(synthLAF);

            logger.info(String.format(" SYNTH resource: %s", synthLAF.toString()));

        }
        catch (ParseException e)
        {
            // On either failure the previously installed look and feel stays active and setLocale
            // carries on with labels, fonts and listeners.
            logger.error("Unable to set look and feel.", e);
        }
        catch (UnsupportedLookAndFeelException e)
        {
            logger.error("Unable to set look and feel.", e);
        }

    }

    private static void updateUIManager()
    {

        // getBundle and getString throw MissingResourceException if the bundle or a key is absent;
        // nothing here catches it, so setLocale would stop after the look and feel has switched
        // and before listeners are told.
        ResourceBundle br = ResourceBundle.getBundle("com.cms.plugin.PluginText");

        // ColorChooser Labels
        UIManager.put("ColorChooser.cancelText", br.getString("ColorChooser.cancelText"));
        UIManager.put("ColorChooser.resetText", br.getString("ColorChooser.resetText"));
        UIManager.put("ColorChooser.rgbRedText", br.getString("ColorChooser.rgbRedText"));
        UIManager.put("ColorChooser.rgbGreenText", br.getString("ColorChooser.rgbGreenText"));
        UIManager.put("ColorChooser.rgbBlueText", br.getString("ColorChooser.rgbBlueText"));
        UIManager.put("ColorChooser.swatchesRecentText", br.getString("ColorChooser.swatchesRecentText"));
        UIManager.put("ColorChooser.swatchesNameText", br.getString("ColorChooser.swatchesNameText"));
        UIManager.put("ColorChooser.sampleText", br.getString("ColorChooser.sampleText"));
        UIManager.put("ColorChooser.previewText", br.getString("ColorChooser.previewText"));

        // Reload the default fonts
        UIPrefs.reloadDefaultFonts();

    }

    public static void setLocale(String aLocale)
    {
        if (aLocale != null)
        {
            // Lowercasing makes the codes case-insensitive, e.g. NLB becomes nlb and maps to Dutch
            // (Belgium).
            Locale locale = getLocale(aLocale.toLowerCase());
            if (locale != null)
            {
                I18NManager.setLocale(locale);
            }
        }
    }

    public static Locale getLocale()
    {
        return locale;
    }

    /**
     * Maps three-letter codes; esp and spa both give Spanish, and any unknown code gives
     * Locale.US, so this never returns null.
     */
    private static Locale getLocale(String aLocale)
    {
        if ("eng".equals(aLocale))
        {
            return Locale.UK;
        }
        else if ("enu".equals(aLocale))
        {
            return Locale.US;
        }
        else if ("chs".equals(aLocale))
        {
            return Locale.SIMPLIFIED_CHINESE;
        }
        else if ("trk".equals(aLocale))
        {
            return new Locale("tr");
        }
        else if ("fra".equals(aLocale))
        {
            return Locale.FRENCH;
        }
        else if ("nlb".equals(aLocale))
        {
            return new Locale("nl", "BE");
        }
        else if ("esp".equals(aLocale) || "spa".equals(aLocale))
        {
            return new Locale("es");
        }
        else if ("ger".equals(aLocale))
        {
            return Locale.GERMANY;
        }
        else
        {
            // default local is US English.
            return Locale.US;
        }

    }

    /**
     * Is a Chinese Capable, local is chinese or the session is dbcs5250 session.
     * 
     * @return > true is a Chinese Capable, local is chinese or the session is dbcs5250 session.
     *         otherwise false.
     */
    public static boolean isChineseCapable()
    {
        // Only an exact zh_CN match counts: Locale.CHINESE or zh_TW give false unless the DBCS
        // flag is set.
        if (dbcs5250Session || Locale.SIMPLIFIED_CHINESE.equals(I18NManager.getLocale()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static void setDbcs5250Session(boolean b)
    {
        // Read only by isChineseCapable; the look and feel is not reloaded here, so the new value
        // takes effect at the next applied locale change, such as forceLocale.
        dbcs5250Session = b;
    }

    /**
     * Adds an i18n listener.
     * 
     * @param l a listener.
     */
    public static void addI18NListener(I18NListener l)
    {
        i18nListeners.add(l);
    }

    /**
     * Removes an i18n listener.
     * 
     * @param l a listener.
     */
    public static void removeI18NListener(I18NListener l)
    {
        i18nListeners.remove(l);
    }

    /**
     * Fires locale changed to all listeners.
     */
    private static void fireLocaleChanged()
    {
        Iterator<I18NListener> iter = i18nListeners.iterator();
        while (iter.hasNext())
        {
            // Runs on the thread that called setLocale, after the look and feel and labels are in
            // place, so listeners can refresh their text from the new state.
            iter.next().localeChanged();
        }
    }

}
