/*
 * An error that also carries button text. The factory creates it for an unlisted code whose button
 * text is non-empty.
 */
package com.renteria.renter.exception;

public class ButtonException extends MaxException {

    private String buttonText;
    
    public ButtonException(String code, String message, String buttonText) {
        super(code, message);
        this.buttonText = buttonText;
    }
    
    public String getButtonText() {
        return buttonText;
    }
}
