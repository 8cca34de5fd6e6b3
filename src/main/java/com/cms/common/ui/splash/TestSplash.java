package com.cms.common.ui.splash;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.component.CmsLabel;
import com.cms.common.ui.component.CmsPanel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class TestSplash extends CmsPanel {
	
	private CmsLabel lblImage;
	private CmsLabel lblCopyright;
	
	private Icon image;
	
	public TestSplash(final Icon image) {
		super();
		
		this.image = image;
		init();
	}

	private void init() {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.setBackground(CmsUIDefaults.getColorWhite());
		this.setBorder(BorderFactory.createLineBorder(CmsUIDefaults.getColorBlack()));
		
		lblImage = new CmsLabel();
		lblImage.setIcon(image);
		
		lblCopyright = new CmsLabel("Copyright 2003 - 2007 Example Vendor Inc., All rights reserved.");
		lblCopyright.setBackground(CmsUIDefaults.getColorWhite());
		
		this.setLayout(new GridBagLayout() );
		// The image row takes all extra vertical space (weighty 1.0). The text row stretches only
		// horizontally.
		add(lblImage, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 5, 5));
		add(lblCopyright, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 5, 5));
	
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		lblImage.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		lblCopyright.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
}
