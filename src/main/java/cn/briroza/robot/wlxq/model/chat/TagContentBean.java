/*
 * Response wrapper whose result field holds a list of TagContentDB rows; getList and setList read
 * and write that same result field.
 */
package cn.briroza.robot.wlxq.model.chat;

import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.model.ResponseCommonBean;

import java.util.List;

public class TagContentBean extends ResponseCommonBean{

    private  List<TagContentDB> result;

    public List<TagContentDB> getList() {
        return result;
    }

    public void setList(List<TagContentDB> list) {
        this.result= list;
    }
}
