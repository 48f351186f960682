/*
 * getInstance returns the single userdata.UserDataProvider instance, so both names lead to the
 * same object and its user data.
 */
package com.ixtavio.mobad.ttbanner.user;

/** See {@link com.ixtavio.mobad.ttbanner.userdata.UserDataProvider}. */
public final class UserDataProvider {
    private UserDataProvider() {
    }

    public static com.ixtavio.mobad.ttbanner.userdata.UserDataProvider getInstance() {
        return com.ixtavio.mobad.ttbanner.userdata.UserDataProvider.getInstance();
    }
}
