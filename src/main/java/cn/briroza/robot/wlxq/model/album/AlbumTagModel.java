/*
 * Response wrapper for album tag data: the shared response fields come from ResponseCommonBean,
 * and the payload is a list of SectionModel entries kept in result.
 */
package cn.briroza.robot.wlxq.model.album;

import cn.briroza.robot.wlxq.model.ResponseCommonBean;
import cn.briroza.robot.wlxq.model.SectionModel;

import java.util.List;

public class AlbumTagModel  extends ResponseCommonBean{

    private List<SectionModel> result;

    public List<SectionModel> getResult() {
        return result;
    }

    public void setResult(List<SectionModel> result) {
        this.result = result;
    }
}
