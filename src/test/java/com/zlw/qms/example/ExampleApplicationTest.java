/*
 * End-to-end tests that start the example application on port 18080 and drive it over HTTP. The
 * helpers log in through /login or /SSOLogin to get an access token, then call endpoints with
 * header name/value pairs. Assertions check response bodies, Redis entries and their time-to-live.
 * The tests cover token lifetime and logout, WeChat token caching, source_key checks, header relay
 * through a Feign client, @PreAuthorize rule combinations and JSON date output. A reachable Redis
 * is required.
 */
package com.zlw.qms.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.auth0.jwt.JWT;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zlw.qms.common.security.service.TokenService;
import com.zlw.qms.system.api.domain.wechat.po.WechatTokenPO;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * DEFINED_PORT with 18080 gives the server a fixed address instead of a random one, for clients
 * configured by URL.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = "server.port=18080")
class ExampleApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    private ObjectMapper objectMapper;

    private Map<?, ?> login(String url) {
        return rest.postForObject(url, null, Map.class);
    }

    /**
     * headers are name/value pairs in order, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private String call(HttpMethod method, String url, String... headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        for (int i = 0; i < headers.length; i += 2) {
            httpHeaders.set(headers[i], headers[i + 1]);
        }
        return rest.exchange(url, method, new HttpEntity<>(httpHeaders), String.class).getBody();
    }

    /**
     * permissions and roles are comma-separated lists bound to the login sets. An empty string
     * gives an empty set.
     */
    private String callAs(String permissions, String roles, String url) {
        Object token = login("/login?userId=5&userName=u&permissions=" + permissions + "&roles=" + roles).get("access_token");
        return call(GET, url, "Authorization", "Bearer " + token);
    }

    @Test
    void loginReadRenameLogout() {
        Map<?, ?> body = login("/login?userId=7&userName=alice");
        // 43200 seconds is 12 hours, the lifetime of a normal login.
        assertEquals(43200, body.get("expires_in"));
        String token = (String) body.get("access_token");
        assertEquals("alice", JWT.decode(token).getSubject());
        String bearer = "Bearer " + token;
        assertTrue(call(GET, "/user", "Authorization", bearer).contains("\"userId\":7,\"userName\":\"alice\""));
        // An extra character breaks the token, so the request is rejected with the verification
        // message.
        assertTrue(call(GET, "/user", "Authorization", bearer + "x").contains("token验证失败，非法访问！"));
        call(PUT, "/user?userName=bob", "Authorization", bearer);
        assertTrue(call(GET, "/user", "Authorization", bearer).contains("\"userName\":\"bob\""));
        call(POST, "/logout", "Authorization", bearer);
        // After logout the session is gone, so /user returns an empty body, which is read as null.
        assertNull(call(GET, "/user", "Authorization", bearer));
    }

    @Test
    void ssoLoginExpiresSooner() {
        Map<?, ?> sso = login("/SSOLogin?userId=8&userName=sso");
        // 7200 seconds is 2 hours. The Redis TTL under login_tokens:<token> must be at most that
        // and within 100 seconds of it.
        assertEquals(7200, sso.get("expires_in"));
        long ttl = redisTemplate.getExpire("login_tokens:" + sso.get("access_token"));
        assertTrue(ttl > 7100 && ttl <= 7200);
    }

    @Test
    void contactTokenIsCached() {
        Map<String, Object> body = Map.of("access_token", "AT1", "expires_in", 600);
        assertEquals("AT1", rest.postForObject("/wechat/ww1?secret=s1", body, String.class));
        WechatTokenPO tokenPO = (WechatTokenPO) redisTemplate.opsForValue().get("wechat_tokens:s1:ww1");
        assertEquals("AT1", tokenPO.getAccessToken());
        assertEquals("contact", tokenPO.getType());
        long ttl = redisTemplate.getExpire("wechat_tokens:s1:ww1");
        // The TTL follows the 600-second expires_in, allowing for the time elapsed since caching.
        assertTrue(ttl > 500 && ttl <= 600);
        // A null DTO yields null instead of a token.
        assertNull(tokenService.createContactToken("s1", "ww1", null));
    }

    @Test
    void sourceKeyIsChecked() {
        assertTrue(call(GET, "/external").contains("没有访问权限，不允许访问"));
        // An external call passes when source_key has this form.
        assertEquals("ok", call(GET, "/external", "source_key", "external::cW1zMTIz"));
        assertTrue(call(GET, "/headers").contains("没有内部访问权限"));
        // source_key inner passes the first check, but without user_id and username the isUser
        // check fails.
        assertTrue(call(GET, "/headers", "source_key", "inner").contains("没有设置用户信息"));
    }

    @Test
    void relayPassesUserHeaders() throws Exception {
        // Mixed-case names such as USERNAME and DeptCodePathAll check that header names match
        // case-insensitively across the relay.
        String[] headers = {"user_id", "7", "USERNAME", "alice", "nickname", "Alice", "posts", "qa", "roles", "admin",
            "DeptCodePathAll", "01/02", "deptNamePathAll", "HQ/QA", "Authorization", "Bearer abc"};
        Map<String, String> received = new LinkedCaseInsensitiveMap<>();
        received.putAll(objectMapper.readValue(call(GET, "/relay", headers), Map.class));
        for (int i = 0; i < headers.length; i += 2) {
            assertEquals(headers[i + 1], received.get(headers[i]));
        }
        // The relayed request also carries X-Forwarded-For set to the loopback address.
        assertEquals("127.0.0.1", received.get("X-Forwarded-For"));
    }

    @Test
    void preAuthorizeRules() {
        // Without a token there is no login, and hasPermi is set, so the not-logged-in path
        // throws.
        assertTrue(call(GET, "/perm").contains("令牌无效"));
        assertEquals("ok", callAs("user:list", "", "/perm"));
        assertTrue(callAs("user:add", "", "/perm").contains("没有访问权限"));
        // user:edit satisfies hasAnyPermi and lacks user:remove. admin,qa satisfies hasRole and
        // hasAnyRoles, and guest is absent.
        assertEquals("ok", callAs("user:edit", "admin,qa", "/rules"));
        // 每组只违反 /rules 的一条规则
        String[][] breaking = {{"user:edit,user:remove", "admin,qa"}, {"user:view", "admin,qa"}, {"user:edit", "qa"},
            {"user:edit", "admin,qa,guest"}, {"user:edit", "admin"}};
        // In order, the groups break lacksPermi, hasAnyPermi, hasRole, lacksRole and hasAnyRoles.
        for (String[] login : breaking) {
            assertTrue(callAs(login[0], login[1], "/rules").contains("没有访问权限"), login[0] + " " + login[1]);
        }
        // The class-level hasRole on AdminController applies to its handler.
        assertEquals("ok", callAs("", "admin", "/admin"));
        assertTrue(callAs("", "qa", "/admin").contains("没有访问权限"));
    }

    /**
     * Jackson must write dates as ISO strings in the JVM default zone, not as timestamps, so
     * Date(0) at UTC+8 gives 08:00.
     */
    @Test
    void jsonDatesUseDefaultZone() throws Exception {
        // pom 中 argLine 设为 Asia/Shanghai 时区
        assertEquals("\"1970-01-01T08:00:00.000+08:00\"", objectMapper.writeValueAsString(new Date(0)));
    }
}
