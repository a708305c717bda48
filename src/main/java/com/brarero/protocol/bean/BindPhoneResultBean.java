/*
 * Flat data holder for a user account record, covering identity, contact, organization, counters,
 * account-state flags and timestamps. Each field has a plain getter and setter. No method converts
 * or checks a value: strings stay unparsed, int flags keep their raw numbers, and Object fields
 * return whatever was stored.
 */
package com.brarero.protocol.bean;

public class BindPhoneResultBean {
    /**
     * The four boolean fields (accountNonExpired, accountNonLocked, credentialsNonExpired,
     * enabled) default to false. An instance whose values were never set therefore reports false
     * from all four is- getters.
     */
    private boolean accountNonExpired;
    private boolean accountNonLocked;
    /**
     * authorities, birthday, email, idCard, organizationName, realName, roles, sexName, unionid
     * and wordNumber are typed Object. Their concrete type depends on what was stored, so callers
     * must check it.
     */
    private Object authorities;
    private String avatar;
    private Object birthday;
    /**
     * createTime and updateTime are kept as strings; nothing here parses or compares them.
     */
    private String createTime;
    private boolean credentialsNonExpired;
    /**
     * deleted, emailVerified and status are raw ints that this class does not interpret; each
     * defaults to 0.
     */
    private int deleted;
    private Object email;
    private int emailVerified;
    private boolean enabled;
    /**
     * Counts and ids such as goldNumber, organizationId, tenantId and userId default to 0, so an
     * unset value cannot be told apart from a stored 0.
     */
    private int goldNumber;
    private Object idCard;
    private String introduction;
    private String nickname;
    private int organizationId;
    private Object organizationName;
    private String password;
    private String phone;
    private Object realName;
    private Object roles;
    /**
     * sex is a String while sexName is an Object. The two are set independently and are never kept
     * in step here.
     */
    private String sex;
    private Object sexName;
    private int status;
    private int tenantId;
    private Object unionid;
    private String updateTime;
    private int userId;
    private String username;
    private Object wordNumber;

    public boolean isAccountNonExpired() {
        return accountNonExpired;
    }

    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    public Object getAuthorities() {
        return authorities;
    }

    public String getAvatar() {
        return avatar;
    }

    public Object getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored flag; no expiry is computed from createTime or any other field.
     */
    public boolean isCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    public int getDeleted() {
        return deleted;
    }

    public Object getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getGoldNumber() {
        return goldNumber;
    }

    public Object getIdCard() {
        return idCard;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Object getRealName() {
        return realName;
    }

    public Object getRoles() {
        return roles;
    }

    public String getSex() {
        return sex;
    }

    public Object getSexName() {
        return sexName;
    }

    public int getStatus() {
        return status;
    }

    public int getTenantId() {
        return tenantId;
    }

    public Object getUnionid() {
        return unionid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns 0 when setUserId was never called.
     */
    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public Object getWordNumber() {
        return wordNumber;
    }

    /**
     * Setters only assign; none rejects null, empty or negative values.
     */
    public void setAccountNonExpired(boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public void setAccountNonLocked(boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public void setAuthorities(Object authorities) {
        this.authorities = authorities;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCredentialsNonExpired(boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGoldNumber(int goldNumber) {
        this.goldNumber = goldNumber;
    }

    public void setIdCard(Object idCard) {
        this.idCard = idCard;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Stores the string as given; no hashing or masking happens in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public void setRoles(Object roles) {
        this.roles = roles;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexName(Object sexName) {
        this.sexName = sexName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setUnionid(Object unionid) {
        this.unionid = unionid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Accepts any object, so a number or a string may end up stored here.
     */
    public void setWordNumber(Object wordNumber) {
        this.wordNumber = wordNumber;
    }
}
