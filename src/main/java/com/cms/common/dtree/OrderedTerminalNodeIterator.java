package com.cms.common.dtree;

import java.util.Iterator;

/**
 * <p>
 * OrderedTerminalNodeIterator allows the resulting iteration on a tree
 * to be sorted A-Z (alphabetically). To use this class, it is recommended that
 * a TerminalNode be provided as parameter for the constructor.
 * </P>
 * 
 * <p>
 * OrderedTerminalNodeIterator also impements a TerminalNode Only Iterator
 * sequence. This makes information retrievable faster as all children can be
 * ignored. If there is a larger base of Non-Terminal nodes than Terminal, then
 * this would provoke a performance decrease, specifically on the helper
 * getNextDown() method.
 * </p>
 * 
 * @see Node
 */

public final class OrderedTerminalNodeIterator implements Iterator
{
   Node node;

   Node localRoot;

   private boolean initialized = false;

   public OrderedTerminalNodeIterator( Node root )
   {
      localRoot = root;
      // The first terminal node is found here, so hasNext() is correct before any call to next().
      node = initializeNext( root );
   }

   private Node initializeNext( Node prev )
   {
      if ( prev == null )
      {
         return null;
      }

      if ( initialized )
      {
         // move on
         return getNextDown( prev );
      }
      // we're at the beginning so we suposse that the localRoot
      // is represented.
      initialized = true;
      // On the first call a terminal root is itself the first result; otherwise the flag is
      // already set, so the recursive call below starts the normal search from the root.
      if ( localRoot.isTerminal() )
      {
         return localRoot;
         // waiting for a next() call...
      }
      // the previous node is a local root, it should not be included
      // but this is a recursive method, if it is not terminal, I need
      // to move on
      return initializeNext( prev );
   }

   /**
    * Descends through first children until it meets a terminal node. A terminal node with children
    * is returned before them, and a non-terminal node with no children sends the search sideways
    * or up.
    */
   private Node getNextDown( Node prev )
   {
      if ( prev.getChild() != null )
      {
         // there's children down
         Node current = prev.getChild();
         if ( current.isTerminal() )
         {
            return current;
         }
         else
         {
            // recursive method
            return getNextDown( current );
         }
      }
      // if not, there's no more down
      else
      {
         // there may be more nodes up
         return getNextUp( prev );
      }
   }

   private Node getNextUp( Node prev )
   {
      // Keeps the walk inside the subtree: once the root is reached, no sibling of it is visited.
      if ( prev == localRoot ) return null;
      if ( prev.getNext() != null )
      {
         return getNextRight( prev );
      }

      Node parent = prev.getParent();
      if ( parent == localRoot )
      {
         // the Iterator ends here, parent is the initial parameter
         // therefore we should stop at it.
         return null;
      }

      // The parent was passed on the way down, so climbing never returns it again; only its next
      // sibling is tried.
      return getNextUp( parent );
   }

   private Node getNextRight( Node prev )
   {
      // if getNext() would have returned null, this method was not
      // called
      Node next = prev.getNext();
      // A non-terminal sibling is not returned, but its children are still searched.
      if ( next.isTerminal() )
      {
         // congratulations, you've found your next
         return next;
      }
      return getNextDown( next );
   }

   public boolean hasNext()
   {
      return node != null;
   }

   public Object next()
   {
      Node returnValue = node;
      // Past the end node is null, so next() returns null rather than throwing
      // NoSuchElementException.
      node = initializeNext( node );
      return returnValue;
   }

   public void remove()
   {
      throw new UnsupportedOperationException( "Nodes may only be operated on indirectly " + "through DTree methods." );
   }

}
