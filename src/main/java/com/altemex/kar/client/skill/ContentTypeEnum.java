package com.altemex.kar.client.skill;

/**
 * 页面内容类型, getName() 为请求中的 type 值.
 */
public enum ContentTypeEnum {
    /** 首页轮播 */
    BANNER("banner"),
    /** 首页分类 */
    CATEGORY("category"),
    /** 分类下的专辑 */
    SUBCATEGORY("subCategory");

    private final String name;

    ContentTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
