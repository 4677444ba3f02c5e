/*
 * Response bean that adds a SectionModel list, null until set, to the inherited common response
 * fields.
 */
package cn.briroza.robot.wlxq.model;

import java.util.List;

public class SectionModelBean extends ResponseCommonBean {

    private List<SectionModel> result;

    public List<SectionModel> getResult() {
        return result;
    }

    public void setResult(List<SectionModel> result) {
        this.result = result;
    }
}
