/*
 * Event carrying a new title together with its source.
 */
package com.cms.common.ui;

import java.util.EventObject;

public class TitleChangeEvent extends EventObject {
   public TitleChangeEvent(Object source, String title) {
      super(source);
      this.title = title;
   }

   public String getTitle() {
      return title;
   }

   private String title;
}
