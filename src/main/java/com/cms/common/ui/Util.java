/*
 * Collects every component below a root, for code that must reach all descendants at once.
 */
package com.cms.common.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenu;

public class Util {
   /**
    * The result excludes the root, has no duplicates and has no guaranteed order because it comes
    * from a HashSet.
    */
   public static Component[] getChildrenRecursive(Component c) {
      Set<Component> set = new HashSet<Component>();
      Util.addChildrenToSetRecursive(c, set);
      set.remove(c);
      return set.toArray(new Component[set.size()]);
   }

   private static void addChildrenToSetRecursive(Component c, Set<Component> set) {
      // A component already in the set is not expanded again, so no subtree is walked twice.
      if (!set.add(c))
         return;
      Component[] children = null;
      // JMenu items live in its popup, so getMenuComponents is used instead of getComponents.
      if (c instanceof JMenu) {
         children = ((JMenu) c).getMenuComponents();
      } else if (c instanceof Container) {
         children = ((Container) c).getComponents();
      }
      if (children != null) {
         for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            addChildrenToSetRecursive(child, set);
         }
      }
   }
}
