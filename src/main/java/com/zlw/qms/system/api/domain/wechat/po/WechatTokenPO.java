/*
 * Serializable record for a cached WeChat access token, holding its lifetime, creation time,
 * status and a type label. Only accessToken and type can be read back through getters. The other
 * fields are only set.
 */
package com.zlw.qms.system.api.domain.wechat.po;

import java.io.Serializable;

/**
 * 微信token缓存对象
 *
 */
public class WechatTokenPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private Integer expiresIn;
    private String createTime;
    private Integer status;
    /**
     * Kind of token, for example "contact" for tokens made by createContactToken.
     */
    private String type;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
