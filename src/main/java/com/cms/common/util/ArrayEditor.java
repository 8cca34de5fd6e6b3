package com.cms.common.util;

import java.lang.reflect.Array;

/**
	Objects can be added to and removed from arrays,
	and new copies can be made. Each operation returns
	a new array of the same component type.
*/
public final class ArrayEditor
{
    public static Object[] add(Object o, Object[] arr)
    {
        Object[] ret = makeArrayLike(arr, arr.length+1);

        System.arraycopy(
            arr, 0,
            ret, 0,
            arr.length
            );

        ret[ret.length-1] = o;

        return ret;
    }

    /**
	If arr contains any instances of o (tested by
	calling o.equals(arr[i])), the last instance
	encountered will be removed from arr
	(remaining array shifted left one).
	If arr does not contain o, the original
	array is returned.
	*/
    public static Object[] remove(Object o, Object[] arr)
    {
        for(int i=arr.length-1;i>=0;--i)
        {
            // o must be non-null; elements of arr may be null.
            if ( o.equals(arr[i]) )
            {
                return remove(i, arr);
            }
        }
        return arr;
    }

    public static Object[] removeAll(Object o, Object[] arr)
    {
        // Walks backwards so indices below i stay valid after each removal shortens arr.
        for(int i=arr.length-1;i>=0;--i)
        {
            if ( o.equals(arr[i]) )
            {
                arr = remove(i, arr);
            }
        }
        return arr;
    }

    /**
    @param idx the index of the array which should be removed
    @param arr the array to be altered
    @return a new array with arr's element removed
    */
    public static Object[] remove(int idx, Object[] arr)
    {
        Object[] tmp = makeArrayLike(arr, arr.length-1);

        System.arraycopy(arr, 0, tmp, 0, idx);

        // idx must lie within arr; e.g. length 5, idx 2 copies arr[3..4] into tmp[2..3].
        System.arraycopy(
            arr,
            idx+1,
            tmp,
            idx,
            tmp.length-idx
            );

        return tmp;
    }

    /**
    * Perform an integral copy of an array
    */
    public static Object[] copy(Object[] arr)
    {
        Object[] tmp = makeArrayLike(arr, arr.length);
        System.arraycopy(arr, 0, tmp, 0, arr.length);
        return tmp;
    }

    private static Object[] makeArrayLike(Object[] example, int length)
    {
        // Using the source's component type keeps a String[] a String[]; adding an object of
        // another type throws ArrayStoreException.
        Class cl = example.getClass().getComponentType();
        return(Object[])Array.newInstance(cl,length);
    }

}
