/**
 * Stand-in for the withdraw service's ToUserInfo (not the real SDK): the signed-in WeChat user's
 * id, nickname and avatar address.
 */
package com.to.withdraw;

public class ToUserInfo {
    public String userId;
    public String nickName;
    public String headImgUrl;

    public ToUserInfo(String userId, String nickName, String headImgUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
    }

    @Override
    public String toString() {
        return "ToUserInfo{userId=" + userId + ", nickName=" + nickName + ", headImgUrl=" + headImgUrl + "}";
    }
}
