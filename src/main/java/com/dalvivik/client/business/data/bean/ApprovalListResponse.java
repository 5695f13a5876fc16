/*
 * Holds the reply of the approval-list endpoint as a list of ApprovalListModel rows. Each row is
 * identified only by its approvalId: equals and hashCode use that field alone. Collections
 * therefore treat rows with the same ID as the same approval, even if status or names differ.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

import java.util.List;

/**
 * 审批列表
 */
public class ApprovalListResponse extends BaseBean {

    /**
     * Null when the JSON omits the list, and possibly empty, so callers check both before
     * iterating.
     */
    private List<ApprovalListModel> approvalList;

    public List<ApprovalListModel> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(List<ApprovalListModel> approvalList) {
        this.approvalList = approvalList;
    }

    public static class ApprovalListModel extends BaseBean {

        /**
         * A JSON boolean, unlike the string fields, so it defaults to false when the key is
         * missing.
         */
        private boolean allow;                      //是否通过
        private String approvalId;                  //审批编号
        private String taskId;                      //任务编号
        private String approvalStatus;              //审批状态
        private String terminalLoginName;          //登陆名
        private String terminalFullName;
        private String terminalFullAddr;

        /**
         * Two rows are equal when their approval IDs match, and every other field is ignored.
         * Example: a row with approvalId "7" and a pending status equals a row with approvalId "7"
         * and an accepted status, so List.indexOf or remove locates the old entry by the new one.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && (o instanceof ApprovalListModel)) {
                return ((ApprovalListModel) o).getApprovalId().equals(approvalId);
            }
            return false;
        }

        /**
         * Matches equals: built from approvalId alone, with 0 for a null ID, so equal rows give
         * equal hash codes.
         */
        @Override
        public int hashCode() {
            return approvalId == null ? 0 : approvalId.hashCode();
        }

        public boolean isAllow() {
            return allow;
        }

        public void setAllow(boolean allow) {
            this.allow = allow;
        }

        public String getApprovalId() {
            return approvalId;
        }

        public void setApprovalId(String approvalId) {
            this.approvalId = approvalId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getTerminalLoginName() {
            return terminalLoginName;
        }

        public void setTerminalLoginName(String terminalLoginName) {
            this.terminalLoginName = terminalLoginName;
        }

        public String getTerminalFullName() {
            return terminalFullName;
        }

        public void setTerminalFullName(String terminalFullName) {
            this.terminalFullName = terminalFullName;
        }

        public String getTerminalFullAddr() {
            return terminalFullAddr;
        }

        public void setTerminalFullAddr(String terminalFullAddr) {
            this.terminalFullAddr = terminalFullAddr;
        }

    }


}
