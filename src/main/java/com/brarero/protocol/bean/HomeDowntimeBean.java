/*
 * Holds an account record together with three down-time strings, all through plain getters and
 * setters. Every field is typed Object and starts null except four booleans, which start false,
 * the ints addGoldNumber and signCount, which start at 0, and downTime, downTimeCount and
 * downTimeName, which start as empty strings. No method checks or converts a value; each setter
 * replaces one field, null included.
 */
package com.brarero.protocol.bean;

public class HomeDowntimeBean {

    private Object roles;
    /**
     * Object here, while FeedbackBean.ListDTO keeps deleted as an int; nothing converts between
     * them.
     */
    private Object deleted;
    private Object createTime;
    private Object authorities;
    private Object userId;
    /**
     * These four booleans are read through is-prefixed getters: isAccountNonExpired,
     * isAccountNonLocked, isCredentialsNonExpired and isEnabled.
     */
    private boolean accountNonExpired;
    private Object birthday;
    /**
     * Int with default 0, kept apart from the Object goldNumber; no method adds one to the other.
     */
    private int addGoldNumber;
    private boolean accountNonLocked;
    private Object sex;
    private Object sexName;
    private Object idCard;
    /**
     * Object here, though HomeBookCoverBean keeps wordNumber as an int, so a numeric value must be
     * cast or converted by the caller.
     */
    private Object wordNumber;
    /**
     * Stored as given; no method increments it or rejects negatives.
     */
    private int signCount;
    /**
     * Object, and returned by getToken exactly as set; no method here formats or checks it.
     */
    private Object token;
    private Object tenantId;
    private Object mode;
    private Object organizationId;
    private Object introduction;
    private Object avatar;
    private Object organizationName;
    private Object username;
    private Object nickname;
    private Object password;
    private Object email;
    private boolean enabled;
    private boolean credentialsNonExpired;
    /**
     * Object, so getGoldNumber can return a boxed number, a string or null, and arithmetic needs a
     * type check first.
     */
    private Object goldNumber;
    private Object phone;
    private Object updateTime;
    private Object realName;
    private Object status;
    /**
     * Object rather than boolean, so unlike the four flags above it can be null and has no
     * is-prefixed getter.
     */
    private Object emailVerified;
    private Object unionid;

    /**
     * The "" default makes getDownTime return an empty string on a fresh bean; setDownTime(null)
     * replaces it with null.
     */
    private String downTime="";
    /**
     * A String rather than a number, so any arithmetic first needs parsing by the caller.
     */
    private String downTimeCount="";
    /**
     * Same empty-string default as the other two down-time fields; the three are set independently
     * and nothing keeps them consistent.
     */
    private String downTimeName="";

    public int getAddGoldNumber() {
        return addGoldNumber;
    }

    public Object getAuthorities() {
        return authorities;
    }

    public Object getAvatar() {
        return avatar;
    }

    public Object getBirthday() {
        return birthday;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getDeleted() {
        return deleted;
    }

    public String getDownTime() {
        return downTime;
    }

    public String getDownTimeCount() {
        return downTimeCount;
    }

    public String getDownTimeName() {
        return downTimeName;
    }

    public Object getEmail() {
        return email;
    }

    public Object getEmailVerified() {
        return emailVerified;
    }

    public Object getGoldNumber() {
        return goldNumber;
    }

    public Object getIdCard() {
        return idCard;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public Object getMode() {
        return mode;
    }

    public Object getNickname() {
        return nickname;
    }

    public Object getOrganizationId() {
        return organizationId;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public Object getPassword() {
        return password;
    }

    public Object getPhone() {
        return phone;
    }

    public Object getRealName() {
        return realName;
    }

    public Object getRoles() {
        return roles;
    }

    public Object getSex() {
        return sex;
    }

    public Object getSexName() {
        return sexName;
    }

    public int getSignCount() {
        return signCount;
    }

    /**
     * Returns the raw Object; comparing it to a number or string needs a runtime type check, since
     * status has no fixed type here.
     */
    public Object getStatus() {
        return status;
    }

    public Object getTenantId() {
        return tenantId;
    }

    public Object getToken() {
        return token;
    }

    public Object getUnionid() {
        return unionid;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUserId() {
        return userId;
    }

    public Object getUsername() {
        return username;
    }

    public Object getWordNumber() {
        return wordNumber;
    }

    /**
     * Plain read of the field; false on a bean where setAccountNonExpired was never called.
     */
    public boolean isAccountNonExpired() {
        return accountNonExpired;
    }

    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    public boolean isCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    /**
     * Reads only the enabled field; it does not combine the other three account flags.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setAccountNonExpired(boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public void setAccountNonLocked(boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    /**
     * Replaces the value rather than adding to it, so setAddGoldNumber(5) called twice leaves 5.
     */
    public void setAddGoldNumber(int addGoldNumber) {
        this.addGoldNumber = addGoldNumber;
    }

    public void setAuthorities(Object authorities) {
        this.authorities = authorities;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCredentialsNonExpired(boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    /**
     * Accepts null or any string without trimming.
     */
    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public void setDownTimeCount(String downTimeCount) {
        this.downTimeCount = downTimeCount;
    }

    public void setDownTimeName(String downTimeName) {
        this.downTimeName = downTimeName;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEmailVerified(Object emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGoldNumber(Object goldNumber) {
        this.goldNumber = goldNumber;
    }

    public void setIdCard(Object idCard) {
        this.idCard = idCard;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public void setMode(Object mode) {
        this.mode = mode;
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public void setOrganizationId(Object organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public void setRoles(Object roles) {
        this.roles = roles;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setSexName(Object sexName) {
        this.sexName = sexName;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTenantId(Object tenantId) {
        this.tenantId = tenantId;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public void setUnionid(Object unionid) {
        this.unionid = unionid;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public void setWordNumber(Object wordNumber) {
        this.wordNumber = wordNumber;
    }
}
