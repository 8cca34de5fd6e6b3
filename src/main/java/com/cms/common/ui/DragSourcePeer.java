/*
 * Drag-source logic that a component delegates to. The component must implement
 * DragGestureListener and DragSourceListener and forward their calls here, as the TimeLabel in
 * main does. This is because the constructor registers the component, not this object, with the
 * gesture recognizer, and startDrag is given the component as its listener. On a recognized
 * gesture, a subclass supplies the object, makeTransferable wraps it and the drag starts. While
 * the drag runs, cursors follow the drop action and positions are replayed to registered
 * MouseMotionListeners.
 */
package com.cms.common.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public abstract class DragSourcePeer implements DragSourceListener, DragGestureListener {
    //  State
    private int myActions;
    /**
     * Receives synthetic MOUSE_DRAGGED events from dragOver; adding removes first, so each
     * listener is held at most once.
     */
    private ArrayList mouseMotionListenerList = new ArrayList(1);
    private Component myComponent;

    //  Behaviour
    public DragSourcePeer(Component c, int sourceActions) {
        myComponent = c;
        myActions = sourceActions;
        // The cast throws ClassCastException unless c is a DragGestureListener.
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(myComponent, myActions, (DragGestureListener) c);
    }

    /**
     * Called on each recognized gesture; returning null means no drag starts.
     */
    abstract public Object getObjectToTransfer();

    public void addMouseMotionListenerForDragSourceDragEvents(MouseMotionListener l) {
        removeMouseMotionListenerForDragSourceDragEvents(l);//  in case it was previously registered
        mouseMotionListenerList.add(l);
    }

    public void removeMouseMotionListenerForDragSourceDragEvents(MouseMotionListener l) {
        mouseMotionListenerList.remove(l);
    }

    abstract public void dragDropEnd(DragSourceDropEvent dsde);

    public void dragEnter(DragSourceDragEvent dsde) {
        // ACTION_NONE means the current target does not accept the drop, so a no-drop cursor is
        // shown.
        if (dsde.getDropAction() == DnDConstants.ACTION_NONE) {
            if (myActions == DnDConstants.ACTION_COPY) {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
            } else {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
            }
        } else {
            if (myActions == DnDConstants.ACTION_COPY) {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
            } else {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
            }
        }
    }

    public void dragExit(DragSourceEvent dse) {
        if (myActions == DnDConstants.ACTION_COPY) {
            dse.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
        } else {
            dse.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
        }
    }

    public void dragOver(DragSourceDragEvent dsde) {
        // DragSourceDragEvent coordinates are in screen space, so they are converted to the
        // component's coordinates first.
        Point p = new Point(dsde.getX(), dsde.getY());
        SwingUtilities.convertPointFromScreen(p, myComponent);
        // The synthetic event carries no modifiers and a click count of 1.
        MouseEvent mme = new MouseEvent(myComponent, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, p.x, p.y, 1, false);

        for (int i = 0; i < mouseMotionListenerList.size(); i++) {
            ((MouseMotionListener) mouseMotionListenerList.get(i)).mouseDragged(mme);
        }
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        Transferable tran = makeTransferable(getObjectToTransfer());
        if (tran == null) {
            return;
        }
        if (myActions == DnDConstants.ACTION_COPY) {
            // The component is passed as the drag's listener, so it must also implement
            // DragSourceListener.
            dge.startDrag(DragSource.DefaultCopyDrop, tran, (DragSourceListener) myComponent);
        } else {
            dge.startDrag(DragSource.DefaultMoveDrop, tran, (DragSourceListener) myComponent);
        }
    }

    /**
     * Passes null and Transferable objects through unchanged. Anything else is wrapped so that its
     * toString() is offered as plain Unicode text and as a String, and a Serializable object is
     * also offered as itself.
     */
    static public Transferable makeTransferable(final Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Transferable) {
            return (Transferable) o;
        }

        final Class clazz = o.getClass();

        // Takes whatever follows "charset=" in the platform's plain-text Unicode flavor, so the
        // bytes match the flavor offered at df[0].
        final String encoding = DataFlavor.getTextPlainUnicodeFlavor().getMimeType().split("charset=")[1];

        return new Transferable() {
            // Order matters: getTransferData matches flavors by index 0, 1 and 2.
            DataFlavor[] df = o instanceof Serializable || o instanceof Externalizable ? new DataFlavor[]{DataFlavor.getTextPlainUnicodeFlavor(), DataFlavor.stringFlavor, new DataFlavor(clazz, "Serialized " + clazz.getName())} : new DataFlavor[]{DataFlavor.getTextPlainUnicodeFlavor(), DataFlavor.stringFlavor};

            public Object getTransferData(DataFlavor f)
                    throws UnsupportedFlavorException, IOException {
                if (df[0].equals(f)) {
                    // A fresh stream is built on each request from the object's current
                    // toString().
                    return new ByteArrayInputStream(o.toString().getBytes(encoding));
                }

                if (df[1].equals(f)) {
                    return o.toString();
                }

                if (df.length > 2 && df[2].equals(f)) {
                    return o;
                }
                throw new UnsupportedFlavorException(f);
            }

            public DataFlavor[] getTransferDataFlavors() {
                // A copy is returned so callers cannot alter the array that getTransferData reads.
                return df.clone();
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                for (int i = 0; i < df.length; i++) {
                    if (df[i].equals(f)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }


    /**
     * Demo: a label showing the clock, refreshed every 10 ms, that can be dragged as a copy of its
     * current text.
     */
    static public void main(String[] s) { // Test
        class TimeLabel extends JLabel implements DragSourceListener, DragGestureListener {

            /**
             * Built in a field initializer with this, so the gesture recognizer is installed while
             * the label is being constructed.
             */
            DragSourcePeer dsp = new DragSourcePeer(this, DnDConstants.ACTION_COPY) {
                public void dragDropEnd(final DragSourceDropEvent dsde) {}

                public Object getObjectToTransfer() {
                    return getText();
                }
            };

            /**
             * Each listener method only forwards to the peer, which is what the peer's casts in
             * its constructor and in dragGestureRecognized rely on.
             */
            public void dragDropEnd(final DragSourceDropEvent dsde) {
                dsp.dragDropEnd(dsde);
            }

            public void dragEnter(DragSourceDragEvent dsde) {
                dsp.dragEnter(dsde);
            }

            public void dragExit(DragSourceEvent dse) {
                dsp.dragExit(dse);
            }

            public void dragOver(DragSourceDragEvent dsde) {
                dsp.dragOver(dsde);
            }

            public void dropActionChanged(DragSourceDragEvent dsde) {
                dsp.dropActionChanged(dsde);
            }

            public void dragGestureRecognized(final DragGestureEvent dge) {
                dsp.dragGestureRecognized(dge);
            }
        }

        final TimeLabel time = new TimeLabel();

        Timer t = new Timer(10, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        time.setText(new Date().toString());
                    }
                });
            }
        });
        // Coalescing merges queued ticks into one when the event thread falls behind.
        t.setCoalesce(true);
        t.start();

        JFrame f = new JFrame();
        f.getContentPane().add(time);
        f.pack();
        f.setVisible(true);
    }
}
