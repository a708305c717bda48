/*
 * Carries one test group together with a list of courses; both are nested holder types exposed
 * only through getters and setters, with no logic of their own. The group stores its course ids as
 * a single String rather than a list, so matching it against the int courseId of courseList
 * entries is left to the caller.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class SelectCourseResultBean {

    private TestGroupDTO testGroup;
    /**
     * Null until setCourseList is called; getCourseList returns the stored reference as is.
     */
    private List<CourseListDTO> courseList;

    public List<CourseListDTO> getCourseList() {
        return courseList;
    }

    public TestGroupDTO getTestGroup() {
        return testGroup;
    }

    public void setCourseList(List<CourseListDTO> courseList) {
        this.courseList = courseList;
    }

    public void setTestGroup(TestGroupDTO testGroup) {
        this.testGroup = testGroup;
    }

    public static class TestGroupDTO {

        private int bookId;
        /**
         * Kept as one String, not a List; any split into separate ids happens outside this class.
         */
        private String courseIds;
        private String createTime;
        /**
         * deleted, mode and number are typed Object, so they accept any value, and callers must
         * check the runtime type before using one.
         */
        private Object deleted;
        private int groupId;
        private Object mode;
        private Object number;
        private int userId;

        public int getBookId() {
            return bookId;
        }

        public String getCourseIds() {
            return courseIds;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDeleted() {
            return deleted;
        }

        public int getGroupId() {
            return groupId;
        }

        public Object getMode() {
            return mode;
        }

        public Object getNumber() {
            return number;
        }

        public int getUserId() {
            return userId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setCourseIds(String courseIds) {
            this.courseIds = courseIds;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setMode(Object mode) {
            this.mode = mode;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * A single course entry; bookId here and in TestGroupDTO are both int, so a group and its
     * courses can be compared on that field.
     */
    public static class CourseListDTO {

        private int bookId;
        private int courseId;
        private String createTime;
        private String grammarFile;
        /**
         * memo is an Object, unlike the String fields around it, so its runtime type is not fixed
         * by this class.
         */
        private Object memo;
        private String name;
        /**
         * createTime and updateTime are stored as Strings; no parsing or ordering is done here.
         */
        private String updateTime;

        public int getBookId() {
            return bookId;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGrammarFile() {
            return grammarFile;
        }

        public Object getMemo() {
            return memo;
        }

        public String getName() {
            return name;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGrammarFile(String grammarFile) {
            this.grammarFile = grammarFile;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
