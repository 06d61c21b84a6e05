/*
 * Thin wrapper over Spring's RedisTemplate that stores, reads and deletes single values by key.
 * The injected template's serializers decide how values are written. Reads cast the result,
 * unchecked, to whatever type the caller expects.
 */
package com.zlw.qms.common.redis.service;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * redis 工具类
 *
 */
@Component
@SuppressWarnings({"unchecked", "rawtypes"})
public class RedisService {

    @Autowired
    public RedisTemplate redisTemplate;

    /**
     * 缓存基本的对象，并设置有效时间
     */
    public <T> void setCacheObject(final String key, final T value, final Long timeout, final TimeUnit timeUnit) {
        redisTemplate.opsForValue().set(key, value, timeout, timeUnit);
    }

    /**
     * 获得缓存的基本对象
     */
    public <T> T getCacheObject(final String key) {
        // Returns null when the key is missing or expired. A wrong target type only fails as a
        // ClassCastException at the caller's assignment.
        return (T) redisTemplate.opsForValue().get(key);
    }

    /**
     * 删除单个对象
     */
    public void deleteObject(final String key) {
        redisTemplate.delete(key);
    }
}
