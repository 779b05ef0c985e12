// Stand-in for the host platform's audited parameter pojo: the check state, who checked it and when.
package com.brabelor.framework.api.common.co;

public class AuditableParamPojo extends ParamPojo {
    private static final long serialVersionUID = 1L;

    private String operator = "";
    private String auditDate = "";
    private String auditState = "0";

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }
}
