package com.ixtavio.mobad.ttbanner.userdata;

/** The user data an SDK request carries: none is known here, so an empty list. */
public class UserDataProvider {
    /**
     * This is the one shared instance that getInstance returns.
     */
    private static final UserDataProvider INSTANCE = new UserDataProvider();

    protected UserDataProvider() {
    }

    public static UserDataProvider getInstance() {
        return INSTANCE;
    }

    public String getUserData() {
        // An empty JSON array, as no user data is known.
        return "[]";
    }
}
