/*
 * Serializable user record holding just an id and a name. The login handler builds it and attaches
 * it to LoginUser.
 */
package com.zlw.qms.system.api.domain;

import java.io.Serializable;

/**
 * 用户对象
 *
 */
public class SysUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
