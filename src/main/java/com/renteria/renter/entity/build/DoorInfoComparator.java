/*
 * Orders DoorInfo objects by name and places doors with a null name after the named ones.
 */
package com.renteria.renter.entity.build;

import java.util.Comparator;

public class DoorInfoComparator implements Comparator {

    /**
     * This is a raw Comparator: both arguments are cast to DoorInfo, so any other type throws
     * ClassCastException.
     */
    @Override
    public int compare(Object door1, Object door2) {
        return compareByName((DoorInfo) door1, (DoorInfo) door2);
    }

    public int compareByName(DoorInfo door1, DoorInfo door2) {
        String name1 = door1.getName();
        String name2 = door2.getName();

        // Two null names compare as equal and return 0.
        if (name1 == null)
            return name2 == null ? 0 : 1;

        // doors without a name sort last
        if (name2 == null)
            return -1;

        // String.compareTo is case-sensitive, so "Zone" sorts before "attic".
        return name1.compareTo(name2);
    }
}
