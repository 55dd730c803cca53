package com.renteria.renter.exception;

/**
 * The factory creates this for AccountNotFound, and FundAccountNotFoundException extends it.
 */
public class AccountNotFoundException extends MaxException {

    /**
     * 构造[AccountNotFoundException]。
     *
     * @param code
     *         错误代码。
     * @param message
     *         错误信息。
     */
    public AccountNotFoundException(String code, String message) {
        super(code, message);
    }
}
