/*
 * Issues and checks HMAC-SHA256 signed JWTs for logged-in users, both keyed by the same static
 * secret, so a token from createJwtToken passes verify until it expires. Tokens carry the user
 * name as subject, issuer "qms" and a 12-hour expiry.
 */
package com.zlw.qms.common.security.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTCreationException;
import com.zlw.qms.system.api.model.LoginUser;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JWT工具类
 */
public class JwtUtil {
    private static final Logger logger = LoggerFactory.getLogger(JwtUtil.class);
    /** JWT授权方式 */
    public static final String TOKEN_PREFIX = "Bearer ";
    /** JWT签名密钥 */
    private static final String SECRET = "<JWT_SECRET>";
    /** 过期时间2小时（使用毫秒作为单位） */
    public static final long EXPIRATION_TIME_2H = 2 * 60 * 60 * 1000;
    /** 过期时间12小时（使用毫秒作为单位） */
    public static final long EXPIRATION_TIME_12H = 12 * 60 * 60 * 1000;

    /**
     * 生成JWT token
     *
     * @param loginUser 登录用户
     * @return JWT token
     */
    public static String createJwtToken(LoginUser loginUser) {
        String token = null;
        try{
            Date date = new Date();
            // The expiry adds 43,200,000 ms (12 h) to the same instant used as issued-at.
            token = JWT.create().withSubject(loginUser.getUserName())
                    .withIssuer("qms")  // 签发者
                    .withIssuedAt(date) // 生成签名时间
                    .withExpiresAt(new Date(date.getTime() + EXPIRATION_TIME_12H)) // 过期时间
                    .sign(Algorithm.HMAC256(SECRET));
        }catch (JWTCreationException e) {
            logger.error("生成token异常：{}", e);
            e.printStackTrace();
        }
        logger.info("生成token完成");
        // This is null when signing threw.
        return token;
    }

    /**
     * jwt校验
     *
     * @param token 待校验的token
     * @return 校验是否通过
     */
    public static boolean verify(String token) {
        // The token must be non-null because this check runs outside the try.
        if (token.startsWith(TOKEN_PREFIX)) {
            token = token.replace(TOKEN_PREFIX, "");
        }
        try {
            // A bad signature, expired or malformed token throws, and that is reported as false.
            return JWT.require(Algorithm.HMAC256(SECRET)).build().verify(token).getExpiresAt() != null;
        } catch (Exception ex) {
            return false;
        }
    }
}
