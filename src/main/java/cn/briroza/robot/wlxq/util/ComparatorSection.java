/*
 * Sorts SectionModel objects by ascending getPosition() value, found by subtracting the two
 * positions.
 */
package cn.briroza.robot.wlxq.util;

import cn.briroza.robot.wlxq.model.SectionModel;

import java.util.Comparator;

public class ComparatorSection implements Comparator{

    @Override
    public int compare(Object lhs, Object rhs) {

        SectionModel obj1 = (SectionModel) lhs;
        SectionModel obj2 = (SectionModel) rhs;

        return obj1.getPosition() - obj2.getPosition();
    }
}
