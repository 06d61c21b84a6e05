/*
 * Test controller whose class-level @PreAuthorize makes every handler require the admin role.
 */
package com.zlw.qms.example;

import com.zlw.qms.common.security.annotation.PreAuthorize;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@PreAuthorize(hasRole = "admin")
public class AdminController {

    @GetMapping("/admin")
    public String admin() {
        return "ok";
    }
}
