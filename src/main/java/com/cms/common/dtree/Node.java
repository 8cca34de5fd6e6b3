package com.cms.common.dtree;

/**
 * <p>
 * Node is a Class that participates on a kind of Decision Tree. Units of
 * information are held inside Nodes which have pointers to other Nodes. Those
 * Nodes' children are of various types:
 * </p>
 * 
 * <p>
 * <b>nil:</b> It has no Next, Prev, or Child: This is a Terminal Node. <br/>
 * <b>Adopted Child:</b> It has one or more Next, it's the first child <br/>
 * <b>Adopted Sibling:</b> It has one or more Next, it's a child of an already
 * existing child.<br/>
 * <b>Mixed Adopted:</b> It is the Next Child with greater value than the
 * existing one. Most of it's Nodes will belong to a terminal child.<br/>
 * <b>Parent:</b> It unites a node label with it's subsequent values.<br/>
 * <b>Ancestor:</b> It has pointers all the way to the top and is not a child
 * Node.<br/>
 * </p>
 */
final class Node
{
   /** This is a Terminal Node */
   boolean terminal = false;

   /** Next child in sequence */
   Node next;

   /** Previous child */
   Node prev;

   /** First child */
   Node child;

   /** A parent Node always has a subsequent Node */
   Node parent;

   /** This really shouldn't be set to anything -> '\000' */
   char value = '\000';

   Node( char c )
   {
      value = c;
   }

   /** Set this Node's value to c. */
   void setValue( char c )
   {
      value = c;
   }

   /** Set it's parent */
   void setParent( Node p )
   {
      parent = p;
   }

   /** Gets it's parent */
   Node getParent()
   {
      return parent;
   }

   /** Gets it's value */
   char getValue()
   {
      return value;
   }

   /** Set it's next */
   void setNext( Node n )
   {
      next = n;
   }

   /** Set it's prev */
   void setPrev( Node p )
   {
      prev = p;
   }

   /** Set it's child */
   void setChild( Node c )
   {
      child = c;
   }

   /** It's child */
   Node getChild()
   {
      return child;
   }

   /** it's next */
   Node getNext()
   {
      return next;
   }

   /** it's prev */
   Node getPrev()
   {
      return prev;
   }

   /**
    * A node is considered terminal only if it references a word in which it's
    * antecessors should be included for a true value. This means that a
    * terminal node doesn't necesarily have no children.
    */
   boolean isTerminal()
   {
      return terminal;
   }

   /** setTerminal */
   void setTerminal( boolean t )
   {
      terminal = t;
   }

   /**
    * Kill is a method that will remove most pointers so this Node is orphan. In
    * case any job orders it to simply eliminate the node, kill would be used
    * rather than just setting the parent to null and waiting for GC. A clean
    * would only delete the content's and this Node would be left as-is, taking
    * memory space.
    */
   void kill()
   {
      if ( next == null )
      {
         if ( prev == null )
         {
            // A node with no prev is taken to be its parent's first child, so parent must be set
            // here; with no next either, the parent is left with no children.
            parent.setChild( null );
         }
         else
         {
            prev.setNext( null );
            prev = null;
         }
      }
      else
      {
         if ( prev == null )
         {
            // The second child becomes the parent's first child.
            parent.setChild( next );
            next.setPrev( null );
            next = null;
         }
         else
         {
            prev.setNext( next );
            next.setPrev( prev );
            next = null;
            prev = null;
         }
      }
      // The child pointer is kept, so this node's own subtree stays attached to it.
      parent = null;
   }

   /**
    * FindChildWithValue is a method that will look for a child with the right
    * value among the ordered children.
    */
   Node findChildWithValue( char c )
   {
      if ( child == null )
      {
         return null;
      }

      Node currentChild = child;

      // Children are kept in ascending value order, so the scan stops at the first child not below
      // c, or at the last child. With children 'a','c','f', looking for 'd' stops on 'f'.
      while ( currentChild.next != null && currentChild.value < c )
      {
         currentChild = currentChild.next;
      }

      // The stopping child may be larger than c, or smaller when the list ran out; only an exact
      // match is returned, otherwise null.
      if ( currentChild.value == c )
      {
         return currentChild;
      }

      return null;
   }

   @Override
   public boolean equals( Object o )
   {
      // Identity only: two Nodes with equal values and links still differ.
      return this == o;
   }
}
