/*
 * Holds one course record: ids, a name, two timestamp strings, two progress ints, an int sum, an
 * untyped score, a file location string, a support string and an untyped word-id holder. It only
 * stores what its setters receive and returns it unchanged.
 */
package com.brarero.protocol.bean;

public class CourseBean {

    private int bookId;
    private int courseId;
    private String courseName;
    private String createTime;
    private int dictId; //类型
    /**
     * This field and percent are separate ints that no code here keeps in step, so setting one
     * leaves the other unchanged.
     */
    private int finish; //完成度
    private String grammarFile; //语法文件地址
    /**
     * No range check is made, so values below 0 or above 100 are stored as given.
     */
    private int percent; //完成度
    /**
     * Typed Object and null until set, unlike sum, which is an int that defaults to 0.
     */
    private Object score;
    private int sum;
    /**
     * Kept as one raw string; nothing here splits or parses it.
     */
    private String support;
    private int ucId;
    private String updateTime;
    private int userId;
    /**
     * Any value fits here. Callers must check its runtime type before treating it as a list or a
     * string, and it is null until set.
     */
    private Object wordIds;

    public int getBookId() {
        return bookId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDictId() {
        return dictId;
    }

    public int getFinish() {
        return finish;
    }

    public String getGrammarFile() {
        return grammarFile;
    }

    public int getPercent() {
        return percent;
    }

    public Object getScore() {
        return score;
    }

    public int getSum() {
        return sum;
    }

    public String getSupport() {
        return support;
    }

    public int getUcId() {
        return ucId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public Object getWordIds() {
        return wordIds;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setGrammarFile(String grammarFile) {
        this.grammarFile = grammarFile;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public void setUcId(int ucId) {
        this.ucId = ucId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWordIds(Object wordIds) {
        this.wordIds = wordIds;
    }
}
