/*
 * Session record for a logged-in user. It holds the identifying token, the login and expiry times,
 * the client address, the user record, and the permission and role sets that PreAuthorizeAspect
 * checks. TokenService creates, stores and returns instances. The setters let a handler change a
 * field and store the record again, as the PUT /user handler does with userName.
 */
package com.zlw.qms.system.api.model;

import com.zlw.qms.system.api.domain.SysUser;

import java.io.Serializable;
import java.util.Set;

/**
 * 用户信息
 *
 */
public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private Long userId;
    private String userName;
    private Long loginTime;
    private Long expireTime;
    private String ipaddr;
    private SysUser sysUser;
    /**
     * Permission codes such as "user:list". PreAuthorizeAspect calls contains on this set, so an
     * instance checked there needs a non-null set.
     */
    private Set<String> permissions;
    /**
     * Role keys such as "admin", read by the hasRole, lacksRole and hasAnyRoles checks.
     */
    private Set<String> roles;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public Long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public SysUser getSysUser() {
        return sysUser;
    }

    public void setSysUser(SysUser sysUser) {
        this.sysUser = sysUser;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
