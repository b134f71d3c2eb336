/*
 * Follow-list fragment fixed to query type 1, which ServiceApi.followList documents as followed
 * users.
 */
package com.norvomex.app.quannei.fragments.moments;

/**
 * Title: FollowFragment
 */
public class FollowFragment extends BaseFollowFragment {

    @Override
    protected int getQueryType() {
        return 1;
    }
}
