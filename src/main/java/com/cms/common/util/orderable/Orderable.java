/*
 * Contract for items that state pairwise ordering constraints against other objects.
 */
package com.cms.common.util.orderable;

public interface Orderable {

    public boolean definatelyAfter(Object other);
    public boolean definatelyBefore(Object other);

}
