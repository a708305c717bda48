/*
 * Holds a dictionary-style entry with the same twelve field names as DictTypeBean. Here dictCode
 * and dictName are typed Object, and dictDataName starts as an empty string instead of null.
 * Values pass unchanged through getters and setters.
 */
package com.brarero.protocol.bean;

public class ExamPaperType {

    private Object bookData;
    private Object comments;
    private String createTime;
    /**
     * Defaults to 0, and no method here reads it.
     */
    private int deleted;
    /**
     * Typed Object here, not String as in DictTypeBean, so code written for DictTypeBean cannot
     * read this value as a String without a type check.
     */
    private Object dictCode;
    private String dictDataCode;
    private int dictDataId;
    /**
     * Starts as an empty string, so a fresh object returns "" rather than null.
     * setDictDataName(null) still stores null, so callers cannot count on the value never being
     * null.
     */
    private String dictDataName = "";
    private int dictId;
    /**
     * Typed Object and null until set, unlike the String dictName in DictTypeBean.
     */
    private Object dictName;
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
