/*
 * Result of the ACTION step whose describe() builds a readable multi-line report: the action name
 * in brackets, a SUCCESS or FAIL status, the error message only on failure, and then the detail's
 * own text when present.
 */
package com.to.action.result;

import com.to.action.ActionDetail;
import com.to.base.model.result.BaseResult;

public class ActionResult extends BaseResult {

    public boolean success;
    public String errorMsg;
    public ActionDetail detail;

    public ActionResult(ActionDetail detail) {
        action = "ACTION";
        this.detail = detail;
    }

    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder();
        // action is inherited from BaseResult and is set to "ACTION" by the constructor, so the
        // header always reads 【ACTION】.
        builder.append("【").append(action).append("】").append("\n");
        builder.append("Status：").append(success? "SUCCESS" : "FAIL").append("\n");
        if (!success) {
            builder.append("errorMsg：").append(errorMsg).append("\n");
        }
        if (detail != null) {
            builder.append(detail.toString());
        }
        return builder.toString();
    }

}
