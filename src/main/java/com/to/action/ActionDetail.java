package com.to.action;

/**
 * What an action did, printed under its result.
 */
public class ActionDetail {

    public String name;
    public String content;

    public ActionDetail(String name, String content) {
        this.name = name;
        this.content = content;
    }

    @Override
    public String toString() {
        return "name：" + name + "\n" + "content：" + content;
    }
}
