/*
 * Declares the picture-book queries: one call for the general id lists, and one paged book query
 * filtered by grade, phase, subject, version string and semester.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;

/**
 * 格灵绘本管理接口, 由 KarGeLingManager 实现
 */
public interface GeLingManager {
    GelingGeneralInfo getAllGeLingIdList();

    GeLingBookInfo queryBookList(int gradeId, int phaseId, int subjectId, int pageSize, int pageIndex, String versionId, int semesterId);
}
