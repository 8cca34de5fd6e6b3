package com.cms.common.util;

import java.util.LinkedList;

/**
 * Allows for creating and appending to byte arrays
 * without knowing the final length beforehand. Bytes are
 * stored in a list of fixed-size blocks.
 */
public class ByteArrayBuilder
{
    private byte[] currentArray;
	private int increment;
	private int currentIndex;
	private int size;
	private LinkedList arrays = new LinkedList();

	/**
	 *
	 * @param increment sets the array size increment for storing byte streams
	 * of unknown length.
	 */
	public ByteArrayBuilder(int increment)
	{
		if(increment<1) throw new IllegalArgumentException("Increment must be >= 1");
		this.currentArray = new byte[increment];
		this.increment = increment;
		this.currentIndex = 0;
		this.size = 0;
	}

	public void write(byte b)
	{
		// A full block is stored only when the next byte arrives, so currentIndex is 0 only when
		// nothing was written since construction, clear or flush.
		if(this.currentIndex == this.increment)
		{
			// store newly filled array
			this.arrays.add(this.currentArray);

			// initialize next array
			this.currentArray = new byte[this.increment];

			// reset index
			this.currentIndex = 0;
		}

		// put byte in current array and increment index
        this.currentArray[this.currentIndex++] = b;

        // increment size
        ++this.size;
	}

    public void write(byte[] b)
    {
		for(int i=0;i<b.length;++i)
		{
			write(b[i]);
		}
    }

	/**
	 * Clears all content, resetting size to 0
	 */
	public void clear()
	{
		this.arrays.clear();
		// The old current block is kept; its stale bytes are overwritten before they are ever
		// read.
		this.currentIndex = 0;
		this.size = 0;
	}

    public byte[] flushToArray()
	{
		if(this.currentIndex > 0)
		{
			// store final array that has at least one byte in it
			this.arrays.add(this.currentArray);

			byte[] fin = new byte[size];
			int j=0;

			// get first array
			this.currentArray = (byte[])this.arrays.removeFirst();

			// copy
			while(j<this.size)
			{
				// Blocks are consumed in order; e.g. increment 4, size 10: indices 0-3, 4-7, then
				// 8-9 from the last block.
				fin[j] = this.currentArray[j % this.increment];
				++j;

				// swap if needed
				if(j % this.increment == 0 && this.arrays.size()>0)
				{
					this.currentArray = (byte[])this.arrays.removeFirst();
				}
			}

			// initialize next array
			this.currentArray = new byte[this.increment];

			// reset index
			this.currentIndex = 0;

			// reset size
			this.size = 0;

            // return copy
			return fin;
		}
		else
		{
			this.arrays.clear();
			return new byte[0];
		}
	}
}
