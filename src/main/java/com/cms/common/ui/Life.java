/*
 * Three life states as ints, DEAD 0, COMA 1 and ALIVE 2, settable with an optional cursor.
 */
package com.cms.common.ui;

import java.awt.Cursor;

public interface Life {
    public static final int DEAD = 0;
    public static final int COMA = 1;
    public static final int ALIVE = 2;

    public void setLife(int state);

    public void setLife(Cursor cursor, int state);

    public boolean isAlive();

}
