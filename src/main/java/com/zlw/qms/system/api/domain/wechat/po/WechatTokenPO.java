package com.zlw.qms.system.api.domain.wechat.po;

import java.io.Serializable;

/**
 * 微信token缓存对象
 *
 */
public class WechatTokenPO implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 凭证 */
    private String accessToken;

    /** 有效时间（秒） */
    private Integer expiresIn;

    /** 创建时间 */
    private String createTime;

    /** 状态 */
    private Integer status;

    /** 类型 */
    private String type;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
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
