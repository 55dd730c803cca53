package com.renteria.renter.exception;

/**
 * Mapped from MCAccountNotFound; catch blocks for AccountNotFoundException also receive it.
 */
public class FundAccountNotFoundException extends AccountNotFoundException {

    /**
     * 构造[FundAccountNotFoundException]。
     *
     * @param code
     *         错误代码。
     * @param message
     *         错误信息。
     */
    public FundAccountNotFoundException(String code, String message) {
        super(code, message);
    }
}
