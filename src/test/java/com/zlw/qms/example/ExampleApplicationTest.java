package com.zlw.qms.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * 示例服务：登录、令牌、来源认证、Feign请求头传递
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

    private String login(String path, String userName) {
        Map<?, ?> body = rest.postForObject(path + "?userId=7&userName=" + userName, null, Map.class);
        return (String) body.get("access_token");
    }

    private ResponseEntity<Map> call(HttpMethod method, String url, HttpHeaders headers) {
        return rest.exchange(url, method, new HttpEntity<>(headers), Map.class);
    }

    private HttpHeaders bearer(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "Bearer " + token);
        return headers;
    }

    @Test
    void loginReadRenameLogout() {
        String token = login("/login", "alice");
        assertEquals("alice", JWT.decode(token).getSubject());
        Map<?, ?> user = call(HttpMethod.GET, "/user", bearer(token)).getBody();
        assertEquals("alice", user.get("userName"));
        assertEquals(7, user.get("userId"));

        call(HttpMethod.PUT, "/user?userName=bob", bearer(token));
        assertEquals("bob", call(HttpMethod.GET, "/user", bearer(token)).getBody().get("userName"));

        call(HttpMethod.POST, "/logout", bearer(token));
        assertNull(call(HttpMethod.GET, "/user", bearer(token)).getBody());
    }

    @Test
    void ssoLoginExpiresSooner() {
        Map<?, ?> sso = rest.postForObject("/SSOLogin?userId=8&userName=sso", null, Map.class);
        assertEquals(7200, sso.get("expires_in"));
        long ttl = redisTemplate.getExpire("login_tokens:" + sso.get("access_token"));
        assertTrue(ttl > 7100 && ttl <= 7200, "ttl " + ttl);

        Map<?, ?> normal = rest.postForObject("/login?userId=9&userName=normal", null, Map.class);
        assertEquals(43200, normal.get("expires_in"));
        assertTrue(redisTemplate.getExpire("login_tokens:" + normal.get("access_token")) > 43100);
    }

    @Test
    void tamperedTokenIsRefused() {
        ResponseEntity<Map> response = call(HttpMethod.GET, "/user", bearer(login("/login", "carol") + "x"));
        assertEquals(500, response.getStatusCodeValue());
        assertEquals("token验证失败，非法访问！", response.getBody().get("message"));
    }

    @Test
    void contactTokenIsCached() {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Type", "application/json");
        String body = "{\"access_token\":\"AT1\",\"expires_in\":600}";
        assertEquals("AT1", rest.postForObject("/wechat/ww1?secret=s1", new HttpEntity<>(body, headers), String.class));

        WechatTokenPO tokenPO = (WechatTokenPO) redisTemplate.opsForValue().get("wechat_tokens:s1:ww1");
        assertEquals("AT1", tokenPO.getAccessToken());
        assertEquals("contact", tokenPO.getType());
        long ttl = redisTemplate.getExpire("wechat_tokens:s1:ww1");
        assertTrue(ttl > 500 && ttl <= 600, "ttl " + ttl);

        assertNull(tokenService.createContactToken("s1", "ww1", null));
    }

    @Test
    void externalNeedsSourceKey() {
        ResponseEntity<Map> refused = call(HttpMethod.GET, "/external", new HttpHeaders());
        assertEquals("没有访问权限，不允许访问", refused.getBody().get("message"));

        HttpHeaders headers = new HttpHeaders();
        headers.set("source_key", "external::cW1zMTIz");
        assertEquals("ok", rest.exchange("/external", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
    }

    @Test
    void relayPassesUserHeaders() {
        HttpHeaders headers = bearer("abc");
        headers.set("user_id", "7");
        headers.set("USERNAME", "alice");
        headers.set("nickname", "Alice");
        headers.set("posts", "qa");
        headers.set("roles", "admin");
        headers.set("DeptCodePathAll", "01/02");
        headers.set("deptNamePathAll", "HQ/QA");
        headers.set("X-Forwarded-For", "203.0.113.7, 127.0.0.1");
        Map<String, String> received = new LinkedCaseInsensitiveMap<>();
        received.putAll(call(HttpMethod.GET, "/relay", headers).getBody());

        assertEquals("7", received.get("user_id"));
        assertEquals("alice", received.get("username"));
        assertEquals("Alice", received.get("nickName"));
        assertEquals("qa", received.get("posts"));
        assertEquals("admin", received.get("roles"));
        assertEquals("01/02", received.get("deptCodePathAll"));
        assertEquals("HQ/QA", received.get("deptNamePathAll"));
        assertEquals("Bearer abc", received.get("Authorization"));
        assertEquals("203.0.113.7", received.get("X-Forwarded-For"));
    }

    @Test
    void jsonDatesUseDefaultZone() throws Exception {
        // surefire 以 Asia/Shanghai 为默认时区运行
        assertEquals("\"1970-01-01T08:00:00.000+08:00\"", objectMapper.writeValueAsString(new Date(0)));
    }
}
