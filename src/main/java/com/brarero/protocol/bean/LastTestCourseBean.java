/*
 * Holds a course summary, with courseName, groupId, percent and isHaveNext, plus a list of
 * CourseListBean entries, each carrying a course's ids, name, grammarFile string and timestamps.
 * Every member is a plain getter or setter; the ints are kept as given, with no range check and no
 * boolean view.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class LastTestCourseBean {

    private String courseName;
    private int groupId;
    /**
     * Int with no boolean getter; callers compare the value themselves.
     */
    private int isHaveNext;
    /**
     * Int, so no fraction is kept; setPercent accepts any int, including values outside 0 to 100.
     */
    private int percent;
    /**
     * Null until setCourseList runs; getCourseList returns this same reference.
     */
    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getIsHaveNext() {
        return isHaveNext;
    }

    public int getPercent() {
        return percent;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIsHaveNext(int isHaveNext) {
        this.isHaveNext = isHaveNext;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public static class CourseListBean {

        private int courseId;
        private String updateTime;
        /**
         * Object, so it holds any value or null; getMemo returns it unconverted.
         */
        private Object memo;
        private String name;
        private String grammarFile;
        private String createTime;
        /**
         * Each entry carries its own bookId; nothing checks that entries in one list share it.
         */
        private int bookId;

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
