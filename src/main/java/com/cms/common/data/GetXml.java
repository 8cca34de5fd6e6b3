package com.cms.common.data;

/**
 * Interface fields are implicitly static, so HARDCODED_ENCODING is shared by all implementers.
 */
public interface GetXml
{
   /**
    This is the constant encoding for the XML files that we generate.
   */
   public final static String HARDCODED_ENCODING = "utf-8";

   /**
    This will convert the current model's state to an xml representation of
    its data.
   */
   String getXml();
}
