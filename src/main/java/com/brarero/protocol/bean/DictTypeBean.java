/*
 * Holds one dictionary-style entry: an id, a code and a name for the entry, another id, code and
 * name under the dict prefix, a sort number, a deleted flag, two timestamp strings, and two
 * untyped fields. Every value passes unchanged through a getter and setter pair.
 */
package com.brarero.protocol.bean;

public class DictTypeBean {

    /**
     * Both bookData and comments are typed Object and null until set, so they need a runtime type
     * check before any cast.
     */
    private Object bookData;
    private Object comments;
    private String createTime;
    /**
     * Stored as an int with a default of 0. Nothing here reads it, so any filtering on it is left
     * to callers.
     */
    private int deleted;
    /**
     * Here dictCode and dictDataCode are both String, whereas ExamPaperType declares dictCode as
     * Object.
     */
    private String dictCode;
    private String dictDataCode;
    private int dictDataId;
    private String dictDataName;
    private int dictId;
    private String dictName;
    /**
     * Ordering key kept as given. This class sorts nothing itself, and equal values between
     * entries are not rejected.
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

    public String getDictCode() {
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

    public String getDictName() {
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

    public void setDictCode(String dictCode) {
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

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
