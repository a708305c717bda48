/*
 * Describes one uploaded file: its id, name, path, content type, length, several URLs, and creator
 * and timestamp details, all through plain getters and setters with no logic. Many metadata fields
 * are typed Object, so they accept any value and their type is not fixed here.
 */
package com.brarero.protocol.bean;

public class UploadFileResultBean {

    /**
     * comments, createNickname, createTime, createUsername, deleted, tenantId and updateTime are
     * all Object; a caller must check the runtime type before treating one as a String or number.
     */
    private Object comments;
    private String contentType;
    private Object createNickname;
    private Object createTime;
    /**
     * createUserId is an int while createUsername is an Object, so the two are not tied to each
     * other here.
     */
    private int createUserId;
    private Object createUsername;
    private Object deleted;
    /**
     * downloadUrl, url, path and thumbnail are separate Strings; none is derived from another, so
     * each must be set on its own.
     */
    private String downloadUrl;
    private int id;
    /**
     * length is an int, so this holder can only carry sizes up to Integer.MAX_VALUE.
     */
    private int length;
    private String name;
    private String path;
    private Object tenantId;
    private String thumbnail;
    private Object updateTime;
    private String url;

    public Object getComments() {
        return comments;
    }

    public String getContentType() {
        return contentType;
    }

    public Object getCreateNickname() {
        return createNickname;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public Object getCreateUsername() {
        return createUsername;
    }

    public Object getDeleted() {
        return deleted;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Object getTenantId() {
        return tenantId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateNickname(Object createNickname) {
        this.createNickname = createNickname;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUsername(Object createUsername) {
        this.createUsername = createUsername;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
