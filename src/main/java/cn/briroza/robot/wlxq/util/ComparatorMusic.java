/*
 * Orders Integer values ascending by subtracting the right value from the left.
 */
package cn.briroza.robot.wlxq.util;

import java.util.Comparator;

public class ComparatorMusic implements Comparator{

    @Override
    public int compare(Object lhs, Object rhs) {

        Integer obj1 = (Integer) lhs;
        Integer obj2 = (Integer) rhs;

        return obj1 - obj2;
    }
}
