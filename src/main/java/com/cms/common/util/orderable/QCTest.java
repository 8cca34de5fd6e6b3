/*
 * Demonstrates the sorter on a small food chain whose constraints are stated only through
 * definatelyAfter. The same six members are sorted from two different starting orders, and each
 * result is printed. Members with no constraint, such as rock, land wherever the chain walk
 * happens to place them, so the two printouts differ.
 */
package com.cms.common.util.orderable;

public class QCTest {

    public static void main(String[] argv) {
        // bugs and rock declare no constraints, so only other members can place them.
        FoodChainMemeber bugs = new FoodChainMemeber("bugs") {
            public boolean definatelyAfter(Object other) {
                return false;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }
        };

        // Each anonymous member compares by identity against members declared above it, since it
        // captures those locals.
        FoodChainMemeber fish = new FoodChainMemeber("fish") {
            public boolean definatelyAfter(Object other) {
                return other == bugs;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }

        };

        FoodChainMemeber man = new FoodChainMemeber("man") {
            public boolean definatelyAfter(Object other) {
                return other == fish;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }
        };

        FoodChainMemeber bear = new FoodChainMemeber("bear") {
            public boolean definatelyAfter(Object other) {
                return other == fish;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }
        };

        FoodChainMemeber monster = new FoodChainMemeber("monster") {
            public boolean definatelyAfter(Object other) {
                return other == man || other == bugs || other == fish;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }
        };

        FoodChainMemeber rock = new FoodChainMemeber("rock") {
            public boolean definatelyAfter(Object other) {
                return false;
            }

            public boolean definatelyBefore(Object other) {
                return false;
            }
        };

        // Sorting food prints rock, bugs, fish, bear, man, monster: the walk starts at fish,
        // follows man to monster, and prepends monster first.
        Orderable[] food= {man, rock, monster, bugs, bear, fish};
        // food2 starts the walk at rock, giving bugs, fish, man, bear, monster, rock.
        Orderable[] food2= {monster, bear, man, fish, bugs, rock};
        try {
            OrderableSorter.sort(food);
        } catch (OrderableLoopException e) {
            e.printStackTrace();
        }
        for (int i=0; i<food.length; i++) {
            Orderable item = food[i];
            System.out.println(item);
        }
        System.out.println("");
        try {
            OrderableSorter.sort(food2);
        } catch (OrderableLoopException e) {
            e.printStackTrace();
        }
        for (int i=0; i<food2.length; i++) {
            Orderable item = food2[i];
            System.out.println(item);
        }
    }

    /**
     * Supplies the printed name; each anonymous subclass adds its own ordering.
     */
    static abstract class FoodChainMemeber implements Orderable {

        public String s;

        public FoodChainMemeber(String s) {
            this.s = s;
        }

        public String toString() {
            return s;
        }
    }
}
