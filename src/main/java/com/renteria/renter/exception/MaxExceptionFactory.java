/*
 * Maps a server error code, message and optional button text to a MaxException or one of its
 * subclasses. Known codes are checked first and win even when button text is present. For any
 * other code, non-empty button text gives a ButtonException and anything else gives a plain
 * MaxException.
 */
package com.renteria.renter.exception;

import android.text.TextUtils;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.api.ExceptionFactory;

public class MaxExceptionFactory implements ExceptionFactory {
    
    private String netErrorMessage;
    
    public MaxExceptionFactory() {
        // Reads the application context here, so construct the factory only once that context is
        // available.
        netErrorMessage = MainApplication.getAppContext().getString(R.string.net_error_any);
    }

    @Override
    public MaxException create(String code, String message, String buttonText) {
        // The literal is the receiver of equals, so a null code matches no known code and falls
        // through to the generic cases.
        if("OpenDoorTimesOverLimited".equals(code)) {
            return new CountExhaustedException(code, message);
        }
        
        if("DeviceMismatch".equals(code)) {
            return new DeviceMismatchException(code, message);
        }
        
        if("AccountNotFound".equals(code)) {
            return new AccountNotFoundException(code, message);
        }

        if ("MCAccountNotFound".equals(code)) {
            return new FundAccountNotFoundException(code, message);
        }
        
        if("AccountHasPushout".equals(code)) {
            return new AccountHasPushOut(code, message);
        }

        // Null and empty button text both count as absent; for example, an unlisted code with ""
        // yields a plain MaxException.
        if(TextUtils.isEmpty(buttonText)) {
            return new MaxException(code, message);
        }
        
        return new ButtonException(code, message, buttonText);
    }

}
