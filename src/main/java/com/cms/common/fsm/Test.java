/*
 * Drives a small machine: the first firing of the shared trigger moves start to waitingForAllData.
 * Each later firing counts data through an internal transition and checks a guard that moves to
 * gotData once the count reaches five.
 */
package com.cms.common.fsm;

public class Test {
    public static void main(String [] args) {
        FSM fsm = new FSM();

        // Create a trigger
        Trigger dataReceivedTrigger = new Trigger();
        // Registering the machine makes each fire() call triggerFired on it.
        dataReceivedTrigger.addTriggerListener(fsm);

        State start = new State("start");
        State waitingForAllData = new State("waitingForAllData");

        InternalTransition gotMoreData =
            new InternalTransition(dataReceivedTrigger, null,
            new Action() {
                /**
                 * Executed each time we get a message.
                 */
                public void doAction() {
                    System.out.println("got more data");
                    // The counter is static because these anonymous classes are created inside a
                    // static method.
                    datacount++;
                }
            }
        );

        waitingForAllData.addInternalTransition(gotMoreData);

        State gotData = new State("gotData");

        start.addEntryAction(new Action() {
            public void doAction() {
                System.out.println("entering start");
            }
        });

        start.addExitAction(new Action() {
            public void doAction() {
                System.out.println("exiting start");
            }
        });

        Transition startTransitions =
            new Transition(start, dataReceivedTrigger, null, new Action() {
                public void doAction() {
                    System.out.println(
                        "got first bit of data, waiting for more");
                }
            },
            waitingForAllData);

        fsm.addTransition(startTransitions);
        fsm.addTransition(new Transition(waitingForAllData,
            dataReceivedTrigger, new GuardCondition() {
                public boolean isSatisfied() {
                    return gotAllData();
                }
            },
            new Action() {
                public void doAction() {
                    // Nothing
                }
            }, gotData
        ));

        gotData.addEntryAction(new Action() {
            public void doAction() {
                System.out.println("Got All Data!");
            }
        });

        // Prints "entering start"; a second call would throw IllegalStateException.
        fsm.transitionToInitialState(start);
        // Traced: firing 1 prints "exiting start" and "got first bit of data, waiting for more".
        // Firings 2 to 6 each run the internal transition first, raising the count to 1, 2, 3, 4
        // and then 5. Because of that order, the guard passes on firing 6 and "Got All Data!" is
        // printed.
        dataReceivedTrigger.fire();
        dataReceivedTrigger.fire();
        dataReceivedTrigger.fire();
        dataReceivedTrigger.fire();
        dataReceivedTrigger.fire();
        dataReceivedTrigger.fire();
    }

    static boolean gotAllData() {
        return (datacount >= 5);
    }

    public static int datacount = 0;
}
