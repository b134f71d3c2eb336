/*
 * Follow-list fragment that requests query type 2, which ServiceApi.followList documents as fans.
 */
package com.norvomex.app.quannei.fragments.moments;

/**
 * Title: FansFragment
 */
public class FansFragment extends BaseFollowFragment{
    @Override
    protected int getQueryType() {
        return 2;
    }
}
