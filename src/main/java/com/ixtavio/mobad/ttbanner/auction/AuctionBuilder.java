package com.ixtavio.mobad.ttbanner.auction;

import com.ixtavio.mobad.ttbanner.userdata.UserDataProvider;

/** The user data of an auction request; see {@link UserDataProvider}. */
public final class AuctionBuilder {
    private static final AuctionBuilder INSTANCE = new AuctionBuilder();

    private AuctionBuilder() {
    }

    public static AuctionBuilder getInstance() {
        return INSTANCE;
    }

    public String build() {
        // This returns UserDataProvider's string, which is "[]".
        return UserDataProvider.getInstance().getUserData();
    }
}
