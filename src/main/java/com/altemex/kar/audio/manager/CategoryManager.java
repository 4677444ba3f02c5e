package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Category;
import java.util.List;

/**
 * 分类管理接口, 由 KarCategoryManager 实现
 */
public interface CategoryManager {
    /** 分类类型: CATEGORY 首页分类 */
    enum CategoryType {
        CATEGORY
    }

    List<Category> queryCategoryListByType(CategoryType type);
}
