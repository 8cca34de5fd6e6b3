package com.cms.common.ui;

import com.cms.common.ui.component.CmsText;
import com.cms.common.ui.preferences.PreferencesManager;
import com.cms.common.util.SwingWorker;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that hosts static methods for launching documents.
 * The methods defined are currently Swing based.
 * @section Preference
 * "directory" : File directory where documents were last saved.
 */
public class Launcher {
    private static final String DIRECTORY_PREFERENCE_KEY = "directory";
	private static Logger logger = LogManager.getLogger(Launcher.class);
	private static boolean showDocumentWarn = true;
	private static final String DYNAMIC_LINK_BATCH_FILE = "dynlink.bat";

	

	/**
	 * Holds the last save directory under DIRECTORY_PREFERENCE_KEY.
	 */
	static private Preferences preferences = PreferencesManager.getPreferences("basesavedir");

/**
 * Asks the user for a location and saves the content of the URL there.
 * @param url
 */
	public static void saveDocument(URL url) {
		// The URL's path supplies the file name suggested in the dialog.
		File f = new File(url.getFile());
		String dir = preferences.get(DIRECTORY_PREFERENCE_KEY, "");
		
		JFileChooser fc = new JFileChooser();
		// A blank stored directory, or one that no longer exists, is ignored and the chooser keeps
		// its default.
		if (dir.trim().length() != 0) {
		  File directory = new File(dir);
		  if (directory.exists())
		     fc.setCurrentDirectory(directory);
		}
		fc.setSelectedFile(f);
		fc.setMultiSelectionEnabled(false);
		fc.setDragEnabled(false);
		fc.setControlButtonsAreShown(true);
		fc.setFileHidingEnabled(true);
		fc.setAcceptAllFileFilterUsed(true);
		// Only a name ending in "pdf" (any case) gets the PDF filter preselected; the accept-all
		// filter stays available.
		if (getFileExtension(f.getName()).equalsIgnoreCase("pdf")) 
			fc.setFileFilter(new Launcher.PDFfilter());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Show save dialog; this method does not return until 
		// the dialog is closed by choosing accept or canceling

		int fcResponse = fc.showSaveDialog(null);
		
		if (fcResponse == JFileChooser.APPROVE_OPTION) { 
			// The directory is remembered as soon as the user approves, even if the save below
			// fails.
			preferences.put(DIRECTORY_PREFERENCE_KEY, fc.getCurrentDirectory().toString());
			// The source stream is opened before the file, so an unreachable URL never creates or
			// touches the target file.
			try (BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
    			RandomAccessFile rd = new RandomAccessFile(fc.getSelectedFile().getAbsolutePath(), "rw" )) {
				// Save the file
    			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    			// The whole download is buffered in memory before the file is truncated, so a read
    			// failure part way leaves an existing file's old content intact.
    			byte [] bytes = new byte[4096];
    			int bytesRead;
    			while(true) {
    				bytesRead = bufferedInputStream.read(bytes);
    				if (bytesRead==-1) break;
    				byteArrayOutputStream.write(bytes,0,bytesRead);
    			}
    			// drop any old content of an overwritten file
    			rd.setLength(0);
    			rd.write(byteArrayOutputStream.toByteArray());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Could not save file.");
				e.printStackTrace();
			}
		}
		
	}
	
    //Normal http request returns 200 when it's successful
	/**
	 * Checks if a URL is connectable or not
	 * @param addr
	 */
	public static boolean isValidHTTPRequestString(String addr) {
	  URL url;
      try {
        // setFollowRedirects is a JVM-wide setting and stays off for every later
        // HttpURLConnection; any redirect response therefore counts as not connectable.
        HttpURLConnection.setFollowRedirects(false);
	    url = new URL(addr);      
        // A non-HTTP URL fails this cast; the exception is caught and the result is false. Only
        // status 200 gives true.
        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        con.setRequestMethod("HEAD");
        if((con.getResponseCode()==HttpURLConnection.HTTP_OK))
        {
          return true;
        }
      } catch (Exception e) {
        logger.error(e);
      }
      return false;
    }		

	/**
	 * Open the URL into a Desktop resource.
	 * If it's a file a program will be launched if registered.
	 * @param aURL
	 * @throws java.net.MalformedURLException
	 * @throws java.io.IOException
	 * @throws java.net.URISyntaxException
	 */
	public static void showDocument(URL aURL) 
	throws MalformedURLException, IOException, URISyntaxException {
	    
	    //properly escape the URL
	    aURL = escapeUrl(aURL);
	    
			// escapeUrl replaces only spaces ("a b.pdf" becomes "a%20b.pdf"), so other characters
			// not allowed in a URI still make toURI throw URISyntaxException.
			Desktop.getDesktop().browse(aURL.toURI());
	}
	
	/**
	 * Properly escapes a URL by replacing any spaces
	 * in the URL with '%20'
	 * @param aUrl
	 * @return the same URL with any spaces escaped
	 */
	public static URL escapeUrl(URL aUrl) 
	throws MalformedURLException {
		//sometimes we get a URL that isn't properly escaped.
	    return new URL(aUrl.toString().replaceAll(" ", "%20"));
	}

	
    /**
     * Returns a URLAction for the text of a CmsText. 
     * The text is searched for known patterns like http, https, file, mailto
     * and a URLAction is created around that. Attempting to guess the link
     * and also for things like WWW
     * @param parent the parent component for error dialogs
     * @param cmsText the text to convert to a URLAction. If null or unable to
     *               be converted, null is returned
     * @return null if unable to convert, or a URLAction
     */
    public static URLAction getURLAction(Component parent, CmsText cmsText) {
      	// cmsText must be non-null; a null text gives null.
      	String str = cmsText.getText();
        URLAction openLinkAction = null;
        
        if (str == null)
            return null;
        
        //guess the kind of link this is, then create an appropriate action
        if (isLinkValid(str)) {
            // Links are tested before emails, so a string passing both checks becomes a link
            // action.
            openLinkAction = createLinkAction(parent, str);
        } else if (isEmailValid(str)) {
            openLinkAction = createEmailAction(parent, str);
        }
        
        return openLinkAction;
    }
    
    private static URLAction createLinkAction(Component parent, String str) {
        String actionNameText;
        //if we're a starting www, prepend http://
        if (str.substring(0, 4).equalsIgnoreCase("www.")) {
            StringBuffer sb = new StringBuffer("http://");
            sb.append(str);
            str = sb.toString();
        }
        ResourceBundle commonUI = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
        actionNameText = commonUI.getString("Launcher.openLinkLabel");
        URLAction openLinkAction = new URLAction(parent,str);
        openLinkAction.putValue(Action.NAME, actionNameText);
        openLinkAction.putValue(Action.SHORT_DESCRIPTION, "Open " + str);
        return openLinkAction;
    }
    
    public static URLAction createEmailAction(Component parent, String str) {
        String actionNameText;
        if (str.length() < 7 || !str.substring(0, 7).equalsIgnoreCase("mailto:")) {
            StringBuffer sb = new StringBuffer("mailto:");
            sb.append(str);
            str = sb.toString();
        }
        ResourceBundle commonUI = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
        actionNameText = commonUI.getString("Launcher.openEmailLabel");
        String sendEmailToText = commonUI.getString("Launcher.sendEmailToLabel");
        URLAction openLinkAction = new URLAction(parent, str);
        openLinkAction.putValue(Action.NAME, actionNameText);
        openLinkAction.putValue(Action.SHORT_DESCRIPTION, sendEmailToText + " " + str);
        return openLinkAction;
    }

    /**
     * Does this string start with a http://, file://, https://, www. or <html> tag?
     * @param string the string to look at
     * @return true if this appears to be a valid link.
     */
	public static boolean isLinkValid(String string) { 
	    
	    if (string == null) return false;
	    
	    //all lower case it for matching
	    String str = string.toLowerCase();
	    
	    if (str.startsWith("http://") || 
	        str.startsWith("https://") || 
	        str.startsWith("file://") ||
	        str.startsWith("<html>") ||
	        str.startsWith("www.")) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Tries to determine if this string represents an email. Looks for various
	 * conditions..
	 * @param string the string to analyze
	 * @return true iff this string appears to be a valid email address.
	 */
	public static boolean isEmailValid(String string) {
	    if (string == null)
	        return false;
	    
	    string = string.toLowerCase();
	    String emailPattern = "^(mailto:)?[_a-z0-9-]+(\\.[_a-z0-9-]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[_a-z0-9-]+)";
	    return string.matches(emailPattern);
	}
	
	/**
	 * Returns true if a link or an email can be launched using this launcher.
	 * @param str
	 * @return true if launchable, false otherwise
	 */
	public static boolean isLaunchable(String str) {
	    return (isLinkValid(str) || isEmailValid(str));
	}
	
    /**
     * Returns the last three characters of the file name as its extension
     * @param fileName
     * @return the file extension, if any. Empty string otherwise.
     */
    private static String getFileExtension(String fileName){ 
    	// "doc.pdf" gives "pdf"; names under 4 characters give "".
    	int len = fileName.length();

    	if (len < 4) return ""; 

    	return fileName.substring(len-3,len); 
    }
    
    /**
     * Tries to determine if the current URL resolves to a network connection.
     * I.e. Is reachable on the network.
     * @return true if the URL can be invoked, false otherwise.
     */
    public static boolean exists(URL aUrl) {
    	if (aUrl == null) return false;
    	URL urlToOpen = null;
    	try {
    		// A MalformedURLException from escaping is an IOException too, so it also yields
    		// false; urlToOpen is then still null in the log message.
    		urlToOpen = escapeUrl(aUrl);
			// Opening the stream makes a real request or opens the file, so this can block on the
			// network.
			urlToOpen.openStream().close();
		} catch (IOException e) {
			logger.warn("IOException: When checking if '" + urlToOpen + "' exists.", e );
			return false;
		}
    	return true; 
    }
	
	/**
	 * Launches the dynamic link. If a dynamic link is
	 * a URL, it creates a URL and shows that document.
	 * Otherwise, it launches the dynamic link as a command of some sort.
	 * @param parent
	 * @param dynamicLink
	 * @throws java.net.MalformedURLException
	 */
	@SuppressWarnings("resource")
	public static void launchDynamicLink(final JComponent parent, final String dynamicLink) 
	throws MalformedURLException {
		logger.debug("Launching Dynamic Link [" + dynamicLink + "]");
		// Scheme matching ignores case; only these four schemes go to the desktop browser,
		// everything else is run as a command.
		if (dynamicLink.toLowerCase().startsWith("http://") ||
			dynamicLink.toLowerCase().startsWith("https://") ||
			dynamicLink.toLowerCase().startsWith("ftp://") ||
			dynamicLink.toLowerCase().startsWith("file://")) {
			//HTTP
				URL aUrl = new URL(dynamicLink);
				String errMsg = "Error opening URL: " + aUrl;
				try {
					showDocument(aUrl);
					return;
					
				} catch (IOException e) {
					JOptionPane.showMessageDialog(parent, 
   							errMsg,
   							"Error opening link",
   			                JOptionPane.ERROR_MESSAGE);
	           logger.error("IOException showing URL: " + aUrl, e);
			}catch (URISyntaxException e) {
				JOptionPane.showMessageDialog(parent, 
						errMsg,
						"Error opening link",
		                JOptionPane.ERROR_MESSAGE);
       			logger.error("Syntax exception showing URL: " + aUrl, e);
       		}
		} else {
			int dotExeIndex = dynamicLink.indexOf(".exe");
			// Requires at least two characters after ".exe", i.e. arguments follow the executable;
			// ".exe" itself is matched case-sensitively.
			if (dotExeIndex != -1 && dotExeIndex + 5 < dynamicLink.length()) {
				//this means we probably have a path with spaces in it
				final File dynlinkbat = new File(DYNAMIC_LINK_BATCH_FILE);
				java.io.FileOutputStream fos = null;
				try {
					dynlinkbat.createNewFile();
					fos = new FileOutputStream(dynlinkbat);
					
					StringBuilder sb = dynamicLinkCommand(dynamicLink, dotExeIndex);
					
					logger.debug("writing: [" + sb.toString() + "]");
					fos.write(sb.toString().getBytes( "utf-8" ));
					fos.flush();
					fos.close();
					
				} catch (IOException e) {
					logger.error("IO Exception with dynlink.bat file", e); 
					
					try {
						if (fos != null) fos.close();
					} catch (IOException e1) {
						//ignore
					}
				}
				SwingWorker worker = new SwingWorker() {
					public Object construct() {
								
						Process proc = null;
						Runtime rt = Runtime.getRuntime();
						
						try {
							proc = rt.exec(DYNAMIC_LINK_BATCH_FILE);
						} catch (IOException e) {
							logger.error("Error launching application", e);
							JOptionPane.showMessageDialog(parent, 
												  "The link cannot be resolved.", 
												  "Dynamic Link Error", 
												  JOptionPane.ERROR_MESSAGE);
							return null; //all over now!
						} 
				
						// any error message?
						StreamGobbler errorGobbler = 
							new 
								StreamGobbler(
									proc.getErrorStream(), 
									"ERR");
							
						// any output?
						StreamGobbler outputGobbler = 
							new 
								StreamGobbler(
									proc.getInputStream(), 
									"OUT");
							
						// kick them off
						errorGobbler.start();
						// Both streams are drained on their own threads so the process cannot
						// stall on a full output pipe before waitFor returns.
						outputGobbler.start();
							
						// wait for the process to end
						int exitVal = 0;
						try {
							// The batch file is deleted only after the process ends; an interrupt
							// skips the wait and the file is deleted at once.
							exitVal = proc.waitFor();
						} catch (InterruptedException e) {
						}

						//delete the batch file
						dynlinkbat.delete();

						return null;
					}

					public void finished() {
						//nothing to do here.
					}
				};
				worker.start();
			} else {
				try {
					// Here the link is split on whitespace into program and arguments.
					Runtime.getRuntime().exec(dynamicLink);
				} catch (IOException e) {
					logger.error("Error launching application", e); 
					JOptionPane.showMessageDialog(parent, 
										  "The link cannot be resolved.", 
										  "Dynamic Link Error", 
										  JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * The command line for the batch file: the path up to ".exe" is put in quotes when it holds a space.
	 */
	static StringBuilder dynamicLinkCommand(String dynamicLink, int dotExeIndex) {
		// With dotExeIndex 11, C:\My App\a.exe -x becomes "C:\My App\a.exe" -x. A link with no
		// space before ".exe", or one starting with a quote, is copied unchanged.
		// charAt(dotExeIndex + 4) needs a character after ".exe", which launchDynamicLink ensures.
		StringBuilder sb = new StringBuilder(); 
		logger.debug("LinkString=[" + dynamicLink + "]");
		
		//make sure the path is enclosed in quotes
		int firstSpaceIndex = dynamicLink.indexOf(' ');
		
		if (firstSpaceIndex < 0 || firstSpaceIndex > dotExeIndex) {
			//not a problem
			sb.append(dynamicLink);
		} else {
			//the first space index is in the path. If it's not surrounded by double quotes, add some double quotes
			if (dynamicLink.charAt(0) == '"') {
				//assume the command is properly quoted with double quotes
				sb.append(dynamicLink);
			} else {
				//assume everything up to and including the ".exe" is the path to execute
				//and place double quotes around it
				sb.append('"');
				sb.append(dynamicLink.substring(0, dotExeIndex + 4));
				
				//add the closing quote unless the character checked after the "exe" is a " already
				if (dynamicLink.charAt(dotExeIndex + 4) != '"') {
					sb.append('"');
				}

				sb.append(dynamicLink.substring(dotExeIndex + 4));
			}
		}
		return sb;
	}

	/**
	 * Convenience main method for testing
	 * Opens a JFrame with an input text field
	 * and a launch button.
	 * Opens the URL in the text field as a document.
	 * @param args
	 */
	static public void main(String [] args) {
		// Manual test harness that opens whatever URL is typed into the field.
		JFrame f = new JFrame();
		JPanel p = new JPanel();
		final JTextField t = new JTextField(30);
		JButton b = new JButton("GO");
		p.add(t);

		p.add(b);
		f.getContentPane().add(p);
		b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Launcher.go(t.getText());
			}

		});
		f.pack();
		f.setVisible(true);
	}
	/**
	 * Internal part of the convenience main method
	 * @param text
	 */
	static private void go(String text) {
		System.out.println("Go " + text);
		try {
			showDocument(new URL(text));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Drains one process stream line by line at debug level, prefixed with type (e.g. "ERR>");
	  * ends when the process closes the stream.
	  */
	 static class StreamGobbler extends Thread {
	        InputStream is;
	        String type;

	        StreamGobbler(InputStream is, String type) {
	       	    this.is = is;
			    this.type = type;
	        }

	        public void run() {
	            try {
	                InputStreamReader isr = new 
	                	InputStreamReader(is);
	                BufferedReader br = new 
	                	BufferedReader(isr);
	                String line=null;
	                while ( (line = br.readLine()) != null) {
				    	// log each line of the stream
				    	logger.debug(type + ">" + line); 
				    }
	            } catch (IOException ioe) {
			        logger.error("IO Exception", ioe); 
			    }
	        }
	    }
	/**
	 * A FileFilter that can be set on a FileChooser so that only PDF files
	 * are displayed
	 */
    private static class PDFfilter extends FileFilter { 

    	public boolean accept(File f){ 
    		// Directories are accepted so the user can browse into them.
    		if (f.isDirectory()) { 
    			return true; 
    		} 

    		String name = f.getName().toLowerCase(); 
    		if(name.endsWith(".pdf")) { 
    			return true; 
    		} 

    		return false; 
    	} 

    	public String getDescription(){ 

    		return "PDF files"; 
    	} 


    } 
    
    /**
     * Convenience Action class that holds a URL and
     * makes it easy to pass a string version of a URL into
     * an action
     */
    public static class URLAction extends AbstractAction {
        URL url = null;
		private Component parent;
        	
    	/**
    	 * A malformed string is only printed; url stays null and actionPerformed then shows the
    	 * error dialog.
    	 */
    	public URLAction(Component parent, String url) {
    		this.parent = parent;
    		try {
				this.url = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
    	}
    	
        public void actionPerformed(ActionEvent e) {
        	String errMsg = "Error opening URL: " + url;
			try {
				// Thrown so the null case reuses the IOException handler below.
				if (url == null)
					throw new MalformedURLException(errMsg);
	            showDocument(url);
			} catch (IOException e1) {
				{
					JOptionPane.showMessageDialog(parent, 
												  errMsg, 
												  "Error opening link", 
												  JOptionPane.ERROR_MESSAGE);
					logger.error("IOException showing URL: " + url);
				}
			} catch (URISyntaxException e1) {
				JOptionPane.showMessageDialog(parent, 
						  errMsg, 
						  "Error opening link", 
						  JOptionPane.ERROR_MESSAGE);
           			logger.error("IOException showing URL: " + url);
           		} 
			
        }
    }

}
