/*
 * Holds a name and a list of ListDTO rows, each a flat record of ids, codes, names, a deleted
 * value, a sort number and timestamps. Every member is a plain getter that returns the stored
 * field or a setter that replaces it, with no checks or conversions. Fields typed Object, such as
 * bookData, comments, dictCode and dictName, hold whatever value was assigned, so readers must
 * check the runtime type before use.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class FeedbackBean {

    /**
     * Null until setList runs; getList returns this same reference, so edits through it change the
     * bean.
     */
    private List<ListDTO> list;
    private String name;

    public List<ListDTO> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never-set int fields read as 0 and reference fields as null.
     */
    public static class ListDTO {
        private Object bookData;
        private Object comments;
        private String createTime;
        /**
         * Raw int with no boolean getter; callers decide which values count as deleted.
         */
        private int deleted;
        private Object dictCode;
        /**
         * String code kept next to the int dictDataId; the two are not checked against each other.
         */
        private String dictDataCode;
        private int dictDataId;
        private String dictDataName;
        private int dictId;
        private Object dictName;
        /**
         * Only stored; nothing here sorts the list by it, so ordering rows is left to callers.
         */
        private int sortNumber;
        private String updateTime;

        public Object getBookData() {
            return bookData;
        }

        public Object getComments() {
            return comments;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeleted() {
            return deleted;
        }

        public Object getDictCode() {
            return dictCode;
        }

        public String getDictDataCode() {
            return dictDataCode;
        }

        public int getDictDataId() {
            return dictDataId;
        }

        public String getDictDataName() {
            return dictDataName;
        }

        public int getDictId() {
            return dictId;
        }

        public Object getDictName() {
            return dictName;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBookData(Object bookData) {
            this.bookData = bookData;
        }

        public void setComments(Object comments) {
            this.comments = comments;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDictCode(Object dictCode) {
            this.dictCode = dictCode;
        }

        public void setDictDataCode(String dictDataCode) {
            this.dictDataCode = dictDataCode;
        }

        public void setDictDataId(int dictDataId) {
            this.dictDataId = dictDataId;
        }

        public void setDictDataName(String dictDataName) {
            this.dictDataName = dictDataName;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setDictName(Object dictName) {
            this.dictName = dictName;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
