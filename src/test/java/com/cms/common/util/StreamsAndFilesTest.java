/*
 * Tests for file and stream utilities: saving an object as a zipped file, loading images stored
 * next to a class, and an output stream that copies every write to several streams.
 * TemporaryFolder gives each test fresh files and deletes them afterwards.
 */
package com.cms.common.util;

import static org.junit.Assert.*;

import com.cms.common.util.io.MultiIOException;
import com.cms.common.util.io.OutputStreamException;
import com.cms.common.util.io.TeeOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamsAndFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void objectDeflaterSaverSavesAndLoadsAZippedObject() throws Exception {
		File file = tmp.newFile("object.z");
		HashMap<String, Object> object = new HashMap<String, Object>();
		object.put("list", Arrays.asList(1, 2));
		// The saved file is a real zip archive whose entry is named after the saver class's full
		// name, and loading it yields an equal map.
		ObjectDeflaterSaver.save(object, file);
		assertEquals(object, ObjectDeflaterSaver.load(file));
		try (ZipFile zip = new ZipFile(file)) {
			assertNotNull(zip.getEntry(ObjectDeflaterSaver.class.getName()));
		}
	}

	@Test
	public void packageImageLoaderLoadsAnImageBesideAClass() {
		// The image is a resource in the same package as this test class; the 3 by 2 size proves
		// that the right file was read.
		ImageIcon icon = new ImageIcon(PackageImageLoader.getImage(getClass(), "pixels.png"));
		assertEquals(3, icon.getIconWidth());
		assertEquals(2, icon.getIconHeight());
	}

	@Test
	public void packageImageLoaderGivesNullForAMissingImage() {
		assertNull(PackageImageLoader.getImage(getClass(), "missing.png"));
	}

	@Test
	public void teeWritesToEveryStream() throws IOException {
		ByteArrayOutputStream a = new ByteArrayOutputStream(), b = new ByteArrayOutputStream();
		TeeOutputStream tee = new TeeOutputStream(a, b);
		tee.write("hi".getBytes());
		tee.write('!');
		tee.close();
		assertEquals("hi!", a.toString());
		assertEquals("hi!", b.toString());
	}

	@Test
	public void teeCollectsFailuresAndStillWritesTheOthers() {
		OutputStream bad = new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		ByteArrayOutputStream good = new ByteArrayOutputStream();
		try {
			// bad is listed first and throws, yet good still receives byte 7. The failure surfaces
			// afterwards as one MultiIOException holding a single OutputStreamException, which
			// names the failing stream and wraps its original IOException.
			new TeeOutputStream(Collections.enumeration(Arrays.asList(bad, good))).write(7);
			fail();
		} catch (MultiIOException e) {
			OutputStreamException cause = (OutputStreamException) e.getNextException();
			assertSame(bad, cause.getOutputStream());
			assertEquals("disk full", cause.getException().getMessage());
			assertFalse(e.hasMoreExceptions());
		}
		assertArrayEquals(new byte[] { 7 }, good.toByteArray());
	}
}
