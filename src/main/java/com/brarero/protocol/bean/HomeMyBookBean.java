/*
 * Holds a book record tied to a userId and bookId, with the counts learnedNumber and sumNumber, as
 * plain fields with getters and setters. volumeName and name start as "" so their getters return
 * an empty string on a fresh bean, while the other String fields start null.
 */
package com.brarero.protocol.bean;

public class HomeMyBookBean {
    private String createTime;
    /**
     * Kept separate from sumNumber; nothing here derives a ratio or checks that it stays at or
     * below sumNumber.
     */
    private int learnedNumber;
    private int bookId;
    private int ubId;
    private int userId;
    private String path;
    private int sumNumber;
    /**
     * Object, so any value fits.
     */
    private Object version;
    private String updateTime;
    /**
     * setVolumeName(null) replaces this empty default with null, so the empty start value does not
     * rule out a null later.
     */
    private String volumeName="";
    private String name="";
    /**
     * Object stored next to the int bookId; the two are not related by any code here.
     */
    private Object bookIds;
    private Object volume;

    public int getBookId() {
        return bookId;
    }

    public Object getBookIds() {
        return bookIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLearnedNumber() {
        return learnedNumber;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSumNumber() {
        return sumNumber;
    }

    public int getUbId() {
        return ubId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public Object getVersion() {
        return version;
    }

    public Object getVolume() {
        return volume;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookIds(Object bookIds) {
        this.bookIds = bookIds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLearnedNumber(int learnedNumber) {
        this.learnedNumber = learnedNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSumNumber(int sumNumber) {
        this.sumNumber = sumNumber;
    }

    public void setUbId(int ubId) {
        this.ubId = ubId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }
}
