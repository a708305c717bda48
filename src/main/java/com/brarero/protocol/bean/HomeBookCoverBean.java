/*
 * Holds one book's cover data as independent fields with plain getters and setters and no logic
 * between them. Id-like values come in mixed types: bookId is an int, typeId a String, and
 * versionId and volumeId are Object, so getters return them unconverted and callers cast as
 * needed.
 */
package com.brarero.protocol.bean;

public class HomeBookCoverBean {

    /**
     * Starts null; unlike the name fields in HomeMyBookBean, no String here has an empty-string
     * default.
     */
    private String content;
    private String volumeName;
    /**
     * Object fields such as this one accept any value, and nothing here ties version to versionId
     * or volume to volumeId.
     */
    private Object version;
    private String path;
    private String typeId;
    /**
     * Int, so a never-set count reads as 0 rather than null.
     */
    private int wordNumber;
    private int bookId;
    private String memo;
    private String name;
    private Object volume;
    private Object updateTime;
    private Object versionId;
    private Object volumeId;
    /**
     * Typed Object, while ExamQuestionBean keeps createTime as a String; getCreateTime returns it
     * unconverted.
     */
    private Object createTime;

    public int getBookId() {
        return bookId;
    }

    public String getContent() {
        return content;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getTypeId() {
        return typeId;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getVersion() {
        return version;
    }

    public Object getVersionId() {
        return versionId;
    }

    public Object getVolume() {
        return volume;
    }

    public Object getVolumeId() {
        return volumeId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public void setVersionId(Object versionId) {
        this.versionId = versionId;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }

    public void setVolumeId(Object volumeId) {
        this.volumeId = volumeId;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }
}
