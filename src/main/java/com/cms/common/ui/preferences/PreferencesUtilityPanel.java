package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsFileChooser;
import com.cms.common.ui.component.CmsLabel;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class represents the utility settings panel of the preferences dialog
 * box. This panel allows the user to import or export the application's
 * preferences as an XML file.
 * 
 *
 */
@SuppressWarnings("serial")
public class PreferencesUtilityPanel extends PreferencesBasePanel {
	private static final Logger logger = LogManager
			.getLogger(PreferencesUtilityPanel.class);

	// ===== LITERAL CONSTANTS =====================================

	/**
	 * The text resource bundle name.
	 */
	private static final String TEXT_RESOURCE_BUNDLE = "com.cms.common.ui.CommonUIText";

	/**
	 * Paths relative to the user root. The first node's export is the base document, and each
	 * later node is added under its root element.
	 */
	private static final String[] PREF_NODES = { "com/cms", "CmsClient" };

	// ===== MEMBER ATTRIBUTES =====================================

	/**
	 * The resource bundle used to retrieve text for this panel.
	 */
	private ResourceBundle uiText = ResourceBundle
			.getBundle(TEXT_RESOURCE_BUNDLE);

	private CmsButton exportButton;
	private CmsButton importButton;
	private CmsLabel exportLabel;
	private CmsLabel importLabel;

	/**
	 * The <code>FileFilter</code> used to filter out non XML files of the file
	 * dialog.
	 */
	private FileFilter filter = new ExtensionFileFilter("XML Files",
			new String[] { "XML" });

	// ===== MEMBER METHODS =======================================

	/**
	 * Constructor.
	 */
	public PreferencesUtilityPanel() {

		init();

	}

	/**
	 * Initializes the UI components for this panel.
	 */
	private void init() {

		setTitle(uiText.getString("Preferences.utilityLabel"));

		exportButton = new CmsButton();
		importButton = new CmsButton();

		exportLabel = new CmsLabel();
		importLabel = new CmsLabel();

		buildGUI();

	}

	/**
	 * Builds the user interface for this panel.
	 */
	private void buildGUI() {

		// set properties for the components contained in thie panel
		exportButton.setText(uiText.getString("Preferences.exportLabel"));
		importButton.setText(uiText.getString("Preferences.importLabel"));

		// add actionListener to buttons
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				exportPreferences();
			}
		});

		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				importPreferences();
			}
		});

		// using JGoodies, create the layout
		FormLayout layout = new FormLayout(
				"pref, 50dlu, pref", "p, 5dlu, p");

		DefaultFormBuilder builder = new DefaultFormBuilder(
				preferenceDisplayPanel, layout);
		builder.setBorder(Borders.DLU7_BORDER);

		CellConstraints cc = new CellConstraints();

		builder.add(exportButton, cc.xy(1, 1));
		builder.add(exportLabel, cc.xy(3, 1));

		builder.add(importButton, cc.xy(1, 3));
		builder.add(importLabel, cc.xy(3, 3));

	} // end method buildGUI()

	/**
	 * Export the preferences stored in the Java Preferences object to an XML
	 * file. The exported nodes are merged into one common root.
	 * 
	 */
	private void exportPreferences() {
		CmsFileChooser chooser = new CmsFileChooser();
		chooser.setFileFilter(filter);

		int result = chooser.showSaveDialog(PreferencesUtilityPanel.this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			String absolutePath = selectedFile.getAbsolutePath();

			/*
			 * Add XML extension if it does not already exist.
			 */
			if (!absolutePath.endsWith(".xml")) {
				// The check is case-sensitive, so a name ending in ".XML" also gets ".xml"
				// appended.
				String fileString = absolutePath + ".xml";
				selectedFile = new File(fileString);
			}

			/*
			 * Confirm overwrite of file.
			 */
			if (selectedFile.exists()) { // ask permission to replace file
				int answer = JOptionPane.showConfirmDialog(null,
						selectedFile.getName() + " "
								+ uiText.getString("Preferences.confirmReplaceText"), uiText
								.getString("Preferences.confirmReplaceHead"),
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

				// YES_OPTION and OK_OPTION share the value 0, so Yes continues. No or closing the
				// dialog cancels the export.
				if (answer != JOptionPane.OK_OPTION) {
					return;
				}
			}

			saveRegistryToFile(selectedFile);
		}
	} // end method exportPreferences()

	/**
	 * Exports each preference node to a temporary file, merges the exported
	 * nodes under the root of the first export and writes the result to the
	 * given file.
	 * 
	 * @param selectedFile
	 *            the selected file
	 */
	private void saveRegistryToFile(File selectedFile) {
		// Success is detected later by this label still being empty, so the failure text must not
		// be empty.
		exportLabel.setText("");

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Exported preference files declare the preferences DTD by system id. Turning this off
			// stops the parser from trying to load that DTD.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			File f = File.createTempFile("JGo", "cms");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Preferences.userRoot().node(PREF_NODES[0]).exportSubtree(out);
			}
			Document document = dbf
					.newDocumentBuilder().parse(f);
			document.getDocumentElement().normalize();
			// An export nests each ancestor of the node as a node element under root, so root's
			// first node child is the top of that path.
			Node root = document.getElementsByTagName("root").item(0);
			for (int i = 1; i < PREF_NODES.length; i++) {
				File nodeFile = File.createTempFile("JGo", "cms" + i);
				try (FileOutputStream out = new FileOutputStream(nodeFile)) {
					Preferences.userRoot().node(PREF_NODES[i]).exportSubtree(out);
				}
				Document nodeDocument = dbf
						.newDocumentBuilder().parse(nodeFile);
				nodeDocument.getDocumentElement().normalize();

				Node nodeRoot = nodeDocument.getElementsByTagName("root").item(0);

				// Skips the map element and whitespace text to reach the first node element. If
				// there is none, nothing is merged for this path.
				Node node = nodeRoot.getFirstChild();
				while (node != null && !"node".equalsIgnoreCase(node.getNodeName())) {
					node = node.getNextSibling();
				}
				if (node != null) {
					// The node belongs to another document, so it must be imported before
					// appending. A deep import carries its whole subtree.
					root.appendChild(document.importNode(node, true));
				}
				nodeFile.deleteOnExit();
			}
			Transformer tr = TransformerFactory.newInstance().newTransformer();
		    // The merged file declares the same document type as a direct export, which is the
		    // form Preferences.importPreferences reads.
		    tr.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
            "http://java.sun.com/dtd/preferences.dtd");
			tr.transform(new DOMSource(document), new StreamResult(
					selectedFile));
			f.deleteOnExit();
		} catch (Exception e) {
			exportLabel
					.setText(uiText.getString("Preferences.exportFailed"));
			logger.error(e);
		}

		// if no error, indicate to the user that the export was successful.
		if (exportLabel.getText().equals("")) {
			exportLabel
					.setText(uiText.getString("Preferences.exportSuccess"));
		}
	}

	private void importPreferences() {
		CmsFileChooser chooser = new CmsFileChooser();
		chooser.setFileFilter(filter);

		int result = chooser.showOpenDialog(PreferencesUtilityPanel.this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			importLabel.setText("");
			try {
				// Imported keys are added to the stored preferences. Keys missing from the file
				// are left as they are.
				Preferences.importPreferences(new FileInputStream(
						selectedFile.getAbsolutePath()));
			} catch (Exception e) {
				importLabel
						.setText(uiText.getString("Preferences.importFailed"));
				logger.error(e);
			}

			//
			// indicate to the user that the import was
			// successful
			//
			if (importLabel.getText().equals("")) {
				importLabel
						.setText(uiText.getString("Preferences.importSuccess"));
			}
		}
	} // end method importPreferences()

	/**
	 * Does nothing; this panel has no pending values to discard.
	 */
	public void cancel() {

	}

	/**
	 * Does nothing; this panel has no values to store.
	 * 
	 * @throws BackingStoreException
	 *             if a backing store exception occurs or cannot be accessed.
	 */
	public void store() throws BackingStoreException {

	}

	// ===========================================================================
	/**
	 * <code>ExtensionFileFilter</code> This {@link FileFilter} is used to show
	 * only certain files in a <code>JFileChooser</code>.
	 * 
	 */
	class ExtensionFileFilter extends FileFilter {

		// ===== MEMBER ATTRIBUTES =======================================

		/**
		 * The description of this <code>ExtensionFileFilter</code>.
		 */
		String description;

		/**
		 * The extensions of this <code>ExtensionFileFilter</code>.
		 */
		String[] extensions;

		// ===== MEMBER METHODS ===========================================

		/**
		 * Constructs the extension filter using the specified description and
		 * extensions.
		 * 
		 * @param description
		 *            the description of this extension.
		 * @param extensions
		 *            an array of extensions.
		 */
		public ExtensionFileFilter(String description, String[] extensions) {

			// With a null description the first extension is used, so the array must not be empty.
			if (description == null) {
				this.description = extensions[0];
			} else {
				this.description = description;
			}
			// Cloned so that lowercasing does not alter the caller's array.
			this.extensions = extensions.clone();
			toLower(this.extensions);

		} // end constructor

		/**
		 * Sets all elements of the array to contain all lower case characters.
		 * 
		 * @param array
		 */
		private void toLower(String[] array) {

			for (int i = 0, n = array.length; i < n; i++) {
				array[i] = array[i].toLowerCase();
			}

		} // end method toLower()

		/**
		 * Returns the description of this <code>ExtensionFileFilter</code>.
		 * 
		 * @return the description of this <code>ExtensionFileFilter</code>.
		 */
		public String getDescription() {

			return description;

		} // end method getDescription()

		/**
		 * Determines if the given file matches the extension of this file
		 * filter.
		 * 
		 * @param file
		 *            the given file to check for a match.
		 */
		public boolean accept(File file) {

			// Directories are always accepted so the chooser can navigate into them.
			if (file.isDirectory()) {
				return true;
			}

			// convert String representation of the file
			// to all lowercase characters
			String path = file.getAbsolutePath().toLowerCase();

			for (int i = 0, n = extensions.length; i < n; i++) {
				String extension = extensions[i];

				// The extension must follow a dot. For example, "a.xml" matches "xml" but "axml"
				// does not. Both sides are lowercase.
				if ((path.endsWith(extension) && (path.charAt(path.length()
						- extension.length() - 1)) == '.') == true) {
					return true;
				}
			}

			return false;

		} // end method accept()

	} // end inner classe ExtensionFileFilter

}
