/*
 * Declares one call that returns the home-page section list and takes no arguments.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Section;
import java.util.List;

/**
 * 首页栏目管理接口, 由 KarSectionManager 实现
 */
public interface SectionManager {
    List<Section> getSectionList();
}
