/*
 * Holds a count and a list of detail entries. Each entry has int ids, a dictionary code and name,
 * a creation time string, and an untyped task id. Values pass through the setters and getters
 * unchanged.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class CoinDetailsBean {

    /**
     * Set separately from the list, and nothing keeps it equal to list.size(), so the two may
     * differ.
     */
    private int count;
    private List<ListDTO> list;

    public int getCount() {
        return count;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One detail row; every int field reads 0 until its setter runs, and the String fields read
     * null.
     */
    public static class ListDTO {
        private String createTime;
        private String dictDataCode;
        private String dictDataName;
        private int dictId;
        private int pid;
        private int scoreId;
        /**
         * Unlike the other ids, which are int and default to 0, this one is Object. It can be
         * null, and callers must check its runtime type before using it as a number.
         */
        private Object taskId;
        private int userId;

        public String getCreateTime() {
            return createTime;
        }

        public String getDictDataCode() {
            return dictDataCode;
        }

        public String getDictDataName() {
            return dictDataName;
        }

        public int getDictId() {
            return dictId;
        }

        public int getPid() {
            return pid;
        }

        public int getScoreId() {
            return scoreId;
        }

        public Object getTaskId() {
            return taskId;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDictDataCode(String dictDataCode) {
            this.dictDataCode = dictDataCode;
        }

        public void setDictDataName(String dictDataName) {
            this.dictDataName = dictDataName;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setScoreId(int scoreId) {
            this.scoreId = scoreId;
        }

        public void setTaskId(Object taskId) {
            this.taskId = taskId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
