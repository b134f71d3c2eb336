/*
 * Gson fills this from the reply. success says whether resultList can be used, and each entry
 * carries one user's profile summary.
 */
package com.norvomex.app.quannei.domain;

import java.util.List;

/**
 * followList 返回的关注或粉丝列表
 */
public class FollowListResult {

    /**
     * false when the key is absent, the same as an explicit failure.
     */
    private boolean success;
    /**
     * Can still be null when success is true, if the key is missing.
     */
    private List<ResultListBean> resultList;

    public boolean isSuccess() {
        return success;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int userId;
        private String nickname;
        private String portraitUrl;
        private String city;
        private int age;
        private int weight;
        private int gender;
        private int sexOrientation;
        /**
         * A double while weight is an int, so a height such as 175.5 is kept whole.
         */
        private double height;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getCity() {
            return city;
        }

        public int getAge() {
            return age;
        }

        public int getWeight() {
            return weight;
        }

        public int getGender() {
            return gender;
        }

        public int getSexOrientation() {
            return sexOrientation;
        }

        public double getHeight() {
            return height;
        }
    }
}
