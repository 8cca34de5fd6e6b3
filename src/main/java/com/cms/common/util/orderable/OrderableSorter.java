/*
 * Sorts Orderable items so that each one precedes any item that must come after it, building the
 * result from the end backwards. sort(Orderable[]) starts at an unordered element and follows the
 * chain of later elements found by findLaterValue until it reaches one with nothing after it, then
 * prepends that element to the result. sort(List) runs the same sort through a temporary array.
 */
package com.cms.common.util.orderable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OrderableSorter {

    /**
     * Only static methods are offered, so instances are never needed.
     */
    private OrderableSorter() {
    }

    /**
     * Rearranges the array in place; if a loop is detected the array is left untouched, because it
     * is only written after every element has been placed.
     */
    public static void sort(Orderable[] orderable) throws OrderableLoopException {
        ArrayList unordered = new ArrayList(orderable.length);
        LinkedList ordered = new LinkedList();
        {
            for (int i = 0; i < orderable.length; i++) {
                unordered.add(orderable[i]);
            }
        }
        Orderable currentValue = null;
        Orderable laterValue = null;
        int iterations = 0;
        while (unordered.size() != 0) {
            // Each chain starts from the last remaining element, so the input order affects where
            // unconstrained items land.
            if (currentValue == null)
                currentValue = (Orderable) unordered.get(unordered.size() - 1);
            laterValue = findLaterValue(currentValue, unordered);
            if (laterValue == null) {
                // no remaining element has to come after currentValue. so,
                // remove it and add it to the top of the ordered list.
                ordered.addFirst(currentValue);
                unordered.remove(currentValue);
                currentValue = null;
                iterations = 0;
            } else if (iterations > unordered.size()) {
                throw new OrderableLoopException("Orderable " + laterValue +
                                                 " is part of an unsatisfiable loop");
            } else {
                // there is some unordered element after currentValue.
                // so, it becomes the new current value.
                currentValue = laterValue;
                iterations++;
            }
        }
        // copy the items from the ordered list into the original array.
        {
            int index = 0;
            for (Iterator iterator = ordered.iterator();
                 iterator.hasNext(); ) {
                orderable[index++] = (Orderable) iterator.next();
            }
        }
    }

    /**
     * Returns the first unordered element that must follow currentValue, checking both sides so
     * that either element may declare the constraint.
     */
    private static Orderable findLaterValue(Orderable currentValue,
                                            List unordered) {
        for (Iterator iterator = unordered.iterator(); iterator.hasNext(); ) {
            Orderable value = (Orderable) iterator.next();
            // The identity check keeps an element from being reported as later than itself.
            if ((value != currentValue) &&
                    (value.definatelyAfter(currentValue) ||
                     currentValue.definatelyBefore(value))) {
                return value;
            }
        }
        return null;
    }

    public static void sort(List list) throws ClassCastException, OrderableLoopException {
        Orderable[] orderables = new Orderable[list.size()];
        {
            int i = 0;
            for (Iterator iterator = list.iterator();
                 iterator.hasNext(); ) {
                orderables[i++] = (Orderable) iterator.next();
            }
        }
        sort(orderables);
        // Clearing only after a successful sort leaves the list unchanged when a loop is found.
        list.clear();
        for (int j = 0; j < orderables.length; j++) {
            list.add(orderables[j]);
        }
    }
}
