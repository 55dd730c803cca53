package com.renteria.renter.api;

import com.renteria.renter.exception.MaxException;

/**
 * 异常创建工厂.
 */
public interface ExceptionFactory {
    /**
     * 创建异常
     * @return a {@link MaxException}实例
     */
    MaxException create(String code, String message, String buttonText);
}
