package com.to.base.model.result;

/**
 * A result of an action: describe() gives its text.
 */
public abstract class BaseResult {

    public String action;

    public abstract String describe();
}
