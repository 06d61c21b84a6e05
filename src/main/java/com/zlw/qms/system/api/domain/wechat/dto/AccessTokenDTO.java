/*
 * Body of a WeChat token response. The snake_case accessor names match the JSON keys access_token
 * and expires_in, so a JSON binder can fill the fields by name.
 */
package com.zlw.qms.system.api.domain.wechat.dto;

/**
 * 微信接口返回的access_token
 *
 */
public class AccessTokenDTO {

    private String access_token;
    private Integer expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }
}
