/*
 * Holds a customer's name, email and company, and checks that the email is valid and that both
 * names are present.
 */
package app.common.license;

import java.io.Serializable;

import app.utils.TextUtils;

public class CustomerInfo implements Serializable {
    public String firstName, lastName, email, company;

    /**
     * Blank or null first or last names fail the check. Company is not checked at all.
     */
    public boolean isValid() {
        return TextUtils.isValidEmail(email) && !TextUtils.nullToEmpty(firstName).trim().isEmpty() && !TextUtils.nullToEmpty(lastName).trim().isEmpty();
    }
}
