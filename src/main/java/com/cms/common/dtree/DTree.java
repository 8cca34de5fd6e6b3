package com.cms.common.dtree;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * A Set of Strings based on a DTree data structure, "fast searching set
 * for huge collections." Adding lowers the priority of the calling thread.
 */
public final class DTree implements Set, Cloneable
{

   /** Magic mathematical number that creates the hash for this collection. */
   private int hashcode = 0;

   /** Keeps track of the size of this collection */
   private int size;

   /**
    * Stores nodes that are set to terminal. This is used only to speed up the
    * clean() method. Otherwise, we have to traverse the whole tree looking for
    * terminal nodes, and the bigger the tree is the slower that gets. Instead
    * we should keep track of terminal nodes so we can traverse the tree
    * upwards starting on each of them.
    */
   private HashSet terminalNodes;

   /** initialCapacity for the Hash based collection */
   private int initialCapacity = -1;

   /** loadFactor for the Hash based collection */
   private float loadFactor;

   /** Root Node */
   private Node root;

   /**
    * If user wants this collection to save memory, they should specify hard
    * removal, to actually eliminate the node from the Tree. Very slow.
    */
   private boolean hardRemove = false;

   /**
    * Allows you to specify the type of removal and the sizing of the set of
    * terminal nodes. With soft removal, when an item is removed from this
    * collection, the terminal value of the node is set to false and the word
    * removed from the hashcode. But the actual content may remain in the tree
    * until clean() is called.
    * 
    * @param hardRemoval
    * @param capacity
    * @param loadf
    */
   public DTree( boolean hardRemoval, int capacity, float loadf )
   {
      // initialCapacity stays -1 with the other constructor; clear() and clone() test for -1 to
      // choose the default HashSet.
      initialCapacity = capacity;
      loadFactor = loadf;
      hardRemove = hardRemoval;
      // HashSet rejects a negative capacity or a load factor that is not positive.
      terminalNodes = new HashSet( capacity, loadf );
      root = new Node( '\0' );
   }

   /**
    * Allows you to specify the type of removal to be performed.
    * 
    * @param hardRemoval
    *           true if you want this collection to remove things using... very
    *           slow algorithm.
    */
   public DTree( boolean hardRemoval )
   {
      // The root holds '\0' and is never part of a stored word. Its children are kept as a sibling
      // chain sorted by ascending char.
      hardRemove = hardRemoval;
      terminalNodes = new HashSet();
      root = new Node( '\0' );
   }

   /**
    * Magic method. Adds a String to the collection. If the String already
    * exists in the collection it'll return false. Be very careful when you add
    * items (that means don't do that). This method should always be fast, but
    * it's unpredictable on how fast it should be. If the items you're trying to
    * add don't have much difference the slower it would be. Try to add massive
    * collections of items as much as you can before ever doing any removals.
    */
   public boolean add( Object o )
   {
      // we lower this thread's priority so other more important things
      // (such as user interface) get priority over the tree magic
      Thread.currentThread().setPriority( Thread.MIN_PRIORITY );

      // A value that is not a String throws ClassCastException. The empty string marks the root
      // itself as terminal.
      String s = ( String ) o;
      Node currentNode = root;
      for ( int i = 0; i < s.length(); i++ )
      {
         currentNode = addCharTo( currentNode, s.charAt( i ) );
      }
      // if the current node is already terminal, the String is already
      // in the list :)
      if ( currentNode.isTerminal() )
      {
         return false;
      }
      else
      {
         // terminalNodes grows only here. A soft removal leaves the entry in place for clean() to
         // find.
         currentNode.setTerminal( true );
         terminalNodes.add( currentNode );
         size++;
         // The sum of the members' String hashes, wrapping on overflow, as Set.hashCode requires.
         // Removal subtracts the same amount.
         hashcode += s.hashCode();
         return true;
      }
   }

   /**
    * Adds a char to the tree below the given parent. Creates a new child node
    * unless a child with that character already exists.
    * 
    * @param parent
    *           The parent Node of this character.
    * @param c
    *           The character to add to the collection.
    * @return the existing child if the character exists below parent,
    *         otherwise the new Node.
    */
   Node addCharTo( Node parent, char c )
   {
      // Returns the node for c among parent's children, creating it if absent. The chain stays in
      // ascending order, which is what gives alphabetical iteration.
      if ( parent.getChild() == null )
      {
         Node newNode = new Node( c );
         parent.setChild( newNode );
         newNode.setParent( parent );
         return newNode;
      }

      Node child = parent.getChild();
      // The walk stops at the first sibling whose char is not less than c, or at the last sibling.
      while ( child.getNext() != null & child.getValue() < c )
      {
         child = child.getNext();
      }

      if ( child.getValue() == c )
      {
         return child;
      }

      // Every sibling is smaller than c, so the new node is appended after the last one.
      if ( child.getValue() < c )
      {
         Node newNode = new Node( c );
         Node next = child.getNext();
         child.setNext( newNode );
         newNode.setPrev( child );
         // All siblings share one parent.
         newNode.setParent( child.getParent() );
         newNode.setNext( next );
         if ( next != null )
         {
            next.setPrev( newNode );
         }
         return newNode;
      }
      // child.getValue() > c
      if ( child.getPrev() == null )
      {
         // child is the first sibling, so the new node becomes the parent's first child.
         Node newNode = new Node( c );
         parent.setChild( newNode );
         newNode.setParent( parent );
         newNode.setNext( child );
         child.setPrev( newNode );
         return newNode;
      }
      else
      {
         // The new node is spliced in between child's previous sibling and child.
         Node newNode = new Node( c );
         newNode.setParent( parent );
         child.getPrev().setNext( newNode );
         newNode.setPrev( child.getPrev() );
         newNode.setNext( child );
         child.setPrev( newNode );
         return newNode;
      }

   }

   /**
    * More expensive than size(). This method counts the amount of nodes
    * stored on this tree. This may have little interest outside, this would be
    * to see the way the tree cleans it self.
    * 
    * @return the number of nodes below the root
    */
   public int countNodes()
   {
      // Minus 1 so the root is not counted.
      return countNodes( root ) - 1;
   }

   /** Used by countNodes() */
   private int countNodes( Node start )
   {
      if ( start == null )
      {
         return 0;
      }
      else
      {
         return countNodes( start.getNext() ) + countNodes( start.getChild() ) + 1;
      }
   }

   public int size()
   {
      return size;
   }

   public boolean isEmpty()
   {
      return size == 0;
   }

   public boolean contains( Object o )
   {
      String s = ( String ) o;
      Node currentNode = root;
      // The loop stops early when some char has no node. A stored prefix only counts if its node
      // is terminal: with "cart" stored, "car" gives false.
      for ( int pos = 0; currentNode != null && pos < s.length(); pos++ )
      {
         currentNode = currentNode.findChildWithValue( s.charAt( pos ) );
      }
      if ( currentNode == null )
      {
         return false;
      }
      else
      {
         return currentNode.isTerminal();
      }
   }

   /**
    * Uses a special DTreeIterator to easy the pain of searching through the
    * tree.
    */
   public Iterator iterator()
   {
      return new DTreeIterator( root );
   }

   public Object[] toArray()
   {
      Object[] data = new Object[size()];
      Iterator it = iterator();
      int i = 0;
      while ( it.hasNext() )
      {
         data[i] = it.next();
         i++;
      }
      return data;
   }

   public Object[] toArray( Object[] a )
   {
      // Any array type other than String[], Object[] included, throws. A String[] that is too
      // small is replaced by a new one of exactly size().
      if ( a instanceof String[] )
      {
         if ( a.length >= size() )
         {
            Iterator it = iterator();
            int i = 0;
            while ( it.hasNext() )
            {
               a[i] = it.next();
               i++;
            }
         }
         else
         {
            return toArray( new String[size()] );
         }
      }
      else
      {
         throw new ArrayStoreException( "Only elements of type String are " + "stored in this Set" );
      }
      return a;
   }

   public boolean remove( Object o )
   {
      boolean result = false;
      if ( hardRemove )
      {
         result = removeHard( o );
      }
      else
      {
         result = removeSoft( o );
      }
      if ( result )
      {
         // removeSoft and removeHard leave size unchanged; only this method decrements it.
         size--;
      }

      return result;
   }

   /**
    * Soft remove will remove the terminal tag of the object's node and
    * update the hash code; the next call to clean would eliminate the object.
    */
   public boolean removeSoft( Object o )
   {
      String s = ( String ) o;
      Node currentNode = root;
      for ( int pos = 0; currentNode != null && pos < s.length(); pos++ )
      {
         currentNode = currentNode.findChildWithValue( s.charAt( pos ) );
      }
      if ( currentNode == null )
      {
         return false;
      }
      else
      {
         if ( !currentNode.isTerminal() )
         {
            return false;
         }
      }
      // The node stays in the tree and in terminalNodes until clean() is called.
      currentNode.setTerminal( false );
      hashcode -= s.hashCode();

      return true;
   }

   /**
    * Hard remove will take out a node and remove all the way up until a child
    * pointer is reached. It'll also cause iterators to fail accordingly to
    * their thread unprotected status :) Be gentle with this method. It may
    * dissolve good nodes in this collection making it less usable. However, if
    * you specify hard removal you won't have much control of it anyway.
    */
   public boolean removeHard( Object o )
   {
      String s = ( String ) o;
      Node currentNode = root;
      for ( int pos = 0; currentNode != null && pos < s.length(); pos++ )
      {
         currentNode = currentNode.findChildWithValue( s.charAt( pos ) );
      }
      if ( currentNode == null || currentNode.isTerminal() == false )
      {
         return false;
      }
      // Unlike soft removal, the node leaves terminalNodes at once and its dead branch is pruned
      // now.
      currentNode.setTerminal( false );
      terminalNodes.remove( currentNode );
      removeUpwards( currentNode );
      hashcode -= s.hashCode();
      return true;
   }

   private boolean remove_for_Iterator( Object o )
   {
      // Goes through remove() so that size is updated for iterator removals.
      return remove( o );
   }

   /**
    * This method cleans up nodes after soft removal. Receives no parameters.
    * 
    * @return true if some part of the tree was cleaned.
    */
   public boolean clean()
   {
      // Drops every terminalNodes entry that is no longer terminal and prunes its dead branch.
      boolean result = false;
      Iterator it = terminalNodes.iterator();
      Node node;
      while ( it.hasNext() )
      {
         node = ( Node ) it.next();
         if ( !node.isTerminal() )
         {
            result = true;
            it.remove();
            // a node already detached by an earlier removal has no parent
            if ( node.getParent() != null )
            {
               removeUpwards( node );
            }
         }
      }
      return result;
   }

   /** Called by clean and removeHard, not to be exposed. */
   private void removeUpwards( Node node )
   {
      // Climbs from node, killing nodes until it reaches one that has a child, is still terminal,
      // or is the root.
      Node current = node;
      Node parent;
      while ( current != root )
      {
         // if the current node has any children it should stop
         if ( current.getChild() != null )
         {
            return;
         }
         // if the current is still terminal, the it has already a word
         // assigned so it should stop deleting
         if ( current.isTerminal() )
         {
            return;
         }
         // the parent will become the current node after this
         parent = current.getParent();
         // current should remove it's pointers to other nodes
         current.kill();
         current = parent;
         // parent is at this point a good candidate for removal
      }
   }

   public boolean containsAll( Collection c )
   {
      Iterator it = c.iterator();
      Object o;
      while ( it.hasNext() )
      {
         try
         {
            o = it.next();
            if ( !contains( o ) )
            {
               return false;
            }
         }
         catch ( Exception e )
         {
            // obviously, o is not a String
            return false;
         }
      }
      return true;
   }

   public boolean addAll( Collection c )
   {
      boolean result = false;
      Iterator it = c.iterator();
      while ( it.hasNext() )
      {
         // The non-short-circuit |= adds every element, even after one add has returned true.
         result |= add( it.next() );
      }
      return result;
   }

   public boolean retainAll( Collection c )
   {
      Iterator it = iterator();
      boolean result = false;
      while ( it.hasNext() )
      {
         if ( !c.contains( it.next() ) )
         {
            it.remove();
            result = true;
         }
      }
      return result;
   }

   public boolean removeAll( Collection c )
   {
      boolean result = false;
      Iterator it = c.iterator();
      while ( it.hasNext() )
      {
         // |= keeps removing after the first success.
         result |= remove( it.next() );
      }
      return result;
   }

   public void clear()
   {
      size = 0;
      hashcode = 0;
      // water the root :)
      root.setChild( null );
      if ( initialCapacity > -1 )
      {
         terminalNodes = new HashSet( initialCapacity, loadFactor );
      }
      else
      {
         terminalNodes = new HashSet();
      }
   }

   public boolean equals( Object o )
   {
      if ( o == this )
      {
         return true;
      }

      if ( o.getClass() != getClass() )
      {
         return false;
      }

      // A cheap hash mismatch rejects before the size check and the containment checks in both
      // directions.
      if ( o.hashCode() != hashCode() )
      {
         return false;
      }

      DTree dTree = ( DTree ) o;

      if ( dTree.size() != size() )
      {
         return false;
      }

      for ( Object element : dTree )
      {
         if ( !contains( element ) )
         {
            return false;
         }
      }

      for ( Object element : this )
      {
         if ( !dTree.contains( element ) )
         {
            return false;
         }
      }

      return true;
   }

   public int hashCode()
   {
      return hashcode;
   }

   /**
    * Creates from the node the word to which it belongs, or null if the node
    * is not terminal. Nodes should never be available outside an iterator.
    */
   String getWord( Node target )
   {
      // Builds the word by following parent links up to the root and prepending each char. For
      // example, nodes c, a, t give "cat".
      if ( !target.isTerminal() )
      {
         return null;
      }
      StringBuffer buffer = new StringBuffer();
      Node currentNode = target;
      while ( currentNode != root )
      {
         buffer.insert( 0, currentNode.getValue() );
         currentNode = currentNode.getParent();
      }
      return buffer.toString();
   }

   public Object clone()
   {
      DTree newDTree;
      // The copy is built by re-adding each member, so soft-removed leftovers are not carried
      // over. Adding lowers the calling thread's priority.
      if ( initialCapacity != -1 )
      {
         newDTree = new DTree( hardRemove, initialCapacity, loadFactor );
      }
      else
      {
         newDTree = new DTree( hardRemove );
      }
      Iterator it = iterator();
      while ( it.hasNext() )
      {
         newDTree.add( it.next() );
      }
      return newDTree;
   }

   /**
    * <p>
    * Inner Class that creates an Iterator over the words stored below a node
    * of the Tree, in alphabetical order.
    * </p>
    * <p>
    * This Iterator is not thread-safe and doesn't lock the DTree. Its remove()
    * removes the last returned word from the DTree.
    * </P>
    */
   class DTreeIterator implements Iterator
   {
      Iterator iter;

      String lastWord = null;

      public DTreeIterator( Node startNode )
      {
         iter = new OrderedTerminalNodeIterator( startNode );
      }

      public boolean hasNext()
      {
         return iter.hasNext();
      }

      public Object next()
      {
         lastWord = getWord( ( Node ) iter.next() );
         return lastWord;
      }

      public void remove()
      {
         // remove() before any next() is refused.
         if ( lastWord == null )
         {
            throw new IllegalStateException( "First object has not been retrieved" );
         }
         remove_for_Iterator( lastWord );
      }
   }

   /**
    * Returns an array of completions or Strings beginning with the string
    * parameter.
    * 
    * @param string
    * @return the stored Strings starting with the given prefix
    */
   public String[] getCompletions( String string )
   {
      int current_length = 0;
      Node currentNode = root;
      // The prefix node is located char by char. & evaluates both conditions, and both are cheap.
      for ( ; current_length < string.length() & currentNode != null; current_length++ )
      {
         currentNode = currentNode.findChildWithValue( string.charAt( current_length ) );
      }
      // If some prefix char has no node, the result is an empty array. An empty prefix starts at
      // the root.
      if ( currentNode == null )
      {
         return new String[0];
      }
      LinkedList wordList = new LinkedList();
      Iterator it = new DTreeIterator( currentNode );
      while ( it.hasNext() )
      {
         wordList.add( it.next() );
      }
      String[] arrayOfWords = new String[wordList.size()];
      int pos = 0;
      it = wordList.iterator();
      while ( it.hasNext() )
      {
         arrayOfWords[pos++] = ( String ) it.next();
      }
      return arrayOfWords;
   }
}
