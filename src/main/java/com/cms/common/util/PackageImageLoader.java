/*
 * Loads an image packaged as a class-path resource into an AWT Image. getImage resolves the
 * location relative to the given class and copies the stream into memory one byte at a time. It
 * then hands the bytes to the default Toolkit, and returns null instead of throwing when the
 * resource is missing or reading fails.
 */
package com.cms.common.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PackageImageLoader{
    
    public static Image getImage(Class clazz, String location){
        try {
            InputStream is = clazz.getResourceAsStream(location);
            if (is == null){
                return null;
            }
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            while ((i = is.read()) != -1){
                baos.write(i);
            }
            baos.close();
            is.close();
            bis.close();
            baos.close();
            is.close();
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            return toolkit.createImage(baos.toByteArray());
        } catch (IOException ioe){
            System.out.println("The image " + location + " could not be loaded.");
            ioe.printStackTrace();
            return null;
        } 
    }
}
