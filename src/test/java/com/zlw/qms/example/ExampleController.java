/*
 * Test endpoints that exercise TokenService and the security annotations. Login builds a LoginUser
 * from query parameters and returns TokenService's token map. /user reads or updates the session
 * found through the request token, and /logout deletes it. The remaining handlers exist to be
 * guarded by @ZlwExternalAuth, @PreAuthorize and @ZlwInnerAuth. /relay calls /headers through
 * ExampleClient, so the headers that arrive can be compared with those sent.
 */
package com.zlw.qms.example;

import com.zlw.qms.common.core.utils.SecurityUtils;
import com.zlw.qms.common.core.utils.ServletUtils;
import com.zlw.qms.common.security.annotation.PreAuthorize;
import com.zlw.qms.common.security.annotation.ZlwExternalAuth;
import com.zlw.qms.common.security.annotation.ZlwInnerAuth;
import com.zlw.qms.common.security.service.TokenService;
import com.zlw.qms.system.api.domain.SysUser;
import com.zlw.qms.system.api.domain.wechat.dto.AccessTokenDTO;
import com.zlw.qms.system.api.model.LoginUser;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @Autowired
    private TokenService tokenService;

    @Autowired
    private ExampleClient exampleClient;

    /**
     * Both paths share this handler, yet the tests expect 43200 seconds from /login and 7200 from
     * /SSOLogin, so the lifetime is chosen inside TokenService.
     */
    @PostMapping({"/login", "/SSOLogin"})
    public Map<String, Object> login(Long userId, String userName, @RequestParam(defaultValue = "") Set<String> permissions,
            @RequestParam(defaultValue = "") Set<String> roles) {
        SysUser sysUser = new SysUser();
        sysUser.setUserId(userId);
        sysUser.setUserName(userName);
        LoginUser loginUser = new LoginUser();
        // userId and userName go only into sysUser. Permissions and roles come from
        // comma-separated parameters that default to empty, so a login without them gets empty
        // sets.
        loginUser.setSysUser(sysUser);
        loginUser.setPermissions(permissions);
        loginUser.setRoles(roles);
        return tokenService.createToken(loginUser);
    }

    @GetMapping("/user")
    public LoginUser getUser() {
        return tokenService.getLoginUser();
    }

    @PutMapping("/user")
    public LoginUser setUser(String userName) {
        LoginUser loginUser = tokenService.getLoginUser();
        loginUser.setUserName(userName);
        // Writes the changed session back through TokenService, so later reads of /user see the
        // new name.
        tokenService.setLoginUser(loginUser);
        return loginUser;
    }

    @PostMapping("/logout")
    public void logout(HttpServletRequest request) {
        // Logout needs the raw token, so the Bearer prefix is stripped first.
        tokenService.delLoginUser(SecurityUtils.getToken(request));
    }

    @PostMapping("/wechat/{compid}")
    public String wechat(@PathVariable String compid, String secret, @RequestBody AccessTokenDTO tokenDTO) {
        // Returns the access token from the body once TokenService has cached it under secret and
        // compid.
        return tokenService.createContactToken(secret, compid, tokenDTO);
    }

    @ZlwExternalAuth
    @GetMapping("/external")
    public String external() {
        return "ok";
    }

    @PreAuthorize(hasPermi = "user:list")
    @GetMapping("/perm")
    public String perm() {
        return "ok";
    }

    /**
     * Combines every rule kind so a test can break each rule separately. The matches method in
     * PreAuthorizeAspect requires all of them.
     */
    @PreAuthorize(lacksPermi = "user:remove", hasAnyPermi = {"user:add", "user:edit"}, hasRole = "admin",
            lacksRole = "guest", hasAnyRoles = {"qa", "dev"})
    @GetMapping("/rules")
    public String rules() {
        return "ok";
    }

    @GetMapping("/relay")
    public Map<String, String> relay() {
        // Calls /headers back over HTTP, so the response shows which headers the outgoing call
        // carried.
        return exampleClient.headers();
    }

    @ZlwInnerAuth(isUser = true)
    @GetMapping("/headers")
    public Map<String, String> headers(HttpServletRequest request) {
        // Echoes every received header, with case-insensitive keys, after ZlwInnerAuthAspect has
        // required source_key inner and the user headers.
        return ServletUtils.getHeaders(request);
    }
}
