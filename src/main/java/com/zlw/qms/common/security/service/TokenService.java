/*
 * Manages login sessions cached in Redis under login_tokens:<jwt>. createToken builds a JWT for a
 * LoginUser, stamps its times through refreshToken and caches the user. getLoginUser verifies the
 * request's JWT and loads the cached user, setLoginUser re-caches the user with a fresh 12-hour
 * TTL, and delLoginUser removes the entry. createContactToken separately caches a WeChat access
 * token under wechat_tokens:<secret>:<compid>.
 */
package com.zlw.qms.common.security.service;

import com.zlw.qms.common.core.exception.CustomException;
import com.zlw.qms.common.core.utils.SecurityUtils;
import com.zlw.qms.common.core.utils.ServletUtils;
import com.zlw.qms.common.core.utils.StringUtils;
import com.zlw.qms.common.core.utils.ip.IpUtils;
import com.zlw.qms.common.redis.service.RedisService;
import com.zlw.qms.common.security.util.JwtUtil;
import com.zlw.qms.system.api.domain.wechat.dto.AccessTokenDTO;
import com.zlw.qms.system.api.domain.wechat.po.WechatTokenPO;
import com.zlw.qms.system.api.model.LoginUser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * token验证处理
 *
 */
@Component
public class TokenService {

    @Autowired
    private RedisService redisService;

    /**
     * Stored as the type of every WeChat token record that createContactToken writes.
     */
    public static final String CONTACT = "contact";

    public static final DateTimeFormatter dateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // 令牌有效期（默认12小时）
    private final static long EXPIRE_TIME = 43200;
    private final static String ACCESS_TOKEN = "login_tokens:";
    /**
     * Converts EXPIRE_TIME seconds to milliseconds for LoginUser expireTime: 43200 * 1000 =
     * 43,200,000 ms.
     */
    protected static final long MILLIS_SECOND = 1000;

    public Map<String, Object> createToken(LoginUser loginUser) {
        // 如果登录路径是单点登录，那么token的过期时间是2小时，不然就是12个小时
        long expireTime = EXPIRE_TIME;
        // Only the exact URI /SSOLogin shortens the lifetime; 7200 s is then returned as
        // expires_in and used as the Redis TTL below.
        if ("/SSOLogin".equals(ServletUtils.getRequest().getRequestURI())){
            expireTime = 7200;
        }
        // Copied from sysUser before JwtUtil builds the token from loginUser; a null sysUser
        // throws here.
        loginUser.setUserId(loginUser.getSysUser().getUserId());
        loginUser.setUserName(loginUser.getSysUser().getUserName());
        String token = JwtUtil.createJwtToken(loginUser);
        loginUser.setToken(token);
        loginUser.setIpaddr(IpUtils.getIpAddr(ServletUtils.getRequest()));
        refreshToken(loginUser);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", token);
        map.put("expires_in", expireTime);

        // Written after refreshToken, this replaces its 12-hour entry, so the key's TTL follows
        // expireTime, for example 7200 s for /SSOLogin.
        redisService.setCacheObject(ACCESS_TOKEN+token, loginUser, expireTime, TimeUnit.SECONDS);
        return map;
    }
    /**
     * 保存微信token到期时间
     * @param contactSecret
     * @param compid
     * @param tokenDTO
     */
    public String createContactToken(String contactSecret,String compid, AccessTokenDTO tokenDTO) {
        // A null DTO caches nothing and returns null; otherwise the cache TTL equals the DTO's
        // expires_in seconds.
        if (null!=tokenDTO) {
            WechatTokenPO tokenPO = new WechatTokenPO();
            tokenPO.setAccessToken(tokenDTO.getAccess_token());
            tokenPO.setExpiresIn(tokenDTO.getExpires_in());
            tokenPO.setCreateTime(dateTimeFormatter.format(LocalDateTime.now()));
            tokenPO.setStatus(1);
            tokenPO.setType(CONTACT);
            redisService.setCacheObject("wechat_tokens:" + contactSecret + ":" + compid,tokenPO,tokenDTO.getExpires_in().longValue(), TimeUnit.SECONDS);
            return tokenDTO.getAccess_token();
        }
        return null;
    }

    /**
     * 获取用户身份信息
     *
     * @return 用户信息
     */
    public LoginUser getLoginUser() {
        return getLoginUser(ServletUtils.getRequest());
    }

    /**
     * 获取用户身份信息
     *
     * @return 用户信息
     */
    public LoginUser getLoginUser(HttpServletRequest request) {
        // 获取请求携带的令牌
        String token = SecurityUtils.getToken(request);
        if (StringUtils.isNotEmpty(token)) {
            // 校验令牌
            if (!JwtUtil.verify(token)){
                // A token that fails verification raises CustomException rather than returning
                // null.
                throw new CustomException( "token验证失败，非法访问！");
            }

            String userKey = getTokenKey(token);
            // A verified JWT alone is not enough: the user comes from the Redis entry, so after
            // delLoginUser or TTL expiry the session is gone.
            return redisService.getCacheObject(userKey);

        }
        return null;
    }

    /**
     * 设置用户身份信息
     */
    public void setLoginUser(LoginUser loginUser) {
        if (StringUtils.isNotNull(loginUser) && StringUtils.isNotEmpty(loginUser.getToken())) {
            refreshToken(loginUser);
        }
    }

    /**
     * 删除用户身份信息
     */
    public void delLoginUser(String token) {
        if (StringUtils.isNotEmpty(token)) {
            String userKey = getTokenKey(token);
            redisService.deleteObject(userKey);
        }
    }

    /**
     * 刷新令牌有效期
     *
     * @param loginUser 登录信息
     */
    public void refreshToken(LoginUser loginUser) {
        // Login time resets on every refresh, so expireTime lies 43,200,000 ms after the latest
        // refresh, not the first login.
        loginUser.setLoginTime(System.currentTimeMillis());
        loginUser.setExpireTime(loginUser.getLoginTime() + EXPIRE_TIME * MILLIS_SECOND);
        // 根据token将loginUser缓存
        String userKey = getTokenKey(loginUser.getToken());
        // Always uses the 12-hour TTL, whatever lifetime createToken chose.
        redisService.setCacheObject(userKey, loginUser, EXPIRE_TIME, TimeUnit.SECONDS);
    }

    private String getTokenKey(String token) {
         return ACCESS_TOKEN+token;
    }
}
