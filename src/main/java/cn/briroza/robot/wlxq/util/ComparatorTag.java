/*
 * Sorts SectionModel.Tag objects by ascending getPosition() value, found by subtracting the two
 * positions.
 */
package cn.briroza.robot.wlxq.util;

import cn.briroza.robot.wlxq.model.SectionModel;

import java.util.Comparator;

public class ComparatorTag implements Comparator{

    @Override
    public int compare(Object lhs, Object rhs) {

        SectionModel.Tag obj1 = (SectionModel.Tag) lhs;
        SectionModel.Tag obj2 = (SectionModel.Tag) rhs;

        return obj1.getPosition() - obj2.getPosition();
    }
}
