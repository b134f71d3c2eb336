/*
 * Gson reads the reply into this. Check isSuccess before using iconList, which is null if the key
 * is missing.
 */
package com.norvomex.app.quannei.domain;

import java.util.List;

/**
 * loadIconInfo 返回的标签字典，标签在列表中的位置即 iconRelation 中的编号
 */
public class LabelResult {

    private boolean success;
    private List<IconListBean> iconList;

    public boolean isSuccess() {
        return success;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public static class IconListBean {
        /**
         * The label's own id, separate from its list position.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
