/*
 * Holds one user's profile, account and sign-in data as a mutable bean. The no-argument
 * constructor leaves every field at its Java default, and each field has a plain getter and setter
 * that store and return values unchanged. isValid is the only derived check, and it reads userId
 * alone. Several fields are typed Object, so they carry whatever value was set and callers must
 * cast them. toString joins all fields into one line.
 */
package com.brarero.user.api;

public class UserInfo {

    private int userId;              // 用户ID
    private String username;         // 用户名
    private String password;         // 密码
    private String nickname;         // 昵称
    private String avatar;           // 头像
    private String sex;              // 性别
    private String phone;            // 手机号码
    private Object email;            // 邮箱地址
    private int emailVerified;       // 是否验证邮箱
    /**
     * Typed Object, like the other Object fields here, so no type is enforced when a value is
     * stored or read.
     */
    private Object unionid;
    private Object realName;         // 真实姓名
    private Object idCard;           // 身份证号
    private Object birthday;         // 生日
    private String introduction;     // 个性说明
    private Object organizationId;   // 所属组织
    private int status;              // 状态
    private int deleted;             // 是否删除
    private int tenantId;            // 所属租户
    private int goldNumber;          // 金币数量
    private String createTime;       // 创建时间
    private String updateTime;       // 更新时间
    private int wordNumber;          // 总字数
    private String mode;             // 登录模式
    private Object organizationName; // 组织名称
    private Object sexName;          // 性别文字
    private Object roles;            // 角色列表
    /**
     * Typed Object with no stated element type; getAuthorities returns it exactly as set.
     */
    private Object authorities;
    private int signCount;           // 签到天数
    private int addGoldNumber;       // 获得的金币数量
    /**
     * This and the next two fields are kept as text, so whatever format is set comes back
     * unchanged and nothing here parses it.
     */
    private String downTime;
    private String downTimeCount;
    private String downTimeName;
    /**
     * Typed Object, unlike the String that IUserService.getToken returns; nothing in this class
     * ties the two together.
     */
    private Object token;
    /**
     * These four flags start false on a new instance and are never read by isValid.
     */
    private boolean credentialsNonExpired;
    private boolean accountNonExpired;
    private boolean accountNonLocked;
    private boolean enabled;

    /**
     * Sets nothing, so userId is 0, every reference is null and every boolean is false; isValid
     * therefore returns false until setUserId stores a positive id.
     */
    public UserInfo() {
    }

    /**
     * Decides validity from userId only: after setUserId(12) it returns true, while the default 0
     * or a negative id such as -1 gives false, whatever the other fields hold.
     */
    public boolean isValid() {
        return userId > 0;
    }

    /**
     * Returns 0 when no id was set, the same value that isValid treats as invalid.
     */
    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the stored Object as is; a caller expecting text must check and cast it, and gets
     * null when nothing was set.
     */
    public Object getEmail() {
        return email;
    }

    /**
     * Kept as an int rather than a boolean; this class gives no meaning to particular values.
     */
    public int getEmailVerified() {
        return emailVerified;
    }

    public Object getUnionid() {
        return unionid;
    }

    public Object getRealName() {
        return realName;
    }

    public Object getIdCard() {
        return idCard;
    }

    public Object getBirthday() {
        return birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Object getOrganizationId() {
        return organizationId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returned as stored; nothing here hides or rejects an instance whose deleted value is
     * nonzero.
     */
    public int getDeleted() {
        return deleted;
    }

    public int getTenantId() {
        return tenantId;
    }

    /**
     * Gold count as an int; the setter accepts any int, including negative values.
     */
    public int getGoldNumber() {
        return goldNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWordNumber() {
        return wordNumber;
    }

    public String getMode() {
        return mode;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public Object getSexName() {
        return sexName;
    }

    /**
     * Roles come back as a bare Object, so a list or any other type set through setRoles is
     * returned unchanged.
     */
    public Object getRoles() {
        return roles;
    }

    public Object getAuthorities() {
        return authorities;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getAddGoldNumber() {
        return addGoldNumber;
    }

    /**
     * Returns the downTime text exactly as set, or null on a fresh instance.
     */
    public String getDownTime() {
        return downTime;
    }

    public String getDownTimeCount() {
        return downTimeCount;
    }

    public String getDownTimeName() {
        return downTimeName;
    }

    public Object getToken() {
        return token;
    }

    /**
     * Returns false on a new instance until setCredentialsNonExpired(true) is called.
     */
    public boolean isCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    public boolean isAccountNonExpired() {
        return accountNonExpired;
    }

    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The only setter that changes what isValid returns; no setter validates its argument.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accepts any Object, so a String, null or another type can be stored, and getEmail returns it
     * unchanged.
     */
    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setUnionid(Object unionid) {
        this.unionid = unionid;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public void setIdCard(Object idCard) {
        this.idCard = idCard;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setOrganizationId(Object organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setGoldNumber(int goldNumber) {
        this.goldNumber = goldNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    public void setSexName(Object sexName) {
        this.sexName = sexName;
    }

    public void setRoles(Object roles) {
        this.roles = roles;
    }

    public void setAuthorities(Object authorities) {
        this.authorities = authorities;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setAddGoldNumber(int addGoldNumber) {
        this.addGoldNumber = addGoldNumber;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public void setDownTimeCount(String downTimeCount) {
        this.downTimeCount = downTimeCount;
    }

    public void setDownTimeName(String downTimeName) {
        this.downTimeName = downTimeName;
    }

    /**
     * Stores any Object as the token; no check ties it to userId or to the login flags.
     */
    public void setToken(Object token) {
        this.token = token;
    }

    public void setCredentialsNonExpired(boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public void setAccountNonExpired(boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public void setAccountNonLocked(boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    /**
     * Plain assignment; enabled has no effect on isValid.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Builds one line that starts with UserInfo{. String fields are wrapped in single quotes,
        // while Object, int and boolean fields are appended bare, and a null prints as null. An
        // instance with userId 3 and nothing else set therefore starts UserInfo{userId=3,
        // username='null', and so on.
        return "UserInfo{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", phone='" + phone + '\'' +
                ", email=" + email +
                ", emailVerified=" + emailVerified +
                ", unionid=" + unionid +
                ", realName=" + realName +
                ", idCard=" + idCard +
                ", birthday=" + birthday +
                ", introduction='" + introduction + '\'' +
                ", organizationId=" + organizationId +
                ", status=" + status +
                ", deleted=" + deleted +
                ", tenantId=" + tenantId +
                ", goldNumber=" + goldNumber +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", wordNumber=" + wordNumber +
                ", mode='" + mode + '\'' +
                ", organizationName=" + organizationName +
                ", sexName=" + sexName +
                ", roles=" + roles +
                ", authorities=" + authorities +
                ", signCount=" + signCount +
                ", addGoldNumber=" + addGoldNumber +
                ", downTime='" + downTime + '\'' +
                ", downTimeCount='" + downTimeCount + '\'' +
                ", downTimeName='" + downTimeName + '\'' +
                ", token=" + token +
                ", credentialsNonExpired=" + credentialsNonExpired +
                ", accountNonExpired=" + accountNonExpired +
                ", accountNonLocked=" + accountNonLocked +
                ", enabled=" + enabled +
                '}';
    }
}
