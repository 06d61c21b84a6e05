/*
 * Checks JwtUtil. A token made from an empty LoginUser must verify with or without the bearer
 * prefix, and must span exactly the 12-hour constant between issue and expiry. A malformed string,
 * or a token with no claims, must fail verification.
 */
package com.zlw.qms.common.security.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.zlw.qms.system.api.model.LoginUser;

import org.junit.jupiter.api.Test;

class JwtUtilTest {

    @Test
    void createdTokenVerifiesAndExpiresIn12Hours() {
        String token = JwtUtil.createJwtToken(new LoginUser());
        assertTrue(JwtUtil.verify(token));
        assertTrue(JwtUtil.verify(JwtUtil.TOKEN_PREFIX + token));
        DecodedJWT jwt = JWT.decode(token);
        assertEquals(JwtUtil.EXPIRATION_TIME_12H, jwt.getExpiresAt().getTime() - jwt.getIssuedAt().getTime());
    }

    @Test
    void malformedOrEndlessTokenFails() {
        assertFalse(JwtUtil.verify("not.a.token"));
        // A token built without any claims, including no expiry, must not verify.
        assertFalse(JwtUtil.verify(JWT.create().sign(Algorithm.HMAC256("<JWT_SECRET>"))));
    }
}
