/*
 * Holds the reply of the approval-detail endpoint: a single nested ApprovalDetailModel with the
 * registration data of the terminal under review. Gson fills the object from JSON by matching
 * field names, so renaming a field leaves it null rather than failing. Every value, including
 * codes, phone numbers and image locations, is kept as a raw string, and the class does no
 * checking or formatting. Screens read the getters directly and must cope with null for any key
 * the server omits.
 */
package com.dalvivik.client.business.data.bean;

import com.dalvivik.client.business.data.BaseBean;

/**
 * 审批详情
 */
public class ApprovalDetailResponse extends BaseBean {

    /**
     * Null when the JSON has no approvalDetail object, for example on an error reply, so callers
     * check it before reading any field.
     */
    private ApprovalDetailModel approvalDetail;

    public ApprovalDetailModel getApprovalDetail() {
        return approvalDetail;
    }

    public void setApprovalDetail(ApprovalDetailModel approvalDetail) {
        this.approvalDetail = approvalDetail;
    }


    /**
     * Static, so it can be created without an enclosing response object; by extending BaseBean it
     * also receives whatever fields BaseBean declares.
     */
    public static class ApprovalDetailModel extends BaseBean {

        /**
         * approvalId and taskId are the two identifiers this reply carries. ApprovalListModel
         * holds the same pair, so a list row and its detail can be matched on them.
         */
        private String approvalId;                    //审批编号
        private String taskId;                        //任务编号
        /**
         * The terminal fields describe the shop account under review: name, area, address and
         * contact. terminalLoginName matches the field of the same name in ApprovalListModel.
         */
        private String terminalFullName;
        private String terminalArea;
        private String terminalAddr;
        private String terminalContactName;
        private String terminalContactTel;
        /**
         * identityCode and businessLicenseCode are document numbers kept as strings, so leading
         * zeros or letters survive the JSON conversion unchanged.
         */
        private String identityCode;
        private String businessLicenseCode;
        private String terminalLoginName;
        private String registerTel;
        private String email;
        private String storeType;
        private String emergencyContactPersonName;
        private String emergencyContactPersonTel;
        /**
         * The four ...Url fields hold certificate image locations exactly as the server sends
         * them. Nothing here checks or resolves them, and any of them is null when its key is
         * absent.
         */
        private String terminalIdentificationCardUrl;
        private String businessLicenseUrl;
        private String taxRegistrationCertificateUrl;
        private String othersCertificateUrl;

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

        public String getTerminalFullName() {
            return terminalFullName;
        }

        public void setTerminalFullName(String terminalFullName) {
            this.terminalFullName = terminalFullName;
        }

        public String getTerminalArea() {
            return terminalArea;
        }

        public void setTerminalArea(String terminalArea) {
            this.terminalArea = terminalArea;
        }

        public String getTerminalAddr() {
            return terminalAddr;
        }

        public void setTerminalAddr(String terminalAddr) {
            this.terminalAddr = terminalAddr;
        }

        public String getTerminalContactName() {
            return terminalContactName;
        }

        public void setTerminalContactName(String terminalContactName) {
            this.terminalContactName = terminalContactName;
        }

        public String getTerminalContactTel() {
            return terminalContactTel;
        }

        public void setTerminalContactTel(String terminalContactTel) {
            this.terminalContactTel = terminalContactTel;
        }

        public String getIdentityCode() {
            return identityCode;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public String getBusinessLicenseCode() {
            return businessLicenseCode;
        }

        public void setBusinessLicenseCode(String businessLicenseCode) {
            this.businessLicenseCode = businessLicenseCode;
        }

        public String getTerminalLoginName() {
            return terminalLoginName;
        }

        public void setTerminalLoginName(String terminalLoginName) {
            this.terminalLoginName = terminalLoginName;
        }

        public String getRegisterTel() {
            return registerTel;
        }

        public void setRegisterTel(String registerTel) {
            this.registerTel = registerTel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getEmergencyContactPersonName() {
            return emergencyContactPersonName;
        }

        public void setEmergencyContactPersonName(String emergencyContactPersonName) {
            this.emergencyContactPersonName = emergencyContactPersonName;
        }

        public String getEmergencyContactPersonTel() {
            return emergencyContactPersonTel;
        }

        public void setEmergencyContactPersonTel(String emergencyContactPersonTel) {
            this.emergencyContactPersonTel = emergencyContactPersonTel;
        }

        public String getTerminalIdentificationCardUrl() {
            return terminalIdentificationCardUrl;
        }

        public void setTerminalIdentificationCardUrl(String terminalIdentificationCardUrl) {
            this.terminalIdentificationCardUrl = terminalIdentificationCardUrl;
        }

        public String getBusinessLicenseUrl() {
            return businessLicenseUrl;
        }

        public void setBusinessLicenseUrl(String businessLicenseUrl) {
            this.businessLicenseUrl = businessLicenseUrl;
        }

        public String getTaxRegistrationCertificateUrl() {
            return taxRegistrationCertificateUrl;
        }

        public void setTaxRegistrationCertificateUrl(String taxRegistrationCertificateUrl) {
            this.taxRegistrationCertificateUrl = taxRegistrationCertificateUrl;
        }

        public String getOthersCertificateUrl() {
            return othersCertificateUrl;
        }

        public void setOthersCertificateUrl(String othersCertificateUrl) {
            this.othersCertificateUrl = othersCertificateUrl;
        }


    }


}
