/*
 * Stores one serializable object in a file as a zip archive and reads it back. save creates a
 * single entry named after this class's fully qualified name and writes the object into it with
 * Java serialization. load moves to the first entry and deserializes from it, so a file written by
 * save can be read back by load.
 */
package com.cms.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ObjectDeflaterSaver {
	
	 
	public static void save(Serializable object, File file) throws IOException{
	  FileOutputStream raw = null;
		try{
			raw = new FileOutputStream(file);
			ZipOutputStream zip = new ZipOutputStream(raw);	
			
			final ZipEntry ze = new ZipEntry(ObjectDeflaterSaver.class.getName());
			zip.putNextEntry(ze);
			
			ObjectOutputStream oos = new ObjectOutputStream(zip);
			
			zip.flush();
			oos.writeObject(object);

			// The object has to be written before the entry is closed so that its bytes land
			// inside that entry.
			zip.closeEntry();
			
			oos.flush();
			
			zip.finish();
			zip.flush();
			raw.flush();
			oos.close();
			zip.close();
			raw.close();
		} finally {
			if (raw != null){
				raw.close();
			}
		}
	}
	
	public static Object load(File file) throws IOException,
			ClassNotFoundException {
		FileInputStream raw = null;
		try{
			raw = new FileInputStream(file);
			ZipInputStream zip = new ZipInputStream(raw);
			
			// The entry name is not checked, so whatever entry comes first is read.
			zip.getNextEntry();
		
			ObjectInputStream ois = new ObjectInputStream(zip);
			
			return ois.readObject();
		} finally {
			if (raw != null){
				raw.close();
			}
		}
	
	}
}
