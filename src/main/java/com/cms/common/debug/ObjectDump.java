package com.cms.common.debug;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ObjectDump
{
	Writer out;
	private long id;
	private HashMap map;
	String[] skipNames = new String[] { "org", "sun", "javax", "java.net", "java.io", "java.lang.Class", "java.lang.Thread", };

	public ObjectDump(Writer out)
	{
		this.out = new BufferedWriter(out);
	}

	public synchronized void writeObject(Object o)
	{
		// The visited map is reset on every call, so a repeated dump writes every object again.
		// The id counter is not reset and keeps rising across calls.
		this.map = new HashMap(10000, (float) 0.75);

		// A null root writes nothing.
		if (o == null) return;
		try
		{
			this.writeObjectValue(o, o.getClass(), 0);
			this.out.write("\n");
			this.out.flush();
		}
		catch (Throwable t)
		{
			// On any failure the partial dump is ended with a newline and flushed before the stack
			// trace is printed.
			try
			{
				this.out.write("\n");
				this.out.flush();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			t.printStackTrace();
		}
	}

	private void writeObjectValue(Object o, Class c, int level) throws IOException, IllegalAccessException
	{
		this.pad(level);
		this.out.write("(" + c.getName() + " ");
		// Matching is by plain name prefix, so any class name beginning with "org", "sun" and so
		// on is shown as "?".
		if (this.skipClass(c))
		{
			this.out.write(" ? )\n");
			return;
		}

		// c is the declared type when called from writeFields, so a wrapper held in a field
		// declared as Object is dumped field by field instead of inline.
		if (c.isPrimitive() || c.equals(String.class) || c.equals(StringBuffer.class) || this.isWrapper(c))
		{
			if (o != null)
			{
				if (c.isPrimitive())
				{
					this.out.write(o.toString() + ")\n");
				}
				else
				{
					this.out.write(this.fixString(o.toString()) + ")\n");
				}
			}
			else
			{
				this.out.write("())\n");
			}

			return;
		}

		if (o == null)
		{
			this.out.write("())\n");
			return;
		}
		// Visited matches by identity but hashes with the object's own hashCode(). Equal but
		// distinct objects are therefore separate entries.
		Visited v = new Visited(o);

		String stringID = (String) this.map.get(v);
		if (stringID != null)
		{
			this.out.write(" (@" + stringID + "))\n");
			return;
		}

		// The id is recorded before recursing, so a reference back to this object prints "(@id)".
		stringID = this.nextStringID();
		this.out.write(" (" + stringID + ")\n");
		this.map.put(v, stringID);

		Object asArray;
		// Collections are dumped as their element arrays. A Map shows only its values, not its
		// keys.
		if ((asArray = this.tryCollectionToArray(c, o)) != null)
		{
			c = asArray.getClass();
			o = asArray;
		}

		if (c.isArray())
		{
			this.writeArray(o, c, level + 1);
		}
		else
		{
			this.writeFields(o, c, level + 1);
		}

		this.pad(level);

		this.out.write(")\n");

	}

	private boolean isWrapper(Class c)
	{
		return c.equals(Boolean.class) || c.equals(Byte.class) || c.equals(Character.class) || c.equals(Double.class) || c.equals(Float.class) || c.equals(Integer.class) || c.equals(Long.class) || c.equals(Short.class);
	}

	private String fixString(String string)
	{
		StringBuffer sb;
		if (string.length() > 30)
			sb = new StringBuffer(string.substring(0, 30));
		else
			sb = new StringBuffer(string);
		for (int i = 0; i < sb.length(); i++)
		{
			if (Character.isISOControl(sb.charAt(i)))
			{
				sb.setCharAt(i, '?');
			}
		}
		return sb.toString();
	}

	/**
	 * Searches only the interfaces declared by c and their super-interfaces. An interface
	 * inherited only through a superclass is not found, and such an object is dumped by its
	 * fields.
	 */
	private Object tryCollectionToArray(Class c, Object o)
	{

		Class[] interfaces = c.getInterfaces();
		for (int i = 0; i < interfaces.length; i++)
		{
			if (interfaces[i].equals(Collection.class))
			{
				return ((Collection) o).toArray();
			}
			else if (interfaces[i].equals(Map.class))
			{
				return ((Map) o).values().toArray();
			}
			Object result;
			if ((result = this.tryCollectionToArray(interfaces[i], o)) != null) return result;
		}

		return null;
	}

	private void writeArray(Object o, Class c, int level) throws IOException, IllegalAccessException

	{
		boolean shown = true;
		this.pad(level);
		this.out.write("[\n");
		int size = Array.getLength(o);
		Class arrayComponentClass = c.getComponentType();
		// A fresh Object never equals any element, so element 0 is always printed.
		Object lastEC = new Object();
		Object ec;
		for (int i = 0; i < size; ++i)
		{
			ec = Array.get(o, i);

			// A run of equal consecutive elements is shown as one ".." line, and the last element
			// is always printed. For [a,a,a,b] the output is index 0, "..", then index 3.
			if (valuesEqual(lastEC, ec) && i != size - 1)
			{
				if (shown)
				{
					this.pad(level);
					this.out.write("..\n");
				}
				shown = false;
				lastEC = ec;
				continue;
			}
			shown = true;

			// Right-aligns the index in 4 columns: index 7 gets 3 extra spaces and index 123 gets
			// 1.
			this.pad(level + 4 - Integer.toString(i).length());
			this.out.write(Integer.toString(i));
			if (ec != null)
				this.writeObjectValue(ec, ec.getClass(), level + 1);
			else
				this.writeObjectValue(ec, arrayComponentClass, level + 1);

			lastEC = ec;

		}
		this.pad(level);
		this.out.write("]\n");

	}

	private boolean valuesEqual(Object a, Object b)
	{
		if (a == null) return b == null;
		return a.equals(b);
	}

	private boolean skipClass(Class c)
	{
		String className = c.getName();
		for (int i = 0; i < this.skipNames.length; i++)
		{
			if (className.startsWith(this.skipNames[i])) return true;
		}
		return false;
	}

	private void writeFields(Object o, Class c, int level) throws IOException, IllegalAccessException

	{
		// Only fields declared by c itself are written, static ones included. Fields of
		// superclasses are not written.
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; ++i)
		{
			this.pad(level);
			this.out.write("(" + fields[i].getName());
			Field.setAccessible(fields, true);
			Class fieldClass = fields[i].getType();
			this.writeObjectValue(fields[i].get(o), fieldClass, level + 1);
			this.pad(level);
			this.out.write(")\n");

		}
	}

	private void pad(int i) throws IOException
	{
		for (int j = 0; j < i; ++j)
		{
			this.out.write(" ");
		}
	}

	private class Visited
	{
		Object o;

		Visited(Object o)
		{
			this.o = o;
		}

		public int hashCode()
		{
			return this.o.hashCode();
		}

		/**
		 * Compares by reference, unlike the hashCode above.
		 */
		public boolean equals(Object a)
		{
			return this.o == ((Visited) a).o;
		}
	}

	private synchronized String nextStringID()
	{
		StringBuffer sb = new StringBuffer(20);

		String numberAsString = Long.toString(this.nextID(), 16);
		sb.append("SEID");
		// Zero-pads to 16 hex digits, for example id 26 gives "SEID000000000000001a".
		for (int i = numberAsString.length(); i < 16; i++)
		{
			sb.append('0');
		}
		sb.append(numberAsString);
		return sb.toString();

	}

	private synchronized long nextID()
	{
		return ++this.id;
	}

	/**
	 * Demo for dumping.
	 */
	public static void main(String[] args)
	{
		StringBuffer left = new StringBuffer("left");
		String right = "right";
		Object[] a = new Object[] { left, new Object[] { left, right }, right };
		Object[] b = new Object[] { left, new Object[] { a, right }, right };
		Object[] c = new Object[] { left, new Object[] { left, b }, right };

		new ObjectDump(new PrintWriter(System.err, true)).writeObject(c);

	}
}
