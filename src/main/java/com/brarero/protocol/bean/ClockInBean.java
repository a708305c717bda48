/*
 * Holds two int counters and two lists of day-keyed entries, one list of LearnListDTO and one of
 * TestListDTO. The two nested entry types declare the same nine fields with the same getters and
 * setters, but they are separate types, so a list of one cannot be passed where a list of the
 * other is expected. All state goes in through setters and comes back unchanged through getters;
 * nothing is computed or checked.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class ClockInBean {

    /**
     * Stays 0 until setSum is called; no code here ties it to the sizes of the two lists, so the
     * counter and the lists can disagree.
     */
    private int sum;
    /**
     * Plain int that defaults to 0 and is never derived from the list contents.
     */
    private int seriesCount;
    /**
     * Null until setLearnList runs. The setter keeps the caller's list reference rather than a
     * copy, so later edits made through either reference are seen by both.
     */
    private List<LearnListDTO> learnList;
    /**
     * Same rules as learnList: null until set, and the caller's list reference is stored as given.
     */
    private List<TestListDTO> testList;

    public List<LearnListDTO> getLearnList() {
        return learnList;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getSum() {
        return sum;
    }

    public List<TestListDTO> getTestList() {
        return testList;
    }

    public void setLearnList(List<LearnListDTO> learnList) {
        this.learnList = learnList;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setTestList(List<TestListDTO> testList) {
        this.testList = testList;
    }

    /**
     * Entry of the learning list. Its fields match TestListDTO one for one, but a field added here
     * is not picked up by TestListDTO, so the two shapes must be kept in step by hand.
     */
    public static class LearnListDTO {
        private String createTime;
        /**
         * Plain int with no range check; nothing here keeps it within the days of a month.
         */
        private int dayInMonth;
        private int dictId;
        private int finished; //0未完成 1已完成
        /**
         * Typed Object, so any value can be stored. It is null until set, and readers must check
         * its runtime type before casting it to a number or a string.
         */
        private Object gold_number;
        private Object name;
        private int taskId;
        /**
         * Both timestamps are kept as raw strings; no parsing or format check happens here.
         */
        private String updateTime;
        private int userId;

        public String getCreateTime() {
            return createTime;
        }

        public int getDayInMonth() {
            return dayInMonth;
        }

        public int getDictId() {
            return dictId;
        }

        public int getFinished() {
            return finished;
        }

        public Object getGold_number() {
            return gold_number;
        }

        public Object getName() {
            return name;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDayInMonth(int dayInMonth) {
            this.dayInMonth = dayInMonth;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setGold_number(Object gold_number) {
            this.gold_number = gold_number;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Test-list entry with the same nine fields as LearnListDTO, and the finished flag carries the
     * same 0/1 meaning as in that class.
     */
    public static class TestListDTO {
        private String createTime;
        private int dayInMonth;
        private int dictId;
        private int finished; //0未完成 1已完成
        /**
         * As in LearnListDTO, this field and name are typed Object and stay null until set.
         */
        private Object gold_number;
        private Object name;
        private int taskId;
        private String updateTime;
        private int userId;

        public String getCreateTime() {
            return createTime;
        }

        public int getDayInMonth() {
            return dayInMonth;
        }

        public int getDictId() {
            return dictId;
        }

        public int getFinished() {
            return finished;
        }

        public Object getGold_number() {
            return gold_number;
        }

        public Object getName() {
            return name;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDayInMonth(int dayInMonth) {
            this.dayInMonth = dayInMonth;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setGold_number(Object gold_number) {
            this.gold_number = gold_number;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
